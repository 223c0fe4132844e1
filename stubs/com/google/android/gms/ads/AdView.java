/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads), which is not
 * served here. An ad service is not rebuilt: this is a plain empty view that the layouts can
 * hold, and loadAd shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
