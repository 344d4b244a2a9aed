// Stand-in for the Bigo Ads SDK: a request for a native ad.
package sg.bigo.ads.api;

public class NativeAdRequest
        extends AdRequest
{
    public static class Builder
            extends AdRequest.Builder<NativeAdRequest, Builder>
    {
        public Builder()
        {
            super( new NativeAdRequest() );
        }
    }
}
