// Stand-in for the Bigo Ads SDK: the loader of a native ad.
package sg.bigo.ads.api;

public class NativeAdLoader
{
    public static class Builder
            extends AdLoader.Builder<NativeAd, NativeAdRequest, Builder>
    {
        public Builder()
        {
            super( (creativeId, request) -> new NativeAd( creativeId, request.slotId ) );
        }
    }
}
