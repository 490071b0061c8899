// Stand-in for the platform library, which can't be had.
// A sign-in stand-in: signed out until a test or a try calls login.
package com.rcsde.platform.manager;

import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class CredentialsManager {

    private UserSession userSession;
    private Map<String, String> userData = new HashMap<String, String>();

    public void login(Map<String, String> userData) {
        this.userSession = new UserSession();
        this.userData = userData;
    }

    public void logout() {
        this.userSession = null;
        this.userData = new HashMap<String, String>();
    }

    public boolean isLoggedIn() {
        return userSession != null;
    }

    public UserSession getUserSession() throws PlatformException {
        return userSession;
    }

    public String getUserData(String key) {
        return userData.get(key);
    }
}
