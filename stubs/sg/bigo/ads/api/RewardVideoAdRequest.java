// Stand-in for the Bigo Ads SDK: a request for a rewarded video ad.
package sg.bigo.ads.api;

public class RewardVideoAdRequest
        extends AdRequest
{
    public static class Builder
            extends AdRequest.Builder<RewardVideoAdRequest, Builder>
    {
        public Builder()
        {
            super( new RewardVideoAdRequest() );
        }
    }
}
