// Stand-in for the Vungle SDK: there is no ad network here, so init fails and no ad is playable.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placements, VungleInitListener listener) {
        listener.onFailure(new IllegalStateException("Vungle: there is no ad network here"));
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void loadAd(String placement) {
    }

    public boolean isAdPlayable(String placement) {
        return false;
    }

    public void playAd(String placement, AdConfig config) {
    }
}
