/*
 * Bridges the host mediation framework to the BigoAdSdk library for interstitial, rewarded,
 * banner-style and native ads, plus bidder-token collection. initialize only caches an application
 * context, pushes consent and builds a shared ext string. BigoAdSdk itself is started lazily by
 * makeSureInitWithSlotRequest on the first load, which gathers targeting values into a
 * BigoParameter and then runs a format-specific request builder. Load listeners store each loaded
 * ad in an instance field; the show methods, the native wrapper and onDestroy later read those
 * fields. Bigo error codes are translated by toMaxError before they reach any framework listener.
 */
package com.soltafen.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.soltafen.impl.sdk.utils.BundleUtils;
import com.soltafen.mediation.MaxAdFormat;
import com.soltafen.mediation.MaxReward;
import com.soltafen.mediation.adapter.MaxAdViewAdapter;
import com.soltafen.mediation.adapter.MaxAdapter;
import com.soltafen.mediation.adapter.MaxAdapterError;
import com.soltafen.mediation.adapter.MaxInterstitialAdapter;
import com.soltafen.mediation.adapter.MaxNativeAdAdapter;
import com.soltafen.mediation.adapter.MaxRewardedAdapter;
import com.soltafen.mediation.adapter.MaxSignalProvider;
import com.soltafen.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.soltafen.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.soltafen.mediation.adapter.parameters.MaxAdapterParameters;
import com.soltafen.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.soltafen.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.soltafen.mediation.nativeAds.MaxNativeAd;
import com.soltafen.mediation.nativeAds.MaxNativeAdView;
import com.soltafen.sdk.soltafenSdk;
import com.soltafen.sdk.soltafenSdkConfiguration;
import com.soltafen.sdk.soltafenSdkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * One adapter instance may serve several formats at once, and each format keeps a single current
 * ad in its own field.
 */
public class BigoAdsMediationAdapter
        extends MediationAdapterBase
        implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, MaxNativeAdAdapter, MaxSignalProvider
{
    private static final String TAG = "BigoAdsMediationAdapter";

    /**
     * Set by RewardedAdListener when a load succeeds, and read by showRewardedAd; a later
     * successful load replaces it.
     */
    private        RewardVideoAd rewardedAd;
    /**
     * Set by InterstitialAdListener.onAdLoaded and read by showInterstitialAd; stays null until a
     * load succeeds.
     */
    private        InterstitialAd interstitialAd;
    /**
     * Swapped by AdViewListener.onAdLoaded, which destroys the previous banner, and cleared in
     * onDestroy.
     */
    private        BannerAd       bannerAd;
    /**
     * Holds the most recently loaded native ad; every MaxBigoNativeAd wrapper reads this field,
     * not a copy of its own ad.
     */
    private        NativeAd       nativeAd;
    /**
     * Static, so it is shared by every adapter instance; it is built at most once, by the first
     * updatePrivacyAndEnsureExt call that reaches it, and then passed to each loader through
     * withExt when it is non-empty.
     */
    private static String extString;
    /**
     * Captured from the first non-null activity seen by initialize; it is the fallback context for
     * lazy SDK startup when a load call has no activity.
     */
    private        Context        applicationContext;
    /**
     * Raw JSON text of the host_rules custom parameter from initialization; initInternal uses it
     * unless the load's own custom parameters supply a non-empty value.
     */
    private        String         hostRulesExt;

    /**
     * Gender codes returned by BigoParameter.getGender and passed unchanged to the request
     * builders and AdConfig.
     */
    public static final  int    GENDER_FEMALE           = 1;
    public static final  int    GENDER_MALE             = 2;
    /**
     * Key under which the loaded ad's creative id is put in the extra-info bundle of every load
     * callback.
     */
    private static final String KEY_CREATIVE_ID         = "creative_id";
    /**
     * Keys that BigoParameter looks up in the local extra parameters of the load request.
     */
    public static final  String KEY_AGE                 = "bigoads_age";
    public static final  String KEY_GENDER              = "bigoads_gender";
    public static final  String KEY_ACTIVATED_TIME      = "bigoads_activated_time";
    /**
     * Read from custom parameters, both at initialization and at load time; expected to hold a
     * JSON array of objects with "country" and "host" fields.
     */
    public static final  String KEY_HOST_RULES          = "host_rules"; //Type: JSON

    public BigoAdsMediationAdapter(final soltafenSdk sdk)
    {
        super( sdk );
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener)
    {
        // The context is cached only once; later initialize calls keep the first application
        // context.
        if ( applicationContext == null && activity != null ) {
            applicationContext = activity.getApplicationContext();
        }
        // Privacy updates and the ext string need a context; without one, this step is skipped
        // entirely.
        if ( applicationContext != null ) {
            updatePrivacyAndEnsureExt( applicationContext, parameters );
        }
        // Success is reported as soon as a context exists; BigoAdSdk.initialize is not called here
        // but on the first ad load.
        if ( onCompletionListener != null ) {
            if ( applicationContext == null ) {
                onCompletionListener.onCompletion( MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, "empty context" );
            } else {
                onCompletionListener.onCompletion( MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null );
            }
        }
    }

