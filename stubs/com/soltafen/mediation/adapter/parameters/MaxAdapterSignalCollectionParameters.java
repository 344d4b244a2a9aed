// Stand-in for the mediation SDK (the host): what it hands a signal collection.
package com.soltafen.mediation.adapter.parameters;

public interface MaxAdapterSignalCollectionParameters
        extends MaxAdapterParameters
{
}
