// Stand-in for the mediation SDK (the host that loads the adapter): the SDK instance the host builds.
package com.soltafen.sdk;

public class soltafenSdk
{
    public static final String VERSION      = "9.11.0";
    public static final int    VERSION_CODE = 91100;

    private final soltafenSdkConfiguration configuration;

    public soltafenSdk(final soltafenSdkConfiguration configuration)
    {
        this.configuration = configuration;
    }

    public soltafenSdkConfiguration getConfiguration()
    {
        return configuration;
    }
}
