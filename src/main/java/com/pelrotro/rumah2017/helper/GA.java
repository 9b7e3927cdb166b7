package com.pelrotro.rumah2017.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class GA {

    public Context c;
    InterstitialAd i;
    PREF pref;

    final VunglePub vunglePub = VunglePub.getInstance();
    AdConfig globalAdConfig;
    String vunglePlace;

    public GA(Context context) {
        c = context;
        pref = new PREF(c);
        i = new InterstitialAd(context);
        i.setAdUnitId(pref.hash("admob_interstitial"));
        i.loadAd(new AdRequest.Builder().build());
    }

    public void startapp_init(Activity a, Bundle savedInstanceState){
        if(!pref.isReview()) {
            String id = pref.hash("startapp");
            StartAppSDK.init(a, id);
            StartAppAd.showSplash(a, savedInstanceState);
        }
    }

    public void vungle_init(){
        vunglePlace = pref.hash("vungle_place");
        vunglePub.init(c, pref.hash("vungle"), new String[] {vunglePlace}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                vunglePub.loadAd(vunglePlace);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e("vunglefail", "" + throwable.getMessage());
            }
        });
        vunglePub.getGlobalAdConfig();
    }

    public void native_add(final ViewGroup v, final int index){
        native_add(v, index, null);
    }

    public void native_add(final ViewGroup v, final int index, final AdListener l){
        if(!pref.isReview()) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    final NativeExpressAdView ad = new NativeExpressAdView(v.getContext());
                    ad.setAdUnitId(pref.hash("admob_native"));
                    ad.setAdSize(getAdSize(v, 250));
                    if (l != null) ad.setAdListener(l);
                    else ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            v.removeView(ad);
                        }
                    });

                    if (index == -1) v.addView(ad);
                    else v.addView(ad, index);

                    ad.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    public void banner_add(final ViewGroup v){
        if(!pref.isReview()) {
            v.removeAllViews();
            final AdView b = new AdView(c);
            b.setAdUnitId(pref.hash("admob_banner"));
            b.setAdSize(AdSize.BANNER);
            b.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    v.removeAllViews();
                    Banner b = new Banner(c);
                    v.addView(b);
                }
            });
            v.addView(b);
            b.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }
    }

    public void interstitial_show(){
        if(!pref.isReview()) {
            if (i != null) {
                if (i.isLoaded()) {
                    i.show();
                } else {
                    i.loadAd(new AdRequest.Builder().build());
                    StartAppAd.showAd(c);

                    if(AppLovinInterstitialAd.isAdReadyToDisplay(c)) AppLovinInterstitialAd.show(c);
                    AppLovinInterstitialAd.create(AppLovinSdk.getInstance(c), c);

                    if(vunglePub.isAdPlayable(vunglePlace)) vunglePub.playAd(vunglePlace,globalAdConfig);
                    vunglePub.loadAd(vunglePlace);
                }
            }
        }
    }

    public void dialog_ads(final String title, DialogInterface.OnClickListener click){
        AlertDialog.Builder db = new AlertDialog.Builder(c) ;
        RelativeLayout v = new RelativeLayout(c);
        v.setPadding(5,0,0,0);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        db.setTitle(title);

        native_add(v, 0);

        db.setView(v);
        db.setPositiveButton("Yes", click);
        db.setNegativeButton("No", null);
        final AlertDialog alert = db.create();
        alert.setCancelable(true);
        alert.show();
    }

    private AdSize getAdSize(ViewGroup v, int h){
        float density = c.getResources().getDisplayMetrics().density;
        int adWidthPixels = v.getMeasuredWidth() - v.getPaddingLeft() - v.getPaddingRight();
        int adWidth = (int) (adWidthPixels / density);
        adWidth = (adWidth <  280) ? 280 : adWidth;
        return new AdSize(adWidth, h);
    }
}
