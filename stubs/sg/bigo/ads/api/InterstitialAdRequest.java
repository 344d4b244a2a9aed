// Stand-in for the Bigo Ads SDK: a request for an interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAdRequest
        extends AdRequest
{
    public static class Builder
            extends AdRequest.Builder<InterstitialAdRequest, Builder>
    {
        public Builder()
        {
            super( new InterstitialAdRequest() );
        }
    }
}
