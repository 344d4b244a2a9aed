// Stand-in for the mediation SDK (the host): an adapter that serves interstitial ads.
package com.soltafen.mediation.adapter;

import android.app.Activity;

import com.soltafen.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxInterstitialAdapter
{
    void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);

    void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);
}
