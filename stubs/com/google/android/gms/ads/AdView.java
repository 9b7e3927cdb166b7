// Stand-in for the AdMob SDK: there is no ad network here, so it answers as one with no ad to give.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
