// Stand-in for the Bigo Ads SDK: the loader of an interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAdLoader
{
    public static class Builder
            extends AdLoader.Builder<InterstitialAd, InterstitialAdRequest, Builder>
    {
        public Builder()
        {
            super( (creativeId, request) -> new InterstitialAd( creativeId ) );
        }
    }
}
