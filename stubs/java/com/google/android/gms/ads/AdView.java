// Stand-in for Google's ad SDK (com.google.android.gms.ads): a banner view that loads and shows
// nothing, so it takes no room, as an ad view with no ad filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
