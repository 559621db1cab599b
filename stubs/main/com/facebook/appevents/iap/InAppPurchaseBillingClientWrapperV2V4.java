/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.facebook.appevents.iap;

public class InAppPurchaseBillingClientWrapperV2V4 {
    public InAppPurchaseBillingClientWrapperV2V4(Object... args) {
    }
    public static <R> R c(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
