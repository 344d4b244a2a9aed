// Stand-in for the mediation SDK (the host): what every adapter it loads implements.
package com.soltafen.mediation.adapter;

import android.app.Activity;

import com.soltafen.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter
{
    enum InitializationStatus { INITIALIZED_SUCCESS, INITIALIZED_FAILURE }

    interface OnCompletionListener
    {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener);

    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();
}
