/*
 * Sends screen views and user actions from the app to Adobe Mobile analytics. The constructor sets
 * global SDK options, and startSession and endSession switch lifecycle collection on and off. Each
 * track method asks buildBaseData for a fresh map, adds its own keys, and hands a name plus the
 * map to Analytics.trackState for screens or Analytics.trackAction for actions. trackEvent reads a
 * generic details map and forwards cover events to the private cover tracker.
 */
package it.rcs.verticali.analytics;

import android.content.Context;
import android.content.res.Configuration;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.rcsde.platform.manager.CredentialsManager;
import com.rcsde.platform.manager.PlatformApplication;

import it.rcs.dove.R;

import java.util.HashMap;

/**
 * Every tracked state or action starts from buildBaseData, so all events share the same context
 * keys, and each adds its own "sezione" and subsections. The first argument to trackState or
 * trackAction is a colon-separated name beginning with "dove:".
 */
public class AnalyticsTracker {

	/**
	 * Read by buildBaseData on every event for resources, orientation, connectivity and the
	 * credentials bean.
	 */
	private Context context;

	/**
	 * The context must be the PlatformApplication instance, because buildBaseData casts it to that
	 * type on every event and would throw ClassCastException otherwise.
	 */
	public AnalyticsTracker(Context context) {
		this.context = context;

		// The Config settings are static and SDK-wide, so building a second tracker applies them
		// again to the same SDK.
		Config.setContext(context);
		Config.setDebugLogging(true);
		Config.setSmallIconResourceId(R.drawable.ico_launcher);
		Config.setLargeIconResourceId(R.drawable.ico_launcher);
	}

	public void startSession() {
		Config.collectLifecycleData();
	}

	public void endSession() {
		Config.pauseCollectingLifecycleData();
	}

