// Stand-in for the mediation SDK (the host): an error an adapter reports, with the ad network's own code and message.
package com.soltafen.mediation.adapter;

public class MaxAdapterError
{
    public static final MaxAdapterError UNSPECIFIED     = new MaxAdapterError( -1, "Unspecified error" );
    public static final MaxAdapterError NO_FILL         = new MaxAdapterError( -2, "No fill" );
    public static final MaxAdapterError NO_CONNECTION   = new MaxAdapterError( -3, "No connection" );
    public static final MaxAdapterError BAD_REQUEST     = new MaxAdapterError( -4, "Bad request" );
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError( -5, "Not initialized" );
    public static final MaxAdapterError INTERNAL_ERROR  = new MaxAdapterError( -6, "Internal error" );
    public static final MaxAdapterError AD_EXPIRED      = new MaxAdapterError( -7, "Ad expired" );

    private final int    errorCode;
    private final String errorMessage;
    private final int    mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;

    private MaxAdapterError(final int errorCode, final String errorMessage)
    {
        this( errorCode, errorMessage, 0, "" );
    }

    public MaxAdapterError(final int errorCode, final String errorMessage, final int mediatedNetworkErrorCode, final String mediatedNetworkErrorMessage)
    {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public int getCode()
    {
        return getErrorCode();
    }

    public String getMessage()
    {
        return getErrorMessage();
    }

    public int getMediatedNetworkErrorCode()
    {
        return mediatedNetworkErrorCode;
    }

    public String getMediatedNetworkErrorMessage()
    {
        return mediatedNetworkErrorMessage;
    }

    @Override
    public String toString()
    {
        return "MaxAdapterError{" + errorCode + " " + errorMessage + ", mediated " + mediatedNetworkErrorCode + " " + mediatedNetworkErrorMessage + "}";
    }
}
