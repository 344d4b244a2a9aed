// Stand-in for the mediation SDK (the host): what it hears of an interstitial ad.
package com.soltafen.mediation.adapter.listeners;

import android.os.Bundle;

import com.soltafen.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener
{
    void onInterstitialAdLoaded(Bundle extraInfo);

    void onInterstitialAdLoadFailed(MaxAdapterError error);

    void onInterstitialAdDisplayed();

    void onInterstitialAdDisplayFailed(MaxAdapterError error);

    void onInterstitialAdClicked();

    void onInterstitialAdHidden();
}