	/**
	 * For adv "X" the state name is "dove:popup adv:X", and the name is also sent under "nomeadv".
	 */
	public void trackPopupAdv(String adv) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "popup adv");
		data.put("nomeadv", adv);

		Analytics.trackState("dove:popup adv:" + adv, data);
	}

	public void trackWebsite() {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "sito web");
		Analytics.trackState("dove:sito web", data);
	}

	public void trackWebsiteTab() {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "tab sito web");
		Analytics.trackState("dove:tab sito web", data);
	}

	/**
	 * Reached only through trackEvent, and only when both values are present; with date "D" and
	 * name "N" the state is "dove:edicola:D:N:copertina".
	 */
	private void trackEditionCover(String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "copertina");
		data.put("edizione", editionDate + ":" + editionName);

		Analytics.trackState("dove:edicola:" + editionDate + ":" + editionName + ":copertina", data);
	}

	/**
	 * Unlike the other edition methods, this sets no "edizione" key and puts the subsection before
	 * the edition name.
	 */
	public void trackEdition(String subsection, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", subsection);

		Analytics.trackState("dove:edicola:" + subsection + ":" + editionName, data);
	}

	/**
	 * Sent as an action, not a state; a null argument is concatenated as the text "null".
	 */
	public void trackEditionPurchase(String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "acquista");
		data.put("edizione", editionDate + ":" + editionName);

		Analytics.trackAction("dove:edicola:" + editionDate + ":" + editionName + ":acquista", data);
	}

	public void trackSubscriptions(String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "abbonamenti");

		// the edition is only tracked when a date is known
		String e = "";

		if (editionDate != null && editionName != null) {
			e = editionDate + ":" + editionName;
		} else if (editionDate != null) {
			e = editionDate;
		}

		// Date "D" with name null gives "edizione" = "D" and "dove:edicola:D:abbonamenti"; both
		// null, or only a name, give no "edizione" and "dove:edicola:abbonamenti".
		if (e.length() > 0) {
			data.put("edizione", e);
			// The colon is added only when an edition exists, so the name never has an empty
			// segment.
			e += ":";
		}

		Analytics.trackAction("dove:edicola:" + e + "abbonamenti", data);
	}

	public void trackEditionDownload(String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "scarica");
		data.put("edizione", editionDate + ":" + editionName);

		Analytics.trackAction("dove:edicola:" + editionDate + ":" + editionName + ":scarica", data);
	}

	public void trackEditionSubsection(String subsection) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", subsection);

		Analytics.trackState("dove:edicola:" + subsection, data);
	}

	/**
	 * The action name and the "login" flag are fixed, so the event carries nothing about which
	 * login happened.
	 */
	public void trackEditionLogin() {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "login");
		data.put("login", "1");

		Analytics.trackAction("dove:edicola:login:ok", data);
	}

	/**
	 * For page "3" the state ends in ":sfogliatore:pagina:3", and the page is also sent under
	 * "pagina".
	 */
	public void trackPageView(String page, String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", editionDate + ":" + editionName);
		data.put("tipoContenuto", "pagina");
		data.put("pagina", page);

		Analytics.trackState("dove:edicola:" + editionDate + ":" + editionName + ":sfogliatore:pagina:" + page, data);
	}

	public void trackInterstitialAd(String adv, String editionDate, String editionName) {
		HashMap<String, Object> data = this.buildBaseData();

		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", editionDate + ":" + editionName);
		data.put("tipoContenuto", "adInterstitial");
		data.put("nomeadv", adv);

		Analytics.trackState("dove:edicola:" + editionDate + ":" + editionName + ":sfogliatore:adInterstitial:" + adv, data);
	}

	public void trackEvent(HashMap<String, Object> details) {
		// Only a "track" value equal to "cover", ignoring case, is handled; any other value is
		// ignored. Values under the keys read here must not be null, since toString is called on
		// them.
		if (details.containsKey("track") && details.get("track").toString().equalsIgnoreCase("cover")) {
			String editionDate = (details.containsKey("editionDate")) ? details.get("editionDate").toString() : null;
			String editionName = (details.containsKey("productName")) ? details.get("productName").toString() : null;

			if (editionDate != null && editionName != null) {
				this.trackEditionCover(editionDate, editionName);
			}
		}
	}

	// common context data sent with every tracked state and action
	private HashMap<String, Object> buildBaseData() {
		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("nomePeriodico", "dove");
		// The device model string, reported as the device type.
		result.put("tipoDispositivo", android.os.Build.MODEL);

		// Any orientation other than portrait, including undefined, is reported as landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			result.put("orientamento", "portrait");
		} else {
			result.put("orientamento", "landscape");
		}

		result.put("nomeVersione", "dove 2.3" + android.os.Build.MODEL);

		// A boolean resource decides between the tablet and phone platform labels.
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			result.put("piattaforma", "android tablet");
		} else {
			result.put("piattaforma", "android phone");
		}

		CredentialsManager credentialsManager = (CredentialsManager) ((PlatformApplication) context).getBeanFactory().getBean("rcsDePlatformStoreCredentialsManager");

		if (credentialsManager.isLoggedIn()) {
			result.put("loginStatus", "logged in");
			// Boolean.valueOf is true only for the text "true" in any case, so a null or other
			// value leaves "idRuna" out.
			if (Boolean.valueOf(credentialsManager.getUserData("privacyTraking"))) {
				result.put("idRuna", credentialsManager.getUserData("runaid"));
			}
			result.put("genere", credentialsManager.getUserData("utente_genere"));
			result.put("eta", credentialsManager.getUserData("utente_eta"));
			result.put("provincia", credentialsManager.getUserData("utente_provincia"));
			result.put("stato", credentialsManager.getUserData("utente_stato"));
			result.put("activeProdType", credentialsManager.getUserData("prodotto_tipo"));
			result.put("activeProdId", credentialsManager.getUserData("prodotto_id"));
		} else {
			result.put("loginStatus", "not logged");
		}

		// Connectivity is checked again on each event, so every hit carries the status at that
		// moment.
		if(com.rcsde.platform.net.connectivity.ConnectivityHelper.isOnline(context)) {
			result.put("onlineStatus", "online");
		} else {
			result.put("onlineStatus", "offline");
		}

		return result;
	}
}
