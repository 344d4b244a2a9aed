// Stand-in for the mediation SDK (the host): what it hands an ad load or show.
package com.soltafen.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters
        extends MaxAdapterParameters
{
    String getThirdPartyAdPlacementId();

    String getBidResponse();
}
