// Stand-in for the AppLovin SDK: there is no ad network here, so no ad is ever ready.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static void create(AppLovinSdk sdk, Context context) {
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
