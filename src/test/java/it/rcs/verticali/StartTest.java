/*
 * Runs MainActivity through Robolectric's create, start and resume and expects Home in the content
 * view. It then waits, through AnalyticsTrackerTest.hit, for a queued hit whose internalaction is
 * Lifecycle.
 */
package it.rcs.verticali;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import it.rcs.dove.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.analytics.AnalyticsTrackerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alone in its JVM: the SDK sends the lifecycle hit once a process. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsWithDrawerFirstSectionAndAnalyticsSession() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", ((TextView) activity.findViewById(R.id.section_content)).getText().toString());
        // hit polls the SDK log for about five seconds and fails the test if this hit never
        // appears.
        AnalyticsTrackerTest.hit("internalaction", "Lifecycle");
    }
}
