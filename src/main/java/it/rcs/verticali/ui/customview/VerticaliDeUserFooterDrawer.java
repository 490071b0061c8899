package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.dove.R;

/** The drawer's footer: one logout button. */
public class VerticaliDeUserFooterDrawer extends LinearLayout {

    // DrawerController passes 1 as type; nothing says what it means, so nothing uses it
    public VerticaliDeUserFooterDrawer(Context context, int type) {
        super(context);
        inflate(context, R.layout.footer_user, this);
    }

    public void setClickListener(View.OnClickListener listener) {
        findViewById(R.id.logout_button).setOnClickListener(listener);
    }
}
