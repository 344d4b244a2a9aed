// Stand-in for the Bigo Ads SDK: the loader of a rewarded video ad.
package sg.bigo.ads.api;

public class RewardVideoAdLoader
{
    public static class Builder
            extends AdLoader.Builder<RewardVideoAd, RewardVideoAdRequest, Builder>
    {
        public Builder()
        {
            super( (creativeId, request) -> new RewardVideoAd( creativeId ) );
        }
    }
}
