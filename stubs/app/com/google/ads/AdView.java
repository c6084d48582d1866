// Stand-in for the legacy AdMob banner view (com.google.ads.AdView): an empty view; no ads are
// fetched or shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
