/*
 * Inflates header_guest into itself on construction, so the setters can find login_button and
 * register_button inside it. Each setter replaces any listener its button had before.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.dove.R;

/** The drawer's header for a guest: a Login and a Register button. */
public class VerticaliDeGuestHeaderDrawer extends LinearLayout {

    public VerticaliDeGuestHeaderDrawer(Context context) {
        super(context);
        inflate(context, R.layout.header_guest, this);
    }

    public void setLoginClickListener(View.OnClickListener listener) {
        findViewById(R.id.login_button).setOnClickListener(listener);
    }

    public void setRegisterClickListener(View.OnClickListener listener) {
        findViewById(R.id.register_button).setOnClickListener(listener);
    }
}
