/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
