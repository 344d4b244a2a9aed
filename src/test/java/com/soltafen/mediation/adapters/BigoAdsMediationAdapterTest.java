/*
 * Checks BigoAdsMediationAdapter under Robolectric by reading what it left in BigoAdSdk's static
 * fields (consents, lastExt, config, lastRequest, extraHosts) and which callbacks the shared Host
 * recorded. Before each test, setUp clears that static state and the adapter's static ext, then
 * builds an adapter initialized under APPLIES and clears the recorded names, so each list
 * assertion sees only the test's own callbacks. Tests that need another consent state or other
 * parameters change the parameters first and then build a new adapter, because initialization
 * reads them. Asynchronous answers are drained with idle(), and time-based behaviour such as
 * expiry is reached by advancing the main looper.
 */
package com.soltafen.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.soltafen.impl.mediation.MaxAdapterParametersImpl;
import com.soltafen.mediation.MaxAdFormat;
import com.soltafen.mediation.MaxReward;
import com.soltafen.mediation.adapter.MaxAdapter;
import com.soltafen.mediation.adapter.MaxAdapterError;
import com.soltafen.mediation.nativeAds.MaxNativeAd;
import com.soltafen.mediation.nativeAds.MaxNativeAdView;
import com.soltafen.sdk.soltafenSdk;
import com.soltafen.sdk.soltafenSdkConfiguration.ConsentDialogState;
import com.soltafen.sdk.soltafenSdkConfiguration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.AdRequest;
import sg.bigo.ads.api.MediaView;

