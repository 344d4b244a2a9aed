// Stand-in for the mediation SDK (the host): the ad formats; ad-view formats carry their size in dp.
package com.soltafen.mediation;

import android.util.Size;

public final class MaxAdFormat
{
    public static final MaxAdFormat BANNER = new MaxAdFormat( "BANNER", new Size( 320, 50 ) );
    public static final MaxAdFormat LEADER = new MaxAdFormat( "LEADER", new Size( 728, 90 ) );
    public static final MaxAdFormat MREC   = new MaxAdFormat( "MREC", new Size( 300, 250 ) );
    public static final MaxAdFormat NATIVE = new MaxAdFormat( "NATIVE", null );

    private final String label;
    private final Size   size;

    private MaxAdFormat(final String label, final Size size)
    {
        this.label = label;
        this.size = size;
    }

    public String getLabel()
    {
        return label;
    }

    public Size getSize()
    {
        return size;
    }
}
