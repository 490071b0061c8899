// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.adapter.base;

import android.widget.BaseAdapter;

public abstract class PlatformBaseAdapter extends BaseAdapter {
}
