// Stand-in for the mediation SDK (the host): the base class of the adapters it loads.
package com.soltafen.mediation.adapters;

import android.os.Bundle;
import android.util.Log;

import com.soltafen.mediation.MaxReward;
import com.soltafen.mediation.adapter.MaxAdapter;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.soltafen.sdk.soltafenSdk;

public abstract class MediationAdapterBase
        implements MaxAdapter
{
    /** Server parameters of an ad response that configure its reward. */
    public static final String KEY_REWARD_AMOUNT       = "reward_amount";
    public static final String KEY_REWARD_LABEL        = "reward_label";
    public static final String KEY_ALWAYS_REWARD_USER  = "always_reward_user";

    private final soltafenSdk sdk;
    private final String      tag = getClass().getSimpleName();
    private MaxReward reward;
    private boolean   alwaysRewardUser;

    protected MediationAdapterBase(final soltafenSdk sdk)
    {
        this.sdk = sdk;
    }

    protected soltafenSdk getWrappingSdk()
    {
        return sdk;
    }

    protected void log(final String message)
    {
        Log.i( tag, message );
    }

    protected void log(final String message, final Throwable throwable)
    {
        Log.i( tag, message, throwable );
    }

    protected void d(final String message)
    {
        Log.d( tag, message );
    }

    protected void e(final String message)
    {
        Log.e( tag, message );
    }

    protected void configureReward(final MaxAdapterResponseParameters parameters)
    {
        Bundle serverParameters = parameters.getServerParameters();
        reward = new MaxReward( serverParameters.getInt( KEY_REWARD_AMOUNT ), serverParameters.getString( KEY_REWARD_LABEL, "" ) );
        alwaysRewardUser = serverParameters.getBoolean( KEY_ALWAYS_REWARD_USER );
    }

    protected MaxReward getReward()
    {
        return reward;
    }

    protected boolean shouldAlwaysRewardUser()
    {
        return alwaysRewardUser;
    }
}
