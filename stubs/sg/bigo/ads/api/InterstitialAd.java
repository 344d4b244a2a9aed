// Stand-in for the Bigo Ads SDK: an interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAd
        extends FullScreenAd<AdInteractionListener>
{
    InterstitialAd(final String creativeId)
    {
        super( creativeId );
    }
}
