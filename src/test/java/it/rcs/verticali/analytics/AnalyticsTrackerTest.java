/*
 * Checks AnalyticsTracker only through what the analytics SDK writes to the ADBMobile log. Each
 * test calls the tracker of a freshly set up MainActivity, then hit polls the captured log for a
 * queued request with the expected page name, action or context value, plus the expected pairs.
 * map turns alternating keys and values into a HashMap, and signIn passes such a map to the
 * credentials manager, so context data that depends on the user can be checked.
 */
package it.rcs.verticali.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.rcsde.platform.manager.CredentialsManager;
import com.rcsde.platform.manager.PlatformApplication;

import it.rcs.verticali.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity, whose
     * onResume has already started the session, and its own tracker.
     */
    private final AnalyticsTracker tracker = Robolectric.buildActivity(MainActivity.class).setup().get().getAnalyticsTracker();

    /** The hit that the SDK logs as queued with this name or context value, holding each pair. */
    public static String hit(String key, String value, String... pairs) throws Exception {
        // Polls at most 50 times, sleeping 100 ms after each pass, so about five seconds in all.
        // Each pass rescans the whole log and keeps the last matching line.
        String found = null;
        for (int i = 0; i < 50 && found == null; i++, Thread.sleep(100)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
                // The value must fill a whole parameter between & signs. It is encoded as the
                // logged requests carry it, with %20 for spaces: "dove:sito web" becomes
                // "dove%3Asito%20web".
                if (item.msg.contains("Request Queued") && item.msg.contains("&" + key + "=" + URLEncoder.encode(value, "UTF-8").replace("+", "%20") + "&")) {
                    found = item.msg;
                }
            }
        }
        assertNotNull(value, found);
        // Pairs are matched exactly as written, so they must already be encoded, as in
        // "edizione=06-2014%3ADove", and bounded by & on both sides.
        for (String pair : pairs) {
            assertTrue(pair, found.contains("&" + pair + "&"));
        }
        return found;
    }

    @SafeVarargs
    public static <T> HashMap<String, T> map(T... keysAndValues) {
        HashMap<String, T> map = new HashMap<String, T>();
        // Keys sit at even indexes and must be Strings. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Signs in through the "rcsDePlatformStoreCredentialsManager" bean, with user data built by
     * map from alternating keys and values.
     */
    public static void signIn(String... keysAndValues) {
        ((CredentialsManager) PlatformApplication.getInstance().getBeanFactory().getBean("rcsDePlatformStoreCredentialsManager")).login(map(keysAndValues));
    }

    @Test
    public void statesReachTheSdkAndOnlyCompleteCoverEventsAreTracked() throws Exception {
        tracker.trackPopupAdv("banner");
        tracker.trackWebsite();
        tracker.trackWebsiteTab();
        tracker.trackEdition("archivio", "Dove");
        tracker.trackEditionSubsection("novita");
        tracker.trackPageView("12", "05-2014", "Dove");
        tracker.trackInterstitialAd("spot", "05-2014", "Dove");
        // Of these four events only the last is a complete cover, with both editionDate and
        // productName, and its upper-case COVER is expected to count as cover.
        tracker.trackEvent(map("track", "video", "editionDate", "07-2014", "productName", "Dove"));
        tracker.trackEvent(map("track", "cover", "productName", "Dove"));
        tracker.trackEvent(map("track", "cover", "editionDate", "08-2014"));
        tracker.trackEvent(map("track", "COVER", "editionDate", "06-2014", "productName", "Dove"));
        hit("pageName", "dove:popup adv:banner", "nomeadv=banner");
        hit("pageName", "dove:sito web");
        hit("pageName", "dove:tab sito web");
        hit("pageName", "dove:edicola:archivio:Dove");
        hit("pageName", "dove:edicola:novita", "sezione=edicola", "sottosezione=novita");
        // Page names join their parts with colons after the dove prefix, so trackPageView("12",
        // "05-2014", "Dove") is expected as dove:edicola:05-2014:Dove:sfogliatore:pagina:12.
        hit("pageName", "dove:edicola:05-2014:Dove:sfogliatore:pagina:12", "pagina=12");
        hit("pageName", "dove:edicola:05-2014:Dove:sfogliatore:adInterstitial:spot");
        hit("pageName", "dove:edicola:06-2014:Dove:copertina", "sottosezione=copertina", "edizione=06-2014%3ADove");
        // Any logged line that names copertina must be the 06-2014:Dove one, which shows that the
        // cover events missing a date or a product sent nothing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
            assertFalse(item.msg.contains("copertina") && !item.msg.contains("06-2014%3ADove%3Acopertina"));
        }
    }

    @Test
    public void actionsReachTheSdkAndSubscriptionsNameOnlyKnownEditionParts() throws Exception {
        tracker.trackEditionPurchase("05-2014", "Dove");
        tracker.trackEditionDownload("05-2014", "Dove");
        tracker.trackEditionLogin();
        tracker.trackSubscriptions("05-2014", "Dove");
        // A missing part trims the edition: a date alone still gives edizione=06-2014, while a
        // product alone is dropped and leaves no edizione at all.
        tracker.trackSubscriptions("06-2014", null);
        tracker.trackSubscriptions(null, "Dove");
        hit("action", "dove:edicola:05-2014:Dove:acquista", "sottosezione=acquista");
        hit("action", "dove:edicola:05-2014:Dove:scarica");
        hit("action", "dove:edicola:login:ok", "login=1");
        hit("action", "dove:edicola:05-2014:Dove:abbonamenti", "edizione=05-2014%3ADove");
        hit("action", "dove:edicola:06-2014:abbonamenti", "edizione=06-2014");
        assertFalse(hit("action", "dove:edicola:abbonamenti").contains("edizione"));
    }

    @Test
    public void contextDataTellsLoginStatusUserOrientationPlatformAndNetwork() throws Exception {
        tracker.trackPopupAdv("guest");
        // With privacyTraking true, idRuna and genere are sent; the second sign-in, with false,
        // must leave idRuna out.
        signIn("privacyTraking", "true", "runaid", "R42", "utente_genere", "F");
        tracker.trackPopupAdv("user");
        signIn("privacyTraking", "false", "runaid", "R42");
        tracker.trackPopupAdv("private");
        // The first hit is made while signed out under Robolectric's default configuration and is
        // expected as a portrait phone that is online.
        hit("nomeadv", "guest", "loginStatus=not%20logged", "orientamento=portrait", "piattaforma=android%20phone", "onlineStatus=online");
        hit("nomeadv", "user", "loginStatus=logged%20in", "idRuna=R42", "genere=F");
        assertFalse(hit("nomeadv", "private", "loginStatus=logged%20in").contains("idRuna"));
        // A 600dp-wide landscape configuration and no active network must turn the next hit into a
        // landscape tablet that is offline, so these values are read when each hit is made.
        RuntimeEnvironment.setQualifiers("sw600dp-land");
        shadowOf(PlatformApplication.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tracker.trackPopupAdv("tablet");
        hit("nomeadv", "tablet", "orientamento=landscape", "piattaforma=android%20tablet", "onlineStatus=offline");
    }
}