import static android.os.Looper.getMainLooper;
import static com.soltafen.mediation.adapters.BigoAdsExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigoAdsMediationAdapterTest
{
    /**
     * JUnit makes a new instance for each test, so host and parameters start empty every time.
     */
    private final BigoAdsExample.Host host       = new BigoAdsExample.Host();
    private final MaxAdapterParametersImpl parameters = new MaxAdapterParametersImpl();
    private Activity                activity;
    private BigoAdsMediationAdapter adapter;

    @Before
    public void setUp() throws Exception
    {
        // The reset comes before the adapter is built, so its initialization runs against cleared
        // SDK state.
        reset();
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
        parameters.thirdPartyAdPlacementId = "1234-5678";
        adapter = initializedAdapter( ConsentDialogState.APPLIES );
    }

    /** The SDK's state and the adapter's ext are static: start as a new process would. */
    private static void reset() throws Exception
    {
        BigoAdSdk.reset();
        // The private static field is looked up by name: renaming it makes every test fail here
        // with NoSuchFieldException.
        Field extString = BigoAdsMediationAdapter.class.getDeclaredField( "extString" );
        extString.setAccessible( true );
        extString.set( null, null );
    }

    private BigoAdsMediationAdapter initializedAdapter(final ConsentDialogState state)
    {
        BigoAdsMediationAdapter adapter = new BigoAdsMediationAdapter( new soltafenSdk( new soltafenSdkConfiguration( state ) ) );
        adapter.initialize( parameters, activity, host.listener() );
        // Only names is cleared; args still holds earlier calls, so arg can return a value from
        // before this point.
        host.names.clear();
        return adapter;
    }

    private MaxAdapterError error(final String callback)
    {
        // Returns the first argument of the last call of that failure callback.
        return (MaxAdapterError) host.arg( callback, 0 );
    }

    private String creativeId(final String callback, final int index)
    {
        // Interstitial and rewarded callbacks carry the Bundle at index 0. Ad-view and native
        // callbacks carry it at index 1, after the view or ad.
        return ( (Bundle) host.arg( callback, index ) ).getString( "creative_id" );
    }

    @Test
    public void initializeReportsSuccessWithContextAndFailureWithout()
    {
        parameters.hasUserConsent = true;
        parameters.isDoNotSell = true;
        // Initialization with an activity succeeds with a null message, and the consent values
        // reach the SDK during it.
        new BigoAdsMediationAdapter( new soltafenSdk( new soltafenSdkConfiguration( ConsentDialogState.APPLIES ) ) ).initialize( parameters, activity, host.listener() );
        assertEquals( MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, host.arg( "onCompletion", 0 ) );
        assertNull( host.arg( "onCompletion", 1 ) );
        assertEquals( true, BigoAdSdk.consents.get( ConsentOptions.GDPR ) );
        // CCPA receives the negation of isDoNotSell: do-not-sell true gives false.
        assertEquals( false, BigoAdSdk.consents.get( ConsentOptions.CCPA ) );

        // With a null activity, initialization fails with the message "empty context".
        new BigoAdsMediationAdapter( new soltafenSdk( new soltafenSdkConfiguration( ConsentDialogState.APPLIES ) ) ).initialize( parameters, null, host.listener() );
        assertEquals( MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, host.arg( "onCompletion", 0 ) );
        assertEquals( "empty context", host.arg( "onCompletion", 1 ) );
    }

    @Test
    public void privacyReachesSdkAndExtOnlyAsTheConsentStateAllows() throws Exception
    {
        // setUp's initialization has already written to the static SDK state. Resetting leaves
        // only this adapter's writes to check.
        reset();
        parameters.hasUserConsent = false;
        parameters.isAgeRestrictedUser = true;
        adapter = initializedAdapter( ConsentDialogState.APPLIES );
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        // Known booleans are written into ext as 0 or 1, and unknown (null) ones as the string
        // "null". GDPR is 0 because hasUserConsent is false, and isAgeRestrictedUser is 1.
        JSONObject ext = new JSONObject( BigoAdSdk.lastExt );
        assertEquals( 0, ext.get( "GDPR" ) );
        assertEquals( "null", ext.get( "isDoNotSell" ) );
        assertEquals( 1, ext.get( "isAgeRestrictedUser" ) );
        assertEquals( soltafenSdk.VERSION, ext.get( "maxVersion" ) );
        assertEquals( "4.8.1.0", ext.get( "adapterVersion" ) );
        assertEquals( BigoAdSdk.getSDKVersion(), ext.get( "sdkVersion" ) );
        assertEquals( false, BigoAdSdk.consents.get( ConsentOptions.GDPR ) );
        // isDoNotSell is null, so no CCPA consent is set.
        assertFalse( BigoAdSdk.consents.containsKey( ConsentOptions.CCPA ) );

        // Outside GDPR the consent is neither pushed nor written.
        reset();
        parameters.hasUserConsent = true;
        adapter = initializedAdapter( ConsentDialogState.DOES_NOT_APPLY );
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        // Under DOES_NOT_APPLY, ext holds "null" for GDPR even though hasUserConsent is true.
        assertEquals( "null", new JSONObject( BigoAdSdk.lastExt ).get( "GDPR" ) );
        assertFalse( BigoAdSdk.consents.containsKey( ConsentOptions.GDPR ) );
    }

    @Test
    public void rewardedLoadsWithAppIdFromSlotAndShowsWithConfiguredReward()
    {
        parameters.serverParameters.putInt( MediationAdapterBase.KEY_REWARD_AMOUNT, 5 );
        parameters.serverParameters.putString( MediationAdapterBase.KEY_REWARD_LABEL, "coins" );
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        // The app id is the part of the slot "1234-5678" before the dash.
        assertEquals( "1234", BigoAdSdk.config.appId );
        assertEquals( List.of( "onRewardedAdLoaded" ), host.names );
        assertTrue( creativeId( "onRewardedAdLoaded", 0 ).contains( "1234-5678" ) );

        host.names.clear();
        adapter.showRewardedAd( parameters, activity, host.listener() );
        // This is the full order of callbacks for one rewarded show.
        assertEquals( List.of( "onRewardedAdDisplayed", "onRewardedAdVideoStarted", "onRewardedAdVideoCompleted", "onUserRewarded", "onRewardedAdHidden" ), host.names );
        MaxReward reward = (MaxReward) host.arg( "onUserRewarded", 0 );
        // The amount and label come from the server parameters set above.
        assertEquals( 5, reward.getAmount() );
        assertEquals( "coins", reward.getLabel() );
    }

    @Test
    public void interstitialLoadsAndShows()
    {
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        assertEquals( List.of( "onInterstitialAdLoaded" ), host.names );
        assertTrue( creativeId( "onInterstitialAdLoaded", 0 ).contains( "1234-5678" ) );

        host.names.clear();
        adapter.showInterstitialAd( parameters, activity, host.listener() );
        assertEquals( List.of( "onInterstitialAdDisplayed", "onInterstitialAdHidden" ), host.names );

        // An error while showing is a display failure, not a load failure.
        host.names.clear();
        // A second show of the same ad, which is expected to fail.
        adapter.showInterstitialAd( parameters, activity, host.listener() );
        assertEquals( List.of( "onInterstitialAdDisplayFailed" ), host.names );
    }

    @Test
    public void showFailsWhenNothingIsLoadedOrTheAdExpired()
    {
        // Showing with nothing loaded gives a display failure with INTERNAL_ERROR and no load
        // callback.
        adapter.showInterstitialAd( parameters, activity, host.listener() );
        adapter.showRewardedAd( parameters, activity, host.listener() );
        assertEquals( MaxAdapterError.INTERNAL_ERROR.getErrorCode(), error( "onInterstitialAdDisplayFailed" ).getErrorCode() );
        assertEquals( MaxAdapterError.INTERNAL_ERROR.getErrorCode(), error( "onRewardedAdDisplayFailed" ).getErrorCode() );

        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        // By one hour after the load both ads count as expired, so each show fails with
        // AD_EXPIRED.
        shadowOf( getMainLooper() ).idleFor( Duration.ofHours( 1 ) );
        host.names.clear();
        adapter.showInterstitialAd( parameters, activity, host.listener() );
        adapter.showRewardedAd( parameters, activity, host.listener() );
        assertEquals( List.of( "onInterstitialAdDisplayFailed", "onRewardedAdDisplayFailed" ), host.names );
        assertEquals( MaxAdapterError.AD_EXPIRED.getErrorCode(), error( "onInterstitialAdDisplayFailed" ).getErrorCode() );
        assertEquals( MaxAdapterError.AD_EXPIRED.getErrorCode(), error( "onRewardedAdDisplayFailed" ).getErrorCode() );
    }

    @Test
    public void onDestroyDestroysLoadedAds()
    {
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        // Only the failure callbacks are checked here, not their error codes.
        adapter.onDestroy();
        host.names.clear();
        adapter.showInterstitialAd( parameters, activity, host.listener() );
        adapter.showRewardedAd( parameters, activity, host.listener() );
        assertEquals( List.of( "onInterstitialAdDisplayFailed", "onRewardedAdDisplayFailed" ), host.names );
    }

    @Test
    public void targetingFromLocalExtrasReachesConfigAndRequest()
    {
        // Numbers pass through as given, and the gender string "1" is parsed to 1. The values
        // reach both the SDK config and the ad request.
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_AGE, 25 );
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_GENDER, "1" );
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_ACTIVATED_TIME, 42L );
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        assertEquals( List.of( 25, 1, 42L ), List.of( BigoAdSdk.config.age, BigoAdSdk.config.gender, BigoAdSdk.config.activatedTime ) );
        AdRequest request = BigoAdSdk.lastRequest;
        assertEquals( List.of( 25, 1, 42L ), List.of( request.age, request.gender, request.activatedTime ) );

        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_AGE, "30" );
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_GENDER, "2" );
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_ACTIVATED_TIME, "43" );
        // There is no idle here: lastRequest is read right after the call, so the request is built
        // during loadRewardedAd itself.
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        request = BigoAdSdk.lastRequest;
        assertEquals( List.of( 30, 2, 43L ), List.of( request.age, request.gender, request.activatedTime ) );

        // "30y" cannot be parsed, so the age is left null without failing the load.
        parameters.localExtraParameters.put( BigoAdsMediationAdapter.KEY_AGE, "30y" );
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        assertNull( BigoAdSdk.lastRequest.age );
    }

    @Test
    public void hostRulesReachSdkAsExtraHostsAndBadOnesDoNotStopTheLoad() throws Exception
    {
        // A rule with an empty host is dropped, and a rule without a country becomes ":host".
        parameters.customParameters.putString( BigoAdsMediationAdapter.KEY_HOST_RULES,
                "[{\"country\":\"SG\",\"host\":\"sg.example\"},{\"country\":\"US\",\"host\":\"\"},{\"host\":\"any.example\"}]" );
        // Rebuilt after the rules are set, so its initialization sees them.
        adapter = initializedAdapter( ConsentDialogState.APPLIES );
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        assertEquals( List.of( "SG:sg.example", ":any.example" ), BigoAdSdk.extraHosts );

        reset();
        // Malformed rules are ignored, and the interstitial still loads.
        parameters.customParameters.putString( BigoAdsMediationAdapter.KEY_HOST_RULES, "not a json array" );
        adapter = initializedAdapter( ConsentDialogState.APPLIES );
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        idle();
        assertEquals( List.of( "onInterstitialAdLoaded" ), host.names );
    }

    @Test
    public void loadErrorsAreMappedKeepingTheBigoCode()
    {
        // A slot without a dash gives no app id, so SDK initialization cannot succeed.
        parameters.thirdPartyAdPlacementId = "5678";
        adapter.loadInterstitialAd( parameters, activity, host.listener() );
        // Nothing arrives at 999 ms; the failure comes at exactly 1000 ms. It is mapped to
        // NOT_INITIALIZED and keeps Bigo's code 1000.
        shadowOf( getMainLooper() ).idleFor( Duration.ofMillis( 999 ) );
        assertTrue( host.names.isEmpty() );
        shadowOf( getMainLooper() ).idleFor( Duration.ofMillis( 1 ) );
        assertEquals( MaxAdapterError.NOT_INITIALIZED.getErrorCode(), error( "onInterstitialAdLoadFailed" ).getErrorCode() );
        assertEquals( 1000, error( "onInterstitialAdLoadFailed" ).getMediatedNetworkErrorCode() );

        parameters.thirdPartyAdPlacementId = "1234-5678";
        // The valid load first initializes the SDK, so the empty slot that follows fails as
        // BAD_REQUEST with Bigo's code 1001 rather than as not initialized.
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        parameters.thirdPartyAdPlacementId = "";
        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        assertEquals( MaxAdapterError.BAD_REQUEST.getErrorCode(), error( "onRewardedAdLoadFailed" ).getErrorCode() );
        assertEquals( 1001, error( "onRewardedAdLoadFailed" ).getMediatedNetworkErrorCode() );
    }

    @Test
    public void adViewLoadsViewOfTheFormatsSizeThatReportsDisplayAndClick()
    {
        adapter.loadAdViewAd( parameters, MaxAdFormat.MREC, activity, host.listener() );
        idle();
        View view = (View) host.arg( "onAdViewAdLoaded", 0 );
        // The view's layout size equals the format's size: 300x250 for MREC and 320x50 for BANNER.
        assertEquals( List.of( 300, 250 ), List.of( view.getLayoutParams().width, view.getLayoutParams().height ) );
        assertTrue( creativeId( "onAdViewAdLoaded", 1 ).contains( "1234-5678" ) );
        activity.addContentView( view, view.getLayoutParams() );
        view.performClick();
        // Displayed arrives only once the view is attached, and clicked after performClick.
        assertEquals( List.of( "onAdViewAdLoaded", "onAdViewAdDisplayed", "onAdViewAdClicked" ), host.names );

        adapter.loadAdViewAd( parameters, MaxAdFormat.BANNER, activity, host.listener() );
        idle();
        view = (View) host.arg( "onAdViewAdLoaded", 0 );
        assertEquals( List.of( 320, 50 ), List.of( view.getLayoutParams().width, view.getLayoutParams().height ) );
    }

    @Test
    public void nativeAdLoadsRendersReportsDisplayAndClickAndExpires()
    {
        adapter.loadNativeAd( parameters, activity, host.listener() );
        idle();
        MaxNativeAd ad = (MaxNativeAd) host.arg( "onNativeAdLoaded", 0 );
        assertEquals( List.of( "Ad of 1234-5678", "Served locally for slot 1234-5678", "Open", "Advertiser of 1234-5678" ),
                      List.of( ad.getTitle(), ad.getBody(), ad.getCallToAction(), ad.getAdvertiser() ) );
        assertTrue( ad.getMediaView() instanceof MediaView );
        assertTrue( ad.getOptionsView() instanceof AdOptionsView );
        assertTrue( creativeId( "onNativeAdLoaded", 1 ).contains( "1234-5678" ) );

        MaxNativeAdView view = new MaxNativeAdView( ad, activity );
        ad.prepareViewForInteraction( view );
        // Each of the two views becomes the first child of its container in the native ad view.
        assertSame( ad.getMediaView(), view.getMediaContentViewGroup().getChildAt( 0 ) );
        assertSame( ad.getOptionsView(), view.getOptionsContentViewGroup().getChildAt( 0 ) );
        activity.setContentView( view );
        view.getCallToActionButton().performClick();
        assertEquals( List.of( "onNativeAdLoaded", "onNativeAdDisplayed", "onNativeAdClicked" ), host.names );

        // A freshly loaded ad is not expired, and it is expired one hour later.
        assertFalse( BigoAdsMediationAdapter.isBigoNativeAdExpired( ad ) );
        shadowOf( getMainLooper() ).idleFor( Duration.ofHours( 1 ) );
        assertTrue( BigoAdsMediationAdapter.isBigoNativeAdExpired( ad ) );
        // A native ad built straight from a Builder, not from a Bigo load, counts as not expired.
        assertFalse( BigoAdsMediationAdapter.isBigoNativeAdExpired( new MaxNativeAd( new MaxNativeAd.Builder() ) ) );
    }

    @Test
    public void collectSignalGivesTheBidderTokenOnceTheSdkIsInitialized()
    {
        // Initialization alone does not initialize the SDK, so collection fails before any load.
        adapter.collectSignal( parameters, activity, host.listener() );
        assertEquals( List.of( "onSignalCollectionFailed" ), host.names );

        adapter.loadRewardedAd( parameters, activity, host.listener() );
        idle();
        adapter.collectSignal( parameters, activity, host.listener() );
        // After a load, the token begins with the app id and a colon.
        assertTrue( ( (String) host.arg( "onSignalCollected", 0 ) ).startsWith( "1234:" ) );
    }
}
