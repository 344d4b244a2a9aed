// Stand-in for the Bigo Ads SDK: the loader of a banner ad, of the request's first size.
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;

public class BannerAdLoader
{
    public static class Builder
            extends AdLoader.Builder<BannerAd, BannerAdRequest, Builder>
    {
        public Builder()
        {
            super( (creativeId, request) -> new BannerAd( creativeId, BigoAdSdk.context, request.adSizes[0] ) );
        }
    }
}
