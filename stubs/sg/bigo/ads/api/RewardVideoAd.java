// Stand-in for the Bigo Ads SDK: a rewarded video ad; played through, it rewards the user.
package sg.bigo.ads.api;

public class RewardVideoAd
        extends FullScreenAd<RewardAdInteractionListener>
{
    RewardVideoAd(final String creativeId)
    {
        super( creativeId );
    }

    @Override
    protected void onPlayed()
    {
        dispatch( RewardAdInteractionListener::onAdRewarded );
    }
}
