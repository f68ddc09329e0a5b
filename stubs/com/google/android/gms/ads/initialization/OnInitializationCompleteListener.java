// Stand-in for the ad SDK (not served here; an ad service is not rebuilt): told when
// MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
