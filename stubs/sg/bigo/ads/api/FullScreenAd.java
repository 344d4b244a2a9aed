// Stand-in for the Bigo Ads SDK: an interstitial or rewarded ad, played through when shown; shown again it raises AdError 2001.
package sg.bigo.ads.api;

import android.app.Activity;

public abstract class FullScreenAd<L extends AdInteractionListener>
        extends Ad<L>
{
    private boolean shown;

    protected FullScreenAd(final String creativeId)
    {
        super( creativeId );
    }

    public void show(final Activity activity)
    {
        show();
    }

    public void show()
    {
        if ( shown ) {
            dispatch( listener -> listener.onAdError( new AdError( 2001, "The ad has already been shown." ) ) );
            return;
        }
        shown = true;
        dispatch( AdInteractionListener::onAdOpened );
        dispatch( AdInteractionListener::onAdImpression );
        onPlayed();
        dispatch( AdInteractionListener::onAdClosed );
    }

    protected void onPlayed() { }
}
