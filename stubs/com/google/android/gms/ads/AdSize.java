// Stand-in for the AdMob SDK: there is no ad network here, so it answers as one with no ad to give.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
