// Stand-in for the ad library, which no registry here serves: no network and no ad content.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * This stub has only onAdClosed; the real listener also has load and open callbacks.
     */
    public void onAdClosed() {
    }
}
