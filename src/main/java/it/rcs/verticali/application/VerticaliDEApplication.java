/*
 * Keeps a second BeanFactory for the app's own beans beside the platform's. onCreate lets the
 * platform set up first, then registers a RunaManager as "verticaliDeRuna4Manager".
 * getApplicationInstance casts the platform's shared instance to this class, so it works only when
 * this is the running application.
 */
package it.rcs.verticali.application;

import com.rcsde.platform.manager.BeanFactory;
import com.rcsde.platform.manager.PlatformApplication;

/** The application named in the manifest: the app's beans beside the platform's. */
public class VerticaliDEApplication extends PlatformApplication {

    private final BeanFactory appBeanFactory = new BeanFactory();

    public static VerticaliDEApplication getApplicationInstance() {
        return (VerticaliDEApplication) getInstance();
    }

    public BeanFactory getAppBeanFactory() {
        return appBeanFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appBeanFactory.register("verticaliDeRuna4Manager", new RunaManager());
    }
}
