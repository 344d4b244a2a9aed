// Stand-in for the mediation SDK (the host): an adapter that gives bidding signals.
package com.soltafen.mediation.adapter;

import android.app.Activity;

import com.soltafen.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.soltafen.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

public interface MaxSignalProvider
{
    void collectSignal(MaxAdapterSignalCollectionParameters parameters, Activity activity, MaxSignalCollectionListener callback);
}
