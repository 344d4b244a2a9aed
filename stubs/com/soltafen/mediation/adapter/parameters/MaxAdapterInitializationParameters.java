// Stand-in for the mediation SDK (the host): what it hands initialize.
package com.soltafen.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters
        extends MaxAdapterParameters
{
}
