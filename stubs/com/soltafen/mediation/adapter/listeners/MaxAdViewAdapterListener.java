// Stand-in for the mediation SDK (the host): what it hears of an ad-view (banner, leader, MREC) ad.
package com.soltafen.mediation.adapter.listeners;

import android.os.Bundle;
import android.view.View;

import com.soltafen.mediation.adapter.MaxAdapterError;

public interface MaxAdViewAdapterListener
{
    void onAdViewAdLoaded(View adView, Bundle extraInfo);

    void onAdViewAdLoadFailed(MaxAdapterError error);

    void onAdViewAdDisplayed();

    void onAdViewAdDisplayFailed(MaxAdapterError error);

    void onAdViewAdClicked();
}
