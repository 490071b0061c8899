/*
 * Inflates header_user into itself on construction. The setters write straight into the username
 * and subscription_status views and keep no copy, so callers must set both again whenever the user
 * or the status changes.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.rcs.dove.R;

/** The drawer's header for a signed-in user: name and subscription status. */
public class VerticaliDeUserHeaderDrawer extends LinearLayout {

    public VerticaliDeUserHeaderDrawer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.header_user, this);
    }

    public void setUsername(String username) {
        ((TextView) findViewById(R.id.username)).setText(username);
    }

    public void setSubscriptionStatus(String status) {
        ((TextView) findViewById(R.id.subscription_status)).setText(status);
    }
}
