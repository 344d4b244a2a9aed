// Stand-in for the Bigo Ads SDK: what an app hears of a loaded rewarded video.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener
        extends AdInteractionListener
{
    void onAdRewarded();
}
