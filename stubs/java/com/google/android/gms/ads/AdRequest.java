// Stand-in for Google's ad SDK (com.google.android.gms.ads), which no registry here serves: a
// request that carries nothing, since the stand-in loads no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
