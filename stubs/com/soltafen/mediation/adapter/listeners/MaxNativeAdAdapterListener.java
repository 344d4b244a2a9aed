// Stand-in for the mediation SDK (the host): what it hears of a native ad.
package com.soltafen.mediation.adapter.listeners;

import android.os.Bundle;

import com.soltafen.mediation.adapter.MaxAdapterError;
import com.soltafen.mediation.nativeAds.MaxNativeAd;

public interface MaxNativeAdAdapterListener
{
    void onNativeAdLoaded(MaxNativeAd nativeAd, Bundle extraInfo);

    void onNativeAdLoadFailed(MaxAdapterError error);

    void onNativeAdDisplayed(Bundle extraInfo);

    void onNativeAdClicked();
}
