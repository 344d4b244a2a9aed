// Stand-in for the mediation SDK (the host): the SDK configuration with the consent dialog state.
package com.soltafen.sdk;

public class soltafenSdkConfiguration
{
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    private final ConsentDialogState consentDialogState;

    public soltafenSdkConfiguration(final ConsentDialogState consentDialogState)
    {
        this.consentDialogState = consentDialogState;
    }

    public ConsentDialogState getConsentDialogState()
    {
        return consentDialogState;
    }
}
