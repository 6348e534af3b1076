/* Stand-in for the StartApp SDK, written from AdController's calls: not the real SDK. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
