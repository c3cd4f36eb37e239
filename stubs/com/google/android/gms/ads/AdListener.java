// Stand-in for the ad service, which serves no ad here: nothing calls this listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
