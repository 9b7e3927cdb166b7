// Stand-in for the StartApp SDK: there is no ad network here, so nothing is shown.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId) {
    }
}
