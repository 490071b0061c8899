/*
 * Drives DrawerController on a MainActivity that is set up fresh for each test and reads its
 * left_drawer ListView directly. row asks the adapter for a new view at a list position, and text
 * reads the TextView under an id. In these tests, list position 0 is the guest or user header and
 * position 5 holds the logout footer. The tests cover the header buttons, menu lookups, sign-in
 * and logout, refreshMenu, and calls made with no activity attached.
 */
package it.rcs.verticali.ui.drawer;

import static it.rcs.verticali.analytics.AnalyticsTrackerTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.rcs.dove.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerControllerTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DrawerController drawer = activity.getDrawerController();
    private final ListView list = activity.findViewById(R.id.left_drawer);

    /**
     * Passing no convertView makes the adapter build a new view, so the row shows current data
     * without any layout pass.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void guestHeaderOpensLoginAndRegistrationAndClosesTheDrawer() {
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        View container = activity.findViewById(R.id.drawer_container);
        // On each pass the drawer is opened without animation, the button in the header row is
        // clicked, and the matching section text is expected.
        for (int button : new int[] {R.id.login_button, R.id.register_button}) {
            layout.openDrawer(container, false);
            row(0).findViewById(button).performClick();
            assertEquals(button == R.id.login_button ? "Login" : "Registrazione", text(layout, R.id.section_content));
            // Closing animates, so the loop moves it along by calling computeScroll and advancing
            // the main looper 16 ms at a time, for at most 100 steps.
            for (int i = 0; i < 100 && layout.isDrawerOpen(container); i++) {
                layout.computeScroll();
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            }
            assertFalse(layout.isDrawerOpen(container));
        }
    }

    @Test
    public void menuComesFromTheStructureAndAnswersLookups() {
        assertEquals(6, drawer.getListCount());
        assertEquals("Sito web", drawer.getMenuItem(3).getLabel());
        assertEquals(2, drawer.indexOfItem("idViaggiSection"));
        // Ids that the drawer menu does not hold give -1.
        assertEquals(-1, drawer.indexOfItem("idArchivioSection"));
        assertEquals(-1, drawer.indexOfItem("idRicercaSection"));
        assertEquals(2, drawer.getItemPosition(2));
        assertEquals(0, drawer.getSelectedPosition());
        // Clicking list position 2 opens Edicola and makes the selected position 1. The unknown id
        // opened afterwards must change neither the content nor the selection.
        list.performItemClick(null, 2, 2);
        activity.openSection("idUnknown");
        assertEquals("Edicola", text(list.getRootView(), R.id.section_content));
        assertEquals(1, drawer.getSelectedPosition());
    }

    @Test
    public void loginHeaderShowsTheUserAndSubscriptionAndTheFooterSignsOut() {
        signIn("name", "Mario", "surname", "Rossi");
        assertTrue(drawer.updateLoginHeader() && drawer.isLoggedIn());
        assertEquals("Mario Rossi", text(row(0), R.id.username));
        // Signed in, but with no active subscription on the RunaManager bean, the status reads
        // expired. Setting the subscription and updating the header switches it to active.
        assertEquals("Abbonamento scaduto", text(row(0), R.id.subscription_status));
        ((RunaManager) VerticaliDEApplication.getApplicationInstance().getAppBeanFactory().getBean("verticaliDeRuna4Manager")).setActiveSubscription(true);
        drawer.updateLoginHeader();
        assertEquals("Abbonamento attivo", text(row(0), R.id.subscription_status));
        // updateSubscriptionStatus puts any given text into the header.
        drawer.updateSubscriptionStatus("In rinnovo");
        assertEquals("In rinnovo", text(row(0), R.id.subscription_status));
        // The logout button in footer row 5 signs the user out, and row 0 becomes the guest header
        // again.
        row(5).findViewById(R.id.logout_button).performClick();
        assertFalse(drawer.isLoggedIn());
        assertTrue(row(0) instanceof VerticaliDeGuestHeaderDrawer);
    }

    @Test
    public void refreshMenuRefillsInPlaceAndSelectsTheFirstRow() {
        // Selecting row 3 first makes the reset visible: after refreshMenu the selection is 0, and
        // the unchanged count of 6 shows the list was refilled, not added to.
        list.performItemClick(null, 3, 3);
        drawer.refreshMenu();
        assertEquals(0, drawer.getSelectedPosition());
        assertEquals(6, drawer.getListCount());
    }

    @Test
    public void guardedCallsWaitForAnActivityAndLoadMenuWorksAlone() {
        // After detach, setSelectedPosition leaves the selection at 0, and updateLoginHeader
        // returns false even though a user is signed in.
        drawer.detach();
        drawer.setSelectedPosition(3);
        signIn("name", "Mario");
        assertFalse(drawer.updateLoginHeader());
        assertEquals(0, drawer.getSelectedPosition());
        Activity plain = Robolectric.buildActivity(Activity.class).create().get();
        plain.setContentView(R.layout.activity_main);
        // A controller that was never given an activity must get through refreshMenu, then load a
        // menu of 4 rows on a plain Activity showing activity_main, against 6 rows under
        // MainActivity.
        DrawerController alone = new DrawerController();
        alone.refreshMenu();
        alone.loadMenu(plain);
        assertEquals(4, alone.getListCount());
    }
}
