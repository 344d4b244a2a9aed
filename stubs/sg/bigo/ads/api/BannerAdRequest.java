// Stand-in for the Bigo Ads SDK: a request for a banner ad of one of the given sizes.
package sg.bigo.ads.api;

public class BannerAdRequest
        extends AdRequest
{
    public AdSize[] adSizes;

    public static class Builder
            extends AdRequest.Builder<BannerAdRequest, Builder>
    {
        public Builder()
        {
            super( new BannerAdRequest() );
        }

        public Builder withAdSizes(final AdSize... adSizes)
        {
            request.adSizes = adSizes;
            return this;
        }
    }
}
