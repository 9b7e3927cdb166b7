package com.pelrotro.rumah2017.js;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.pelrotro.rumah2017.helper.GA;
import com.pelrotro.rumah2017.helper.PREF;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class WebAds {

    Context context;
    GA ga;
    AdView adView;
    InterstitialAd interstitialAd;
    PREF prefs;
    public ViewGroup vg;
    public WebAds(GA ga){
        this.context=ga.c;
        this.prefs=new PREF(context);
        this.ga=ga;
    }

    @JavascriptInterface
    public void addnative() {

        // The native ad is added only once a container has been assigned to vg and
        // prefs.isReview() is false. Otherwise the call does nothing.
        // The view is made and added on the UI thread, as page scripts call from a background one.
        if(vg!=null&&!prefs.isReview()) vg.post(new Runnable() {
            public void run() {
                NativeExpressAdView adView = new NativeExpressAdView(context);
                adView.setAdUnitId(prefs.hash("admob_native"));
                vg.addView(adView);
            }
        });
    }


    @JavascriptInterface
    public void interstitial(int id){
        ga.interstitial_show();
    }
    @JavascriptInterface
    public void interstitial(){
        // The no-argument form lets page scripts call it with a fixed id of 1.
        interstitial(1);
    }




}
