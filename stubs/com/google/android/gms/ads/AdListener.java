// Stand-in for the AdMob SDK: there is no ad network here, so it answers as one with no ad to give.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
