// Stand-in for the StartApp SDK: there is no ad network here, so nothing is shown.
// The banner is a plain View.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
