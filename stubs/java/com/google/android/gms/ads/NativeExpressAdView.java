// Stand-in for Google's ad SDK (com.google.android.gms.ads): a native ad view that loads and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
