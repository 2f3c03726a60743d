// Stand-in for the ad library's banner view: no ad service is called and no ad is drawn. It
// keeps what the app sets so that the banner's frame holds a real View.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the request; with no ad service there is nothing to fetch. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
