/*
 * Stand-in for com.google.android.gms.ads.AdRequest (mobile ads SDK), which no registry here
 * serves. A request carries nothing: no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
