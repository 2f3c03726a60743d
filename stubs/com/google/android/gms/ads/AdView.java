// Stand-in for the ad library's banner view: an empty View in the banner's frame. No ad service
// is called and no ad is drawn, so the size, unit and request are taken and not used.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
