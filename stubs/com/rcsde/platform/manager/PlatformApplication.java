// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.manager;

import android.app.Application;

public class PlatformApplication extends Application {

    private static PlatformApplication instance;

    private final BeanFactory beanFactory = new BeanFactory();

    public static PlatformApplication getInstance() {
        return instance;
    }

    public BeanFactory getBeanFactory() {
        return beanFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        beanFactory.register("rcsDePlatformStoreCredentialsManager", new CredentialsManager());
        beanFactory.register("rcsDePlatformLogManager", new LogManager());
    }
}
