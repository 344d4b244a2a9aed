// Stand-in for the mediation SDK (the host): the parameters it fills for each adapter call.
package com.soltafen.impl.mediation;

import android.os.Bundle;

import com.soltafen.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.soltafen.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

import java.util.HashMap;
import java.util.Map;

public class MaxAdapterParametersImpl
        implements MaxAdapterInitializationParameters, MaxAdapterResponseParameters, MaxAdapterSignalCollectionParameters
{
    public final Bundle              serverParameters     = new Bundle();
    public final Bundle              customParameters     = new Bundle();
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public String  thirdPartyAdPlacementId;
    public String  bidResponse;
    /** null: unknown. */
    public Boolean hasUserConsent;
    public Boolean isDoNotSell;
    public Boolean isAgeRestrictedUser;

    @Override
    public Bundle getServerParameters()
    {
        return serverParameters;
    }

    @Override
    public Bundle getCustomParameters()
    {
        return customParameters;
    }

    @Override
    public Map<String, Object> getLocalExtraParameters()
    {
        return localExtraParameters;
    }

    @Override
    public String getThirdPartyAdPlacementId()
    {
        return thirdPartyAdPlacementId;
    }

    @Override
    public String getBidResponse()
    {
        return bidResponse;
    }

    public Boolean hasUserConsent()
    {
        return hasUserConsent;
    }

    public Boolean isDoNotSell()
    {
        return isDoNotSell;
    }

    public Boolean isAgeRestrictedUser()
    {
        return isAgeRestrictedUser;
    }
}
