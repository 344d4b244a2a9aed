// Stand-in for the Bigo Ads SDK: what every ad it serves shares; an ad expires an hour after it is loaded.
package sg.bigo.ads.api;

import android.os.SystemClock;

import java.util.function.Consumer;

public abstract class Ad<L extends AdInteractionListener>
{
    public static final long LIFETIME_MILLIS = 60 * 60 * 1000;

    private final String creativeId;
    private final long   loadedAt = SystemClock.elapsedRealtime();
    private L            listener;

    protected Ad(final String creativeId)
    {
        this.creativeId = creativeId;
    }

    public void setAdInteractionListener(final L listener)
    {
        this.listener = listener;
    }

    public String getCreativeId()
    {
        return creativeId;
    }

    public boolean isExpired()
    {
        return SystemClock.elapsedRealtime() - loadedAt >= LIFETIME_MILLIS;
    }

    public void destroy()
    {
        listener = null;
    }

    /** Tells the listener of an event, unless there is none or the ad is destroyed. */
    protected void dispatch(final Consumer<L> event)
    {
        if ( listener != null ) {
            event.accept( listener );
        }
    }
}
