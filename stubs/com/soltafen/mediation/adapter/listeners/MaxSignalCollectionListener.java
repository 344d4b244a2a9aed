// Stand-in for the mediation SDK (the host): what it hears of a bidding signal.
package com.soltafen.mediation.adapter.listeners;

public interface MaxSignalCollectionListener
{
    void onSignalCollected(String signal);

    void onSignalCollectionFailed(String errorMessage);
}
