/*
 * Constant labels for the ad networks, so every caller writes a network's name the same way; AdMob
 * has three numbered labels, the other networks one each.
 */
package com.lazygeniouz.house.ads.Analistic;

/** The network names the analytics log. */
public class Stuff {

    public static final String ADMOB_1 = "AdMob1";
    public static final String ADMOB_2 = "AdMob2";
    public static final String ADMOB_3 = "AdMob3";
    public static final String STARTAPP = "StartApp";
    public static final String FACEBOOK = "Facebook";
    public static final String HOUSE = "House";
    public static final String UNITY = "Unity";
}
