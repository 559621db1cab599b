/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.facebook.appevents.iap;

public class InAppPurchaseUtils {
    public InAppPurchaseUtils(Object... args) {
    }
    public static class IAPProductType {
        public IAPProductType(Object... args) {
        }
    }
}
