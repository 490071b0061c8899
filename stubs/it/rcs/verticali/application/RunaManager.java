// Stand-in for the subscription service client, which can't be had: it answers unpaid until a
// test's own call to setActiveSubscription says otherwise.
package it.rcs.verticali.application;

public class RunaManager {

    private boolean activeSubscription;

    public boolean hasActiveSubscription() {
        return activeSubscription;
    }

    public void setActiveSubscription(boolean activeSubscription) {
        this.activeSubscription = activeSubscription;
    }
}
