// Stand-in for the mediation SDK (the host): what it hears of a rewarded ad.
package com.soltafen.mediation.adapter.listeners;

import android.os.Bundle;

import com.soltafen.mediation.MaxReward;
import com.soltafen.mediation.adapter.MaxAdapterError;

public interface MaxRewardedAdapterListener
{
    void onRewardedAdLoaded(Bundle extraInfo);

    void onRewardedAdLoadFailed(MaxAdapterError error);

    void onRewardedAdDisplayed();

    void onRewardedAdDisplayFailed(MaxAdapterError error);

    void onRewardedAdClicked();

    void onRewardedAdVideoStarted();

    void onRewardedAdVideoCompleted();

    void onUserRewarded(MaxReward reward);

    void onRewardedAdHidden();
}
