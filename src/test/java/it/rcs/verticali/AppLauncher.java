package it.rcs.verticali;

import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.rcs.dove.R;
import it.rcs.verticali.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.HttpURLConnection;
import java.net.URL;

/** The start, not a test: runs the app as Android would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ShadowRequestHandler.class, instrumentedPackages = "com.adobe.mobile")
public class AppLauncher {

    /** The host's part: Android lets the SDK POST without asking for output, the JDK does not. */
    @Implements(className = "com.adobe.mobile.RequestHandler", isInAndroidSdk = false)
    public static class ShadowRequestHandler {
        @Implementation
        protected static HttpURLConnection requestConnect(String url) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            return connection;
        }
    }

    @Test
    public void launch() throws Exception {
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("Section: " + ((TextView) activity.findViewById(R.id.section_content)).getText());
        ListView list = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println((i == activity.getDrawerController().getSelectedPosition() + 1 ? "Drawer > " : "Drawer   ")
                    + (row instanceof TextView ? ((TextView) row).getText() : row.getClass().getSimpleName()));
        }
        Thread.sleep(2000); // the SDK sends its lifecycle hit from its own threads
        controller.pause().stop().destroy();
    }
}
