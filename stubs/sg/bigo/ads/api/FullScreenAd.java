// Stand-in for the Bigo Ads SDK: an interstitial or rewarded ad, played through when shown.
package sg.bigo.ads.api;

import android.app.Activity;

public abstract class FullScreenAd<L extends AdInteractionListener>
        extends Ad<L>
{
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
        dispatch( AdInteractionListener::onAdOpened );
        dispatch( AdInteractionListener::onAdImpression );
        onPlayed();
        dispatch( AdInteractionListener::onAdClosed );
    }

    protected void onPlayed() { }
}