    /**
     * Runs loadTask exactly once with a BigoParameter built from the request, first starting
     * BigoAdSdk if it is not running. If no context is available at all, loadTask runs immediately
     * without initialization.
     */
    private void makeSureInitWithSlotRequest(final String adPlacementId, final Activity activity, final MaxAdapterParameters parameters, final ValueCallback<BigoParameter> loadTask) {
        Context   context  = activity;
        // An activity passed to the load call takes priority; the cached application context is
        // only a fallback.
        boolean   needInit = !BigoAdSdk.isInitialized();
        String    appId    = "";
        BigoParameter bigoParameter;

        if ( needInit ) {
            if ( context == null ) {
                context = applicationContext;
            }
            // Initialization is attempted only when some context exists; otherwise control falls
            // through to the direct loadTask call.
            needInit = ( context != null );

            if ( needInit ) {
                // Slot ids are expected in the form "$appId-$slotId"; the app id is taken from the first part.
                if ( adPlacementId != null && !adPlacementId.isEmpty() ) {
                    // For example "12345-67890" yields appId "12345"; "12345" alone yields a
                    // single split, so appId stays empty; "-67890" yields an empty first part, so
                    // appId also stays empty.
                    String[] splits = adPlacementId.split( "-" );
                    if ( splits != null && splits.length >= 2 ) {
                        if ( splits[0] != null && !splits[0].isEmpty() ) {
                            appId = splits[0];
                        }
                    }
                }
            }
        }

        // Built before the branch so both the initialized and uninitialized paths hand the same
        // targeting values to loadTask.
        bigoParameter = new BigoParameter( parameters );
        if ( needInit ) {
            d("Initialize bigo sdk before requesting ad.");
            // Guards against running loadTask twice, since both the timer and the init callback
            // may fire.
            final AtomicBoolean called = new AtomicBoolean( false );
            // After 1000 ms the load proceeds whether or not initialization has finished; if init
            // reports success first, this timer finds the flag already set and does nothing.
            new Handler( Looper.getMainLooper() ).postDelayed(() -> {
                if ( called.compareAndSet( false, true ) ) {
                    loadTask.onReceiveValue( bigoParameter );
                }
            },1000 );
            // Only INITIALIZED_SUCCESS triggers the load here; a failure leaves the 1000 ms timer
            // as the only path to loadTask.
            initInternal( appId, parameters, bigoParameter, context, (status, error) -> {
                if ( status == InitializationStatus.INITIALIZED_SUCCESS ) {
                    if ( called.compareAndSet( false, true ) ) {
                        loadTask.onReceiveValue( bigoParameter );
                    }
                }
            });
        } else {
            // Already initialized, or no context to initialize with: the load runs synchronously
            // on the caller's thread.
            loadTask.onReceiveValue( bigoParameter );
        }
    }

