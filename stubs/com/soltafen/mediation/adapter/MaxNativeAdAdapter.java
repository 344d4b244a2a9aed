// Stand-in for the mediation SDK (the host): an adapter that serves native ads.
package com.soltafen.mediation.adapter;

import android.app.Activity;

import com.soltafen.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxNativeAdAdapter
{
    void loadNativeAd(MaxAdapterResponseParameters parameters, Activity activity, MaxNativeAdAdapterListener listener);
}
