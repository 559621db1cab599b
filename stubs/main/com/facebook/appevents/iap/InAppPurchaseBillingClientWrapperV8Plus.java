/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.facebook.appevents.iap;

public class InAppPurchaseBillingClientWrapperV8Plus {
    public InAppPurchaseBillingClientWrapperV8Plus(Object... args) {
    }
    public static <R> R g(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static class PurchaseQueryResultCallback {
        public PurchaseQueryResultCallback(Object... args) {
        }
    }
}
