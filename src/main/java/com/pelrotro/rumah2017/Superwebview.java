package com.pelrotro.rumah2017;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Superwebview extends Application{

    private Tracker mTracker ;

    @Override
    public void onCreate() {
        super.onCreate();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        mTracker = analytics.newTracker(getString(R.string.google_analytics_id));
        sendScreen("");
    }

    @Override
    public void onTerminate() {
        mTracker.setScreenName(null);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onTerminate();
    }

    public void sendEvent(String cat, String act){
        sendEvent(cat, act, "");
    }

    public void sendEvent(String cat, String act, String label){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getPackageName() + " - " +cat)
                .setAction(act)
                .setLabel(label)
                .build()
        );
    }

    public void sendScreen(String s) {
        s = (! s.isEmpty()) ? "." + s : "";
        mTracker.setScreenName(getPackageName()  + s);
        mTracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }
}
