// Stand-in for the mediation SDK (the host): what it hands every adapter call; the privacy getters are looked up by name.
package com.soltafen.mediation.adapter.parameters;

import android.os.Bundle;

import java.util.Map;

public interface MaxAdapterParameters
{
    Bundle getServerParameters();

    Bundle getCustomParameters();

    Map<String, Object> getLocalExtraParameters();
}