    /**
     * Age, gender and activated time equal to UNKNOWN_VALUE (-1) mean "not set" and are left off
     * the config. The extra hosts are added before BigoAdSdk.initialize is called.
     */
    private void initInternal(final String appId, final MaxAdapterParameters parameters, final BigoParameter bigoParameter, final Context context, final OnCompletionListener onCompletionListener)
    {
        try {
            // The app id may be empty when the slot id had no "-" separated prefix; it is passed
            // through unchanged.
            AdConfig.Builder builder = new AdConfig.Builder();
            builder.setAppId( appId );

            if ( bigoParameter != null && bigoParameter.age != BigoParameter.UNKNOWN_VALUE ) {
                builder.setAge( bigoParameter.age );
            }

            if ( bigoParameter != null && bigoParameter.gender != BigoParameter.UNKNOWN_VALUE ) {
                builder.setGender( bigoParameter.gender );
            }

            if ( bigoParameter != null && bigoParameter.activatedTime != BigoParameter.UNKNOWN_VALUE ) {
                builder.setActivatedTime( bigoParameter.activatedTime );
            }

            try {
                // Starts from the host rules cached at initialization.
                String hostRuleValues = hostRulesExt;
                // 如果 parameters 占有，则 override 当前配置
                if ( parameters != null ) {
                    Bundle customBundle = parameters.getCustomParameters();
                    if ( customBundle != null && customBundle.containsKey( KEY_HOST_RULES ) ) {
                        // The bundle is converted to JSON so the value can be read as a string
                        // whatever type it was stored under.
                        JSONObject customParameters = BundleUtils.toJSONObject( customBundle );
                        String     dynamicRules     = customParameters.optString( KEY_HOST_RULES, "" );
                        if ( !TextUtils.isEmpty( dynamicRules ) ) {
                            hostRuleValues = dynamicRules;
                        }
                    }
                }

                // Malformed JSON throws here and is caught below, so SDK initialization still
                // continues without extra hosts.
                if ( !TextUtils.isEmpty( hostRuleValues ) ) {
                    JSONArray jsonArray = new JSONArray( hostRuleValues );
                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        JSONObject values  = jsonArray.optJSONObject( i );
                        if ( values != null ) {
                            String     country = values.optString("country");
                            String     host    = values.optString("host");
                            // Entries without a host are skipped; the country may be empty and is
                            // passed as is.
                            if ( !TextUtils.isEmpty( host ) ) {
                                BigoAdSdk.addExtraHost( country, host );
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Built after the host rules are applied, so any extra hosts are registered before
            // BigoAdSdk.initialize runs.
            AdConfig adConfig = builder.build();

            // The SDK is always started with the application context, even when an activity was
            // supplied.
            BigoAdSdk.initialize( context.getApplicationContext(), adConfig, new BigoAdSdk.InitListener() {
                @Override
                public void onInitialized() {
                    log("Bigo ads sdk initialized");
                    if ( onCompletionListener != null ) {
                        onCompletionListener.onCompletion( InitializationStatus.INITIALIZED_SUCCESS, null );
                    }
                }
            } );
        } catch (Exception exception) {
            // Any exception while building the config or starting the SDK is reported as
            // INITIALIZED_FAILURE with the exception text as the message.
            if ( onCompletionListener != null ) {
                onCompletionListener.onCompletion( InitializationStatus.INITIALIZED_FAILURE, String.valueOf( exception ) );
            }
            exception.printStackTrace();
        }
    }

    /**
     * Consent is pushed to BigoAdSdk on every call, while the ext string is built only while
     * extString is still null. The host rules are refreshed whenever the init custom parameters
     * contain the key.
     */
    private void updatePrivacyAndEnsureExt(final Context context, final MaxAdapterInitializationParameters parameters)
    {
        // Returns a JSON object only while extString is null and parameters are present; otherwise
        // null.
        JSONObject privacyExt = updatePrivacy( context, parameters );
        // Once extString is set, later calls never rebuild it, so the versions and privacy flags
        // stay as first recorded.
        if ( extString == null ) {
            if ( privacyExt == null ) {
                privacyExt = new JSONObject();
            }
            try {
                String maxVersion     = soltafenSdk.VERSION;
                String adapterVersion = getAdapterVersion();
                String sdkVersion     = getSdkVersion();

                if ( !TextUtils.isEmpty( maxVersion ) ) {
                    privacyExt.putOpt("maxVersion", maxVersion);
                }

                if ( !TextUtils.isEmpty( adapterVersion ) ) {
                    privacyExt.putOpt("adapterVersion", adapterVersion);
                }

                if ( !TextUtils.isEmpty( sdkVersion ) ) {
                    privacyExt.putOpt("sdkVersion", sdkVersion);
                }

                // If putOpt throws, extString stays null and the next call tries again.
                extString = privacyExt.toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Overwrites any previous host rules only when the key is present; an absent key keeps the
        // cached value.
        if ( parameters != null ) {
            try {
                Bundle customBundle = parameters.getCustomParameters();
                if ( customBundle != null && customBundle.containsKey( KEY_HOST_RULES ) ) {
                    JSONObject customParameters = BundleUtils.toJSONObject( customBundle );
                    // A present key with a non-string or empty value yields an empty string, which
                    // initInternal treats as no rules.
                    hostRulesExt = customParameters.optString( KEY_HOST_RULES, "" );
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 更新 mode consent 到 bigo 并生成可携带的 ext string
     * @param context
     * @param parameters
     * @return json object
     */
    private JSONObject updatePrivacy(final Context context, final MaxAdapterInitializationParameters parameters)
    {
        // Without parameters no consent is pushed and no privacy JSON is produced.
        if ( parameters == null ) {
            return null;
        }

        try {
            JSONObject privacyExt  = null;
            // The JSON is only collected while the shared ext string has not yet been built;
            // consent is still applied to BigoAdSdk either way.
            if ( extString == null ) {
                privacyExt = new JSONObject();
            }

            // Stays null when the consent dialog does not apply, so the ext then records "GDPR" as
            // the string "null".
            Boolean hasUserConsent = null;
            // GDPR consent is forwarded only when the wrapping SDK's consent dialog state is
            // APPLIES.
            if ( getWrappingSdk().getConfiguration().getConsentDialogState() == soltafenSdkConfiguration.ConsentDialogState.APPLIES ) {
                /**
                 * hasUserConsent : true / false -> passed to BigoAdSdk.setUserConsent
                 *                : null -> do nothing
                 */
                hasUserConsent = getPrivacySetting( "hasUserConsent", parameters );
                if ( hasUserConsent != null ) {
                    BigoAdSdk.setUserConsent( context, ConsentOptions.GDPR, hasUserConsent );
                }
            }

            if ( privacyExt != null ) {
                // Encodes the tri-state flag: true becomes 1, false becomes 0 and unknown becomes
                // the string "null"; the same scheme is used for the flags below.
                privacyExt.putOpt( "GDPR", hasUserConsent == null ? "null" : (hasUserConsent ? 1 : 0) );
            }

            // The do-not-sell setting is read only when soltafenSdk.VERSION_CODE is at least
            // 91100; below that, no "isDoNotSell" entry is written at all.
            if ( soltafenSdk.VERSION_CODE >= 91100 ){
                final Boolean isDoNotSell = getPrivacySetting( "isDoNotSell", parameters );
                if ( isDoNotSell != null ) {
                    // CCPA consent is the negation of do-not-sell: isDoNotSell true sends consent
                    // false.
                    BigoAdSdk.setUserConsent( context, ConsentOptions.CCPA, !isDoNotSell  );
                }

                if ( privacyExt != null ) {
                    privacyExt.putOpt( "isDoNotSell", isDoNotSell == null ? "null" : (isDoNotSell ? 1 : 0) );
                }
            }

            // Only recorded in the ext; nothing is forwarded to BigoAdSdk for this flag.
            final Boolean isAgeRestrictedUser = getPrivacySetting( "isAgeRestrictedUser", parameters );
            if ( privacyExt != null ) {
                privacyExt.putOpt( "isAgeRestrictedUser", isAgeRestrictedUser == null ? "null" : (isAgeRestrictedUser ? 1 : 0) );
            }
            // Any exception in this method returns null, so the caller starts a fresh JSON object
            // holding only the version fields.
            return privacyExt;
        } catch ( Exception exception ) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSdkVersion()
    {
        return BigoAdSdk.getSDKVersion();
    }

    @Override
    public String getAdapterVersion()
    {
        return "4.8.1.0";
    }

    /**
     * Destroys and clears every ad this adapter holds; each field is null-checked, so calling this
     * twice is harmless.
     */
    @Override
    public void onDestroy()
    {
        if ( interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            log("Destroy interstitial ad."  );
        }

        if ( rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
            log("Destroy reward video ad."  );
        }

        if ( bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            log("Destroy banner ad."  );
        }

        if ( nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            log("Destroy native ad."  );
        }
    }

    /**
     * Returns the SDK's bidder token synchronously; an empty or invalid token reports failure
     * instead.
     */
    @Override
    public void collectSignal(MaxAdapterSignalCollectionParameters parameters, Activity activity, MaxSignalCollectionListener callback)
    {
        log("Collecting signal...");

        String token = BigoAdSdk.getBidderToken();
        if ( soltafenSdkUtils.isValidString( token ) ) {
            callback.onSignalCollected( token );
        } else {
            callback.onSignalCollectionFailed( "Bigo ads bidder token is empty." );
        }
    }

    /**
     * The slot id goes both to makeSureInitWithSlotRequest for the app-id prefix and to the
     * request itself; the loaded ad arrives later in InterstitialAdListener.
     */
    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener)
    {
        final String             thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
        final String             bidResponse             = parameters.getBidResponse();
        // The bid response is used only to label the log line; the request built below is the same
        // for bidding and non-bidding loads.
        final boolean            isBiddingAd             = soltafenSdkUtils.isValidString( bidResponse );
        log("Loading " + ( isBiddingAd ? "bidding " : "" ) + "interstitial ad with slot id " + thirdPartyAdPlacementId );

        // The lambda may run immediately or on the main looper after initialization or the 1000 ms
        // timeout.
        makeSureInitWithSlotRequest( thirdPartyAdPlacementId, activity, parameters,(bigoParameter) -> {
            InterstitialAdRequest.Builder requestBuilder = new InterstitialAdRequest.Builder();
            requestBuilder.withSlotId( thirdPartyAdPlacementId );

            if ( bigoParameter != null && bigoParameter.age != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withAge( bigoParameter.age );
            }

            if ( bigoParameter != null && bigoParameter.gender != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withGender( bigoParameter.gender );
            }

            if ( bigoParameter != null && bigoParameter.activatedTime != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withActivatedTime( bigoParameter.activatedTime );
            }

            // The listener stores the loaded ad in interstitialAd and reports to the framework
            // listener.
            final InterstitialAdLoader.Builder builder = new InterstitialAdLoader.Builder()
                                                         .withAdLoadListener( new InterstitialAdListener( thirdPartyAdPlacementId, listener ) );

            // Reads the static ext string at load time, so it is included once any initialize call
            // has built it.
            if ( !TextUtils.isEmpty( extString ) ) {
                builder.withExt( extString );
            }

            builder.build().loadAd( requestBuilder.build() );
        });
    }

    /**
     * Builds and sends a banner request once targeting values are ready; the loaded ad and view
     * arrive in AdViewListener.
     */
    private void onAdViewAdParameterReady(MaxAdFormat adFormat, String slotId, MaxAdViewAdapterListener listener, BigoParameter bigoParameter)
    {
        BannerAdRequest.Builder requestBuilder = new BannerAdRequest.Builder();
        if ( bigoParameter != null && bigoParameter.age != BigoParameter.UNKNOWN_VALUE ) {
            requestBuilder.withAge( bigoParameter.age );
        }

        if ( bigoParameter != null && bigoParameter.gender != BigoParameter.UNKNOWN_VALUE ) {
            requestBuilder.withGender( bigoParameter.gender );
        }

        if ( bigoParameter != null && bigoParameter.activatedTime != BigoParameter.UNKNOWN_VALUE ) {
            requestBuilder.withActivatedTime( bigoParameter.activatedTime );
        }

        // The Bigo size comes from the framework format's height via toBigoAdSize.
        BannerAdRequest request = requestBuilder.withSlotId( slotId )
                                                .withAdSizes( toBigoAdSize( adFormat.getSize().getWidth(), adFormat.getSize().getHeight() ) )
                                                .build();
        BannerAdLoader.Builder builder = new BannerAdLoader.Builder().withAdLoadListener( new AdViewListener( slotId, adFormat, listener ) );
        if ( !TextUtils.isEmpty( extString ) ) {
            builder.withExt( extString );
        }

        builder.build().loadAd( request );
    }

    /**
     * Serves every view-based format (banner, leader, medium rectangle); the label only changes
     * the log text.
     */
    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener)
    {
        final String  slotId      = parameters.getThirdPartyAdPlacementId();
        final String  bidResponse = parameters.getBidResponse();
        final boolean isBiddingAd = soltafenSdkUtils.isValidString( bidResponse );
        log("Loading " + ( isBiddingAd ? "bidding " : "" ) + adFormat.getLabel() + " ad with slot id " + slotId );

        // Delegates to onAdViewAdParameterReady once the SDK is ready or the init wait has ended.
        makeSureInitWithSlotRequest( slotId, activity, parameters, (bigoParameter) -> onAdViewAdParameterReady( adFormat, slotId, listener, bigoParameter ) );
    }

    /**
     * The native load passes both the activity and its application context to NativeAdListener,
     * which needs a context to create the media and options views.
     */
    @Override
    public void loadNativeAd(MaxAdapterResponseParameters parameters, Activity activity, MaxNativeAdAdapterListener listener)
    {
        final String thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();

        log("Loading native ad with slot id \"" + thirdPartyAdPlacementId + "\"...");

        makeSureInitWithSlotRequest( thirdPartyAdPlacementId, activity, parameters,( bigoParameter ) -> {
            NativeAdRequest.Builder requestBuilder = new NativeAdRequest.Builder();
            if ( bigoParameter != null && bigoParameter.age != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withAge( bigoParameter.age );
            }

            if ( bigoParameter != null && bigoParameter.gender != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withGender( bigoParameter.gender );
            }

            if ( bigoParameter != null && bigoParameter.activatedTime != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withActivatedTime( bigoParameter.activatedTime);
            }

            NativeAdRequest request    = requestBuilder.withSlotId( thirdPartyAdPlacementId ).build();
            // A null activity gives a null application context here, and NativeAdListener then
            // builds the ad without media or options views.
            NativeAdLoader.Builder  builder = new NativeAdLoader.Builder()
                                            .withAdLoadListener( new NativeAdListener( parameters, ( activity == null ? null : activity.getApplicationContext() ), activity, listener ) );
            if ( !TextUtils.isEmpty( extString ) ) {
                builder.withExt( extString );
            }
            builder.build().loadAd( request );
        });
    }

    /**
     * The listener is created before initialization so the same instance receives the load result
     * and later the reward and close events.
     */
    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener)
    {
        final String              adPlacementId = parameters.getThirdPartyAdPlacementId();
        final String              bidResponse   = parameters.getBidResponse();
        final boolean             isBiddingAd   = soltafenSdkUtils.isValidString( bidResponse );
        // One RewardedAdListener per load call, so its hasGrantedReward flag starts false for each
        // new ad.
        final RewardedAdListener  adListener    = new RewardedAdListener( adPlacementId, listener );

        log("Loading " + ( isBiddingAd ? "bidding " : "" ) + "rewarded ad with slot id " + adPlacementId );

        // Request fields are added only when known; UNKNOWN_VALUE (-1) entries are left off.
        makeSureInitWithSlotRequest( adPlacementId, activity, parameters,(bigoParameter) -> {
            RewardVideoAdRequest.Builder requestBuilder = new RewardVideoAdRequest.Builder();
            if ( bigoParameter != null && bigoParameter.age != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withAge( bigoParameter.age );
            }

            if ( bigoParameter != null && bigoParameter.gender != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withGender( bigoParameter.gender );
            }

            if ( bigoParameter != null && bigoParameter.activatedTime != BigoParameter.UNKNOWN_VALUE ) {
                requestBuilder.withActivatedTime( bigoParameter.activatedTime );
            }

            RewardVideoAdRequest request = requestBuilder.withSlotId( adPlacementId ).build();
            RewardVideoAdLoader.Builder builder = new RewardVideoAdLoader.Builder().withAdLoadListener( adListener );

            if ( !TextUtils.isEmpty( extString ) ) {
                builder.withExt( extString );
            }

            builder.build().loadAd( request );
        });
    }


    /**
     * Shows the most recently loaded interstitial; display events arrive through the interaction
     * listener set in InterstitialAdListener.
     */
    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener)
    {
        if ( interstitialAd == null ) {
            if ( listener != null ) {
                // Code 1005 maps to INTERNAL_ERROR through toMaxError, with 1005 kept as the
                // mediated network code.
                listener.onInterstitialAdDisplayFailed( toMaxError( 1005, "empty interstitial display ad." ) );
            }
            return;
        }

        // Code 2000 maps to AD_EXPIRED, so an expired ad is reported as such rather than shown.
        if ( interstitialAd.isExpired() ) {
            if ( listener != null ) {
                listener.onInterstitialAdDisplayFailed( toMaxError( 2000, "expired interstitial display ad." ) );
            }
            return;
        }

        log("Showing interstitial ad for slot id " + parameters.getThirdPartyAdPlacementId() );

        // If the runtime library lacks show(Activity), the no-argument show() is used instead.
        try {
            interstitialAd.show( activity );
        } catch ( NoSuchMethodError exception ) {
            exception.printStackTrace();
            interstitialAd.show();
        }
    }

    /**
     * Mirrors showInterstitialAd for the rewarded ad, but configures the reward before showing so
     * onAdClosed can read it through getReward.
     */
    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener)
    {
        if ( rewardedAd == null ) {
            if ( listener != null ) {
                listener.onRewardedAdDisplayFailed( toMaxError( 1005, "empty reward video display ad." ));
            }
            return;
        }

        if ( rewardedAd.isExpired() ) {
            if ( listener != null ) {
                listener.onRewardedAdDisplayFailed( toMaxError( 2000, "expired reward video display ad.") );
            }
            return;
        }

        log("Showing rewarded ad for slot id " + parameters.getThirdPartyAdPlacementId() );

        // Must run before show so the reward is in place when onAdClosed calls getReward.
        configureReward( parameters );
        try {
            rewardedAd.show( activity );
        } catch ( NoSuchMethodError exception ) {
            exception.printStackTrace();
            rewardedAd.show();
        }
    }

    /**
     * Calls a no-argument getter named by privacySetting on the parameters object through
     * reflection and returns its Boolean value. A missing method, a failing call or a non-Boolean
     * result all yield null.
     */
    private Boolean getPrivacySetting(final String privacySetting, final MaxAdapterParameters parameters)
    {
        if ( parameters == null ) return null;

        try
        {
            // getMethod only finds public methods, including inherited ones.
            Method settingGetter = parameters.getClass().getMethod( privacySetting );
            return (Boolean) settingGetter.invoke( parameters );
        }
        catch ( Exception exception )
        {
            log("Error getting privacy setting " + privacySetting + " with exception: ", exception );
        }

        // Not defined
        return null;
    }

    /**
     * Returns the largest of four sizes whose height is no greater than the requested height, else
     * BANNER. For example, a height at least MEDIUM_RECTANGLE's but below LARGE_RECTANGLE's gives
     * MEDIUM_RECTANGLE.
     */
    private AdSize toBigoAdSize(int width, int height)
    {
        if ( height >= AdSize.LARGE_RECTANGLE.getHeight() ) {
            return AdSize.LARGE_RECTANGLE;
        } else  if ( height >= AdSize.MEDIUM_RECTANGLE.getHeight() ) {
            return AdSize.MEDIUM_RECTANGLE;
        } else if ( height >= AdSize.LARGE_BANNER.getHeight() ) {
            return AdSize.LARGE_BANNER;
        } else {
            return AdSize.BANNER;
        }
    }

    /**
     * Receives the banner load result for one slot and format, forwards it to the framework
     * listener and keeps the adapter's bannerAd field current.
     */
    private class AdViewListener
            implements AdLoadListener<BannerAd>
    {
        private final MaxAdFormat             adFormat;
        private final MaxAdViewAdapterListener listener;
        private final String                   slotId;

        AdViewListener(final String slotId, final MaxAdFormat adFormat, final MaxAdViewAdapterListener listener)
        {
            this.slotId   = slotId;
            this.adFormat = adFormat;
            this.listener = listener;
        }

        /**
         * A load failure is translated once and logged with both the framework and Bigo codes
         * before being reported.
         */
        @Override
        public void onError(AdError error)
        {
            MaxAdapterError adapterError = toMaxError( error.getCode(), error.getMessage() );
            log(adFormat.getLabel() + " ad (" + slotId + ") failed to load with error: " + stringError( adapterError ) );

            listener.onAdViewAdLoadFailed( adapterError );
        }

        /**
         * Sets the interaction listener before handing the view over, so impressions and clicks
         * that follow are forwarded.
         */
        @Override
        public void onAdLoaded(BannerAd ad)
        {
            log(adFormat.getLabel() + " ad (" + slotId + ") loaded." );
            ad.setAdInteractionListener( new AdInteractionListener() {
                @Override
                public void onAdError(AdError error) {
                    MaxAdapterError adapterError = toMaxError( error.getCode(), error.getMessage() );
                    log(adFormat.getLabel() + " ad failed to display: " + slotId + ", error: " + stringError( adapterError ) );
                    listener.onAdViewAdDisplayFailed( adapterError );
                }

                @Override
                public void onAdImpression() {
                    log(adFormat.getLabel() + " ad shown: " + slotId );
                    listener.onAdViewAdDisplayed();
                }

                @Override
                public void onAdClicked() {
                    log(adFormat.getLabel() + " ad clicked: " + slotId );
                    listener.onAdViewAdClicked();
                }

                // Open and close events have no banner counterpart in the framework listener and
                // are ignored.
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            // The bundle holds only the creative id, which may be null if the ad provides none.
            Bundle extraInfo = new Bundle( 1 );
            extraInfo.putString( KEY_CREATIVE_ID, ad.getCreativeId() );
            // The new ad is stored before the old one is destroyed; an identical reference is not
            // destroyed, so a repeated callback with the same ad keeps it alive.
            BannerAd oldAd = bannerAd;
            bannerAd = ad;
            if ( oldAd != null && oldAd != ad ) {
                oldAd.destroy();
            }
            // The view comes from ad.adView(), and the framework places it in its own container.
            listener.onAdViewAdLoaded( ad.adView(), extraInfo );
        }
    }

    /**
     * Stores the loaded interstitial in the adapter and maps its interaction events: impression to
     * displayed, close to hidden, errors to display failure.
     */
    private final class InterstitialAdListener
            implements AdLoadListener<InterstitialAd>
    {
        private final String slotId;
        private final MaxInterstitialAdapterListener listener;

        InterstitialAdListener(final String slotId, final MaxInterstitialAdapterListener listener)
        {
            this.slotId   = slotId;
            this.listener = listener;
        }

        @Override
        public void onError(AdError error)
        {
            MaxAdapterError adapterError = toMaxError( error.getCode(), error.getMessage() );
            log("Interstitial ad (" + slotId + ") failed to load with error: " + stringError( adapterError ) );

            listener.onInterstitialAdLoadFailed( adapterError );
        }

        /**
         * The interaction listener is attached before the ad is stored and reported, so no event
         * from a show call is missed.
         */
        @Override
        public void onAdLoaded(InterstitialAd ad)
        {
            ad.setAdInteractionListener( new AdInteractionListener() {
                @Override
                public void onAdError(AdError adError)
                {
                    MaxAdapterError adapterError = toMaxError( adError.getCode(), adError.getMessage() );
                    log("Interstitial ad failed to display: " + slotId + ", error: " + stringError( adapterError ));
                    listener.onInterstitialAdDisplayFailed( adapterError );
                }

                @Override
                public void onAdImpression() {
                    log("Bigo ads interstitial ad impression." );
                    listener.onInterstitialAdDisplayed();
                }

                @Override
                public void onAdClicked() {
                    log("Bigo ads interstitial ad clicked." );
                    listener.onInterstitialAdClicked();
                }

                @Override
                public void onAdOpened() {
                    log("Bigo ads interstitial ad opened." );
                }

                @Override
                public void onAdClosed() {
                    log("Bigo ads interstitial ad closed." );
                    listener.onInterstitialAdHidden();
                }
            });

            Bundle extraInfo = new Bundle( 1 );
            extraInfo.putString( KEY_CREATIVE_ID, ad.getCreativeId() );
            // Replaces any previous interstitial without destroying it; onDestroy only reaches the
            // current one.
            interstitialAd = ad;
            log("Interstitial ad loaded: " + slotId);
            listener.onInterstitialAdLoaded( extraInfo );
        }
    }

    /**
     * Tracks whether the ad signalled a reward and decides at close time whether to call
     * onUserRewarded.
     */
    private class RewardedAdListener
    implements AdLoadListener<RewardVideoAd>
    {
        private final String                   slotId;
        private final MaxRewardedAdapterListener listener;

        /**
         * Set by onAdRewarded and read in onAdClosed; it is never reset, which is fine because
         * each load creates a new listener.
         */
        private boolean hasGrantedReward;


        RewardedAdListener(final String adPlacementId, final MaxRewardedAdapterListener listener)
        {
            this.slotId   = adPlacementId;
            this.listener = listener;
        }

        @Override
        public void onError(AdError error)
        {
            MaxAdapterError adapterError = toMaxError( error.getCode(), error.getMessage() );
            log("Rewarded ad (" + slotId + ") failed to load with error: " + stringError( adapterError ) );
            listener.onRewardedAdLoadFailed( adapterError );
        }

        @Override
        public void onAdLoaded(RewardVideoAd ad)
        {
            // Rewarded events reach the framework in this order: impression gives displayed and
            // video started, onAdRewarded gives video completed, and close gives the reward then
            // hidden.
            ad.setAdInteractionListener( new RewardAdInteractionListener() {
                @Override
                public void onAdRewarded() {
                    log("Rewarded ad video completed: " + slotId);
                    listener.onRewardedAdVideoCompleted();
                    log("Rewarded user with reward.");
                    hasGrantedReward = true;
                }

                @Override
                public void onAdError(AdError adError)
                {
                    MaxAdapterError adapterError = toMaxError( adError.getCode(), adError.getMessage() );
                    log("Rewarded ad failed to display: " + slotId + ", error: " + stringError( adapterError ));
                    listener.onRewardedAdDisplayFailed( adapterError );
                }

                // Both the display and video-start callbacks fire on the impression, since there
                // is no separate video-start event.
                @Override
                public void onAdImpression() {
                    log("Rewarded ad displayed: " + slotId);
                    listener.onRewardedAdDisplayed();
                    listener.onRewardedAdVideoStarted();
                }

                @Override
                public void onAdClicked() {
                    log("Rewarded ad clicked: " + slotId);
                    listener.onRewardedAdClicked();
                }

                // Reward delivery happens on close, not when onAdRewarded fires.
                @Override
                public void onAdClosed() {
                    log("Rewarded ad hidden: " + slotId);

                    // The reward is granted if the ad reported a reward or the base class says to
                    // always reward, for example after the user skipped early.
                    if ( hasGrantedReward || shouldAlwaysRewardUser()) {
                        MaxReward reward = getReward();
                        log("Rewarded user with reward: " + reward);
                        listener.onUserRewarded( reward );
                    }

                    // Hidden is reported after any reward, so the reward callback always comes
                    // first.
                    listener.onRewardedAdHidden();
                }

                @Override
                public void onAdOpened() {
                }
            });

            // The ad is stored in rewardedAd before the load is reported, so showRewardedAd can
            // find it as soon as the framework reacts.
            Bundle extraInfo = new Bundle( 1 );
            extraInfo.putString( KEY_CREATIVE_ID, ad.getCreativeId() );
            rewardedAd = ad;

            log("Rewarded ad loaded: " + slotId);
            listener.onRewardedAdLoaded( extraInfo );
        }
    }

    /**
     * Handles both the native load result and the ad's interaction events, so a single object is
     * set as the ad's interaction listener.
     */
    private class NativeAdListener
    implements AdLoadListener<NativeAd>, AdInteractionListener
    {
        final String slotId;
        final Bundle serverParameters;
        final Context applicationContext;
        private final MaxNativeAdAdapterListener listener;
        /**
         * Held weakly so a pending load does not keep the activity alive; a collected activity
         * falls back to the application context.
         */
        private final WeakReference<Activity> activityRef;

        NativeAdListener(final MaxAdapterResponseParameters parameters, final Context applicationContext, final Activity activity, final MaxNativeAdAdapterListener listener)
        {
            this.slotId = parameters.getThirdPartyAdPlacementId();
            this.serverParameters = parameters.getServerParameters();
            this.applicationContext = applicationContext;
            this.activityRef = new WeakReference<>( activity );
            this.listener = listener;
        }

        @Override
        public void onError(AdError error)
        {
            MaxAdapterError adapterError = toMaxError( error.getCode(), error.getMessage() );
            log("Native ad (" + slotId + ") failed to load with error: " + stringError( adapterError ) );

            listener.onNativeAdLoadFailed( adapterError );
        }

        /**
         * Stores the ad, then builds the framework native ad on the UI thread, since MediaView and
         * AdOptionsView are views.
         */
        @Override
        public void onAdLoaded(final NativeAd ad)
        {
            Activity activity = activityRef.get();
            // Prefers the live activity, then the application context given at load time; both may
            // be null.
            final Context context = activity == null ? applicationContext : activity;
            ad.setAdInteractionListener( this );
            log("Native ad loaded: " + slotId + ". Preparing assets..." );

            Bundle extraInfo = new Bundle( 1 );
            extraInfo.putString( KEY_CREATIVE_ID, ad.getCreativeId() );
            // Assigned before the UI-thread work, so MaxBigoNativeAd methods already see this ad
            // when the framework receives it.
            nativeAd = ad;

            // The callback may arrive on a background thread; view creation and the loaded
            // callback are moved to the UI thread.
            soltafenSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaView mediaView = null;
                    AdOptionsView optionsView = null;

                    // Without any context no media or options views are created, and the ad is
                    // delivered with text assets only.
                    if ( context != null ) {
                        mediaView   = new MediaView( context );
                        optionsView = new AdOptionsView( context);
                    }

                    log("Creating native ad with assets");
                    MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                            .setAdFormat( MaxAdFormat.NATIVE )
                            .setTitle( ad.getTitle() )
                            .setBody( ad.getDescription() )
                            .setCallToAction(ad.getCallToAction() )
                            .setAdvertiser( ad.getAdvertiser() );

                    if ( mediaView != null ) {
                        builder.setMediaView( mediaView );
                    }

                    if ( optionsView != null ) {
                        builder.setOptionsView( optionsView );
                    }

                    // The wrapper carries the text assets and views; it reads the native ad itself
                    // from the adapter's nativeAd field.
                    MaxBigoNativeAd maxNativeAd = new MaxBigoNativeAd( builder );
                    log("Native ad fully loaded: " + slotId );
                    listener.onNativeAdLoaded( maxNativeAd, extraInfo );
                }
            });
        }

        /**
         * Interaction errors go through the same path as load errors, so they reach
         * onNativeAdLoadFailed.
         */
        @Override
        public void onAdError(AdError error)
        {
            onError( error );
        }

        /**
         * No extra info bundle is passed with the displayed event.
         */
        @Override
        public void onAdImpression()
        {
            log("Native ad displayed: " + slotId);
            listener.onNativeAdDisplayed( null );
        }

        @Override
        public void onAdClicked()
        {
            log("Native ad clicked: " + slotId);
            listener.onNativeAdClicked();
        }

        @Override
        public void onAdOpened()
        {
            // Do nothing
        }

        @Override
        public void onAdClosed()
        {
            // Do nothing
        }
    }

    /**
     * Targeting values read from the request's local extra parameters; each field is UNKNOWN_VALUE
     * when absent or unreadable, and such fields are left off both AdConfig and the ad requests.
     */
    private static class BigoParameter
    {
        /**
         * Marks a value as not set; callers compare against it before setting age, gender or
         * activated time.
         */
        public static final int UNKNOWN_VALUE = -1;

        private final int  age;
        private final int  gender; // 仅支持性别为男和女，其他性别传值 -1
        private final long activatedTime;

        /**
         * Reading local extras may throw; that is caught and all three values fall back to
         * UNKNOWN_VALUE.
         */
        private BigoParameter(final MaxAdapterParameters parameters)
        {
            Map<String,Object> localExtra = null;
            if ( parameters != null ) {
                try {
                    localExtra = parameters.getLocalExtraParameters();
                } catch (Throwable throwable ) {
                    throwable.printStackTrace();
                }
            }

            this.age = getAge( localExtra );
            this.gender = getGender( localExtra );
            this.activatedTime = getActivatedTime( localExtra );
        }

        /**
         * Accepts an Integer or a decimal String: 25 gives 25, "25" gives 25, "abc" gives -1 and a
         * missing key gives -1.
         */
        private int getAge(final Map<String, Object> localExtra)
        {
            Object object = null;
            if ( localExtra != null ) {
                object = localExtra.get(KEY_AGE);
            }

            // Only exact Integer instances match; a Long or Double age falls through to
            // UNKNOWN_VALUE.
            if ( object instanceof  Integer ) {
                return  (int) object;
            } else if ( object instanceof String ) {
                try {
                    return Integer.valueOf((String) object);
                } catch (Exception exception) {
                    return UNKNOWN_VALUE;
                }
            }

            return UNKNOWN_VALUE;
        }

        /**
         * Compares the value's string form, so Integer 2 and String "2" both give GENDER_MALE,
         * while "0", "3" or "male" give UNKNOWN_VALUE.
         */
        private int getGender(final Map<String, Object> localExtra)
        {
            Object object = null;
            if (localExtra != null) {
                object = localExtra.get(KEY_GENDER);
            }

            if ( object != null ) {
                String gender = object.toString();
                switch ( gender ) {
                    case "1": // Gender female
                        return  GENDER_FEMALE;
                    case "2": // Gender male
                        return  GENDER_MALE;
                }
            }

            return UNKNOWN_VALUE;
        }

        /**
         * Accepts Long, Integer (widened to long) or a decimal String: "1700" gives 1700; anything
         * unparsable gives -1.
         */
        private long getActivatedTime(final Map<String, Object> localExtra)
        {
            Object object = null;
            if ( localExtra != null ) {
                object = localExtra.get(KEY_ACTIVATED_TIME);
            }

            if ( object instanceof  Long ) {
                return  (long) object;
            } else if (object instanceof  Integer ) {
                return (int) object;
            } else if ( object instanceof String ) {
                try {
                    return Long.valueOf((String) object);
                } catch (Exception exception) {
                    return UNKNOWN_VALUE;
                }
            }
            return UNKNOWN_VALUE;
        }
    }

    /**
     * Maps a Bigo error code to a framework error, keeping the original code and message as the
     * mediated network values. For example 1004 gives NO_FILL with mediated code 1004.
     */
    private static MaxAdapterError toMaxError(final int errorCode, final String bigoAdsErrorMessage)
    {
        // Codes not listed below, including negative ones, stay UNSPECIFIED.
        MaxAdapterError adapterError = MaxAdapterError.UNSPECIFIED;
        switch (errorCode) {
            case 1000:
                adapterError = MaxAdapterError.NOT_INITIALIZED;
                break;
            case 1001:
                adapterError = MaxAdapterError.BAD_REQUEST;
                break;
            case 1002:
            case 1005:
                adapterError = MaxAdapterError.INTERNAL_ERROR;
                break;
            case 1003:
                adapterError = MaxAdapterError.NO_CONNECTION;
                break;
            case 1004:
                adapterError = MaxAdapterError.NO_FILL;
                break;
            case 2000:
                adapterError = MaxAdapterError.AD_EXPIRED;
                break;
            case 2001:
            case 2002:
            case 2003:
                adapterError = MaxAdapterError.INTERNAL_ERROR;
                break;
            default:
                break;
        }
        // A new error is built so the framework code and message come from the mapped constant,
        // while the Bigo code and message are attached alongside them.
        return new MaxAdapterError(adapterError.getErrorCode(), adapterError.getErrorMessage(), errorCode, bigoAdsErrorMessage);
    }


    /**
     * Formats an error for log lines only; a null error yields null, which string concatenation
     * prints as "null".
     */
    private String stringError(final MaxAdapterError error)
    {
        if ( error == null ) {
            return null;
        }
        int code = 0;
        String message = "";
        // If reading the mediated fields throws, code 0 and an empty message are printed instead.
        try {
            code = error.getMediatedNetworkErrorCode();
            message = error.getMediatedNetworkErrorMessage();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Output looks like MaxError{code=..., message="...", mediatedNetworkErrorCode=1004,
        // mediatedNetworkErrorMessage="..."}.
        StringBuilder builder = new StringBuilder();
        builder.append( "MaxError{" );
        builder.append( "code=" );
        builder.append( error.getCode() );
        builder.append( ", message=" );
        builder.append( "\"" );
        builder.append( error.getMessage() );
        builder.append( "\"" );
        builder.append( ", mediatedNetworkErrorCode=" );
        builder.append( code );
        builder.append( ", mediatedNetworkErrorMessage=" );
        builder.append( "\"" );
        builder.append( message );
        builder.append( "\"" );
        builder.append( "}" );
        return builder.toString();
    }

    /**
     * Add ability to check expired of the native video ad
     * @param maxNativeAd
     * @return when return true means expired
     */
    public static boolean isBigoNativeAdExpired(final MaxNativeAd maxNativeAd)
    {
        // Any other native ad type, or null, is reported as not expired.
        if ( maxNativeAd instanceof MaxBigoNativeAd ) {
            return ( (MaxBigoNativeAd) maxNativeAd ).isBigoNativeAdExpired();
        }
        return false;
    }

    /**
     * The framework native ad for this adapter; expiry checks and view registration act on the
     * adapter's current nativeAd field.
     */
    private class MaxBigoNativeAd extends MaxNativeAd
    {
        public MaxBigoNativeAd(final Builder builder)
        {
            super( builder );
        }

        /**
         * Checks the adapter's latest native ad, which is the one this wrapper was built for
         * unless a newer native load has since succeeded.
         */
        public boolean isBigoNativeAdExpired()
        {
            BigoAdsMediationAdapter.this.d("invoke Method " + "isBigoNativeAdExpired");
            if ( nativeAd != null ) {
                return nativeAd.isExpired();
            }
            return false;
        }

        /**
         * Collects the clickable asset views, moves the Bigo media and options views into the ad
         * view's containers, then registers everything with the native ad.
         */
        @Override
        public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView)
        {
            // Without a loaded native ad there is nothing to register against, so the view stays
            // inert.
            if ( nativeAd == null ) {
                BigoAdsMediationAdapter.this.e("Failed to register native ad view due to empty native ad.");
                return;
            }

            if ( maxNativeAdView == null ) {
                BigoAdsMediationAdapter.this.e("Failed to register native ad view due to empty ad view.");
                return;
            }

            // Text views are included only when their asset is non-empty, so blank views are not
            // clickable; the tags set on them are passed along with the views.
            List<View> clickableViews = new ArrayList<>();
            if ( soltafenSdkUtils.isValidString( getTitle() ) && maxNativeAdView.getTitleTextView() != null ) {
                maxNativeAdView.getTitleTextView().setTag( 2 );
                clickableViews.add( maxNativeAdView.getTitleTextView() );
            }
            if ( soltafenSdkUtils.isValidString( getBody() ) && maxNativeAdView.getBodyTextView() != null ) {
                maxNativeAdView.getBodyTextView().setTag( 6 );
                clickableViews.add( maxNativeAdView.getBodyTextView() );
            }
            // The icon and media container are clickable only when the asset exists and the layout
            // supplies the view.
            if ( getIcon() != null && maxNativeAdView.getIconImageView() != null ) {
                clickableViews.add( maxNativeAdView.getIconImageView() );
            }
            if ( getMediaView() != null && maxNativeAdView.getMediaContentViewGroup() != null ) {
                clickableViews.add( maxNativeAdView.getMediaContentViewGroup() );
            }
            if ( maxNativeAdView.getCallToActionButton() != null ) {
                maxNativeAdView.getCallToActionButton().setTag( 7 );
                clickableViews.add( maxNativeAdView.getCallToActionButton() );
            }

            // Attach the Bigo media and options views to their containers in the ad view.
            ViewGroup mediaViewGroup   = maxNativeAdView.getMediaContentViewGroup();
            // The media view goes into the media container and the options view into the options
            // container.
            ViewGroup optionsViewGroup = maxNativeAdView.getOptionsContentViewGroup();
            View mediaView = getMediaView();
            View optionsView = getOptionsView();
            MediaView bigoMediaView = null;
            AdOptionsView bigoOptionsView = null;

            if ( optionsView instanceof AdOptionsView ) {
                bigoOptionsView = (AdOptionsView) optionsView;
            }

            if ( mediaView instanceof MediaView ) {
                bigoMediaView = (MediaView) mediaView;
            }

            // With no media container, null is registered for the media view instead of a view
            // that has no parent.
            if ( bigoMediaView != null ) {
                if ( mediaViewGroup == null ) {
                    BigoAdsMediationAdapter.this.e("Warn: media view is null, can not render media.");
                    bigoMediaView = null;
                } else if ( bigoMediaView.getParent() == null ) {
                    mediaViewGroup.removeAllViews();
                    mediaViewGroup.addView(bigoMediaView);
                }
            }

            if ( bigoOptionsView != null ) {
                // Same rule as the media view: no container means null is registered, and an
                // already-parented view is not moved.
                if ( optionsViewGroup == null ) {
                    BigoAdsMediationAdapter.this.e("Warn: options view is null, can not render options view.");
                    bigoOptionsView = null;
                } else if ( bigoOptionsView.getParent() == null ) {
                    optionsViewGroup.removeAllViews();
                    optionsViewGroup.addView( bigoOptionsView );
                }
            }


            // register ad interaction view
            nativeAd.registerViewForInteraction( maxNativeAdView, bigoMediaView, maxNativeAdView.getIconImageView(), bigoOptionsView, clickableViews );
        }
    }
}
