// Stand-in for the mediation SDK (the host): an adapter that serves ad-view (banner, leader, MREC) ads.
package com.soltafen.mediation.adapter;

import android.app.Activity;

import com.soltafen.mediation.MaxAdFormat;
import com.soltafen.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxAdViewAdapter
{
    void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener);
}
