/*
 * Runs one ad of the chosen format through BigoAdsMediationAdapter the way the host would, under
 * Robolectric. Host builds one dynamic proxy that implements all six listener interfaces, so the
 * same object is passed to every adapter call. Every callback is recorded by name, and the
 * arguments of its latest call are kept, so later steps can fetch the loaded native ad or view
 * with host.arg. Results of a load arrive on the main looper, so each load is followed by idle()
 * before the ad is shown or fetched. BigoAdsMediationAdapterTest reuses Host and idle.
 */
package com.soltafen.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.soltafen.impl.mediation.MaxAdapterParametersImpl;
import com.soltafen.mediation.MaxAdFormat;
import com.soltafen.mediation.adapter.MaxAdapter;
import com.soltafen.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.soltafen.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.soltafen.mediation.nativeAds.MaxNativeAd;
import com.soltafen.mediation.nativeAds.MaxNativeAdView;
import com.soltafen.sdk.soltafenSdk;
import com.soltafen.sdk.soltafenSdkConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part: builds the mediation SDK and the parameters from system properties, creates the
 * adapter, initializes it, loads and shows (or attaches) one ad, collects a signal and destroys the adapter,
 * printing every callback. Run: mvn -q test -Dtest=BigoAdsExample -Dformat=rewarded -Dslot=1234-5678
 */
@RunWith(RobolectricTestRunner.class)
public class BigoAdsExample
{
    @Test
    public void run()
    {
        // Sends android.util.Log output to stdout, so the adapter's log lines appear between the
        // printed callbacks.
        ShadowLog.stream = System.out;
        // Any value other than interstitial, rewarded or native falls into the default branch and
        // is loaded as an ad view.
        String format = System.getProperty( "format", "rewarded" );
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The consent state decides whether the GDPR consent reaches the SDK; under APPLIES it
        // does, as the tests check.
        soltafenSdk sdk = new soltafenSdk( new soltafenSdkConfiguration( soltafenSdkConfiguration.ConsentDialogState.APPLIES ) );
        MaxAdapterParametersImpl parameters = new MaxAdapterParametersImpl();
        // The tests show the Bigo app id is taken from the part of the slot before the dash,
        // "1234" here.
        parameters.thirdPartyAdPlacementId = System.getProperty( "slot", "1234-5678" );
        // Only the targeting keys given as -D properties are put in, and they arrive as strings;
        // the tests show that strings such as "30" are parsed into numbers.
        for ( String key : new String[] { BigoAdsMediationAdapter.KEY_AGE, BigoAdsMediationAdapter.KEY_GENDER, BigoAdsMediationAdapter.KEY_ACTIVATED_TIME } ) {
            if ( System.getProperty( key ) != null ) {
                parameters.localExtraParameters.put( key, System.getProperty( key ) );
            }
        }
        // showRewardedAd reports this amount and label in onUserRewarded.
        parameters.serverParameters.putInt( MediationAdapterBase.KEY_REWARD_AMOUNT, 10 );
        parameters.serverParameters.putString( MediationAdapterBase.KEY_REWARD_LABEL, "coins" );

        Host host = new Host();
        BigoAdsMediationAdapter adapter = new BigoAdsMediationAdapter( sdk );
        adapter.initialize( parameters, activity, host.listener() );
        switch ( format ) {
            case "interstitial":
                adapter.loadInterstitialAd( parameters, activity, host.listener() );
                // The load's answer is posted to the main looper; a show that runs before it would
                // find nothing loaded and report a display failure.
                idle();
                adapter.showInterstitialAd( parameters, activity, host.listener() );
                break;
            case "rewarded":
                adapter.loadRewardedAd( parameters, activity, host.listener() );
                idle();
                adapter.showRewardedAd( parameters, activity, host.listener() );
                break;
            case "native":
                adapter.loadNativeAd( parameters, activity, host.listener() );
                idle();
                // arg gives null when onNativeAdLoaded never came, for example after a failed
                // load, so rendering is skipped.
                MaxNativeAd nativeAd = (MaxNativeAd) host.arg( "onNativeAdLoaded", 0 );
                if ( nativeAd != null ) {
                    MaxNativeAdView view = new MaxNativeAdView( nativeAd, activity );
                    // The tests show that this call places the ad's media view and options view
                    // into the native ad view. Only after that does a click on the call-to-action
                    // button report onNativeAdClicked.
                    nativeAd.prepareViewForInteraction( view );
                    activity.setContentView( view );
                    view.getCallToActionButton().performClick();
                }
                break;
            default:
                // "mrec" maps to MREC, "leader" maps to LEADER, and anything else maps to BANNER.
                MaxAdFormat adFormat = format.equals( "mrec" ) ? MaxAdFormat.MREC : format.equals( "leader" ) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
                adapter.loadAdViewAd( parameters, adFormat, activity, host.listener() );
                idle();
                // The first argument of onAdViewAdLoaded is the view, and its layout params carry
                // the format's size.
                View view = (View) host.arg( "onAdViewAdLoaded", 0 );
                if ( view != null ) {
                    // The view is attached so it is on screen before the click; the tests expect
                    // the displayed and clicked callbacks after this.
                    activity.addContentView( view, view.getLayoutParams() );
                    view.performClick();
                }
        }
        // The tests show signal collection fails until a load has initialized the SDK, so it runs
        // after the load.
        adapter.collectSignal( parameters, activity, host.listener() );
        // Destroys the loaded ads; the tests show that shows fail afterwards.
        adapter.onDestroy();
    }

    /** Runs what the main looper has due within a second: the SDK's answers and the adapter's init fallback. */
    static void idle()
    {
        // Runs tasks posted with delays of up to one second. The tests show a failed
        // initialization is reported at exactly 1000 ms, so a shorter wait would miss it.
        shadowOf( getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
    }

    /** Plays the host's listeners: records and prints every callback with its arguments. */
    static class Host
    {
        /**
         * names keeps every callback in order, repeats included. args keeps only the arguments of
         * the last call for each name.
         */
        final List<String>          names = new ArrayList<>();
        final Map<String, Object[]> args  = new HashMap<>();
        /**
         * Every listener method of any of these interfaces lands in this one handler, which prints
         * the call and returns null.
         */
        final Object                proxy = Proxy.newProxyInstance( getClass().getClassLoader(), new Class<?>[] {
                MaxAdapter.OnCompletionListener.class, MaxInterstitialAdapterListener.class, MaxRewardedAdapterListener.class,
                MaxAdViewAdapterListener.class, MaxNativeAdAdapterListener.class, MaxSignalCollectionListener.class }, (proxy, method, arguments) -> {
            // A method with no parameters gets null arguments; an empty array keeps the stream and
            // the arg lookup uniform.
            Object[] values = arguments == null ? new Object[0] : arguments;
            names.add( method.getName() );
            args.put( method.getName(), values );
            System.out.println( "callback " + method.getName() + Arrays.toString( Arrays.stream( values ).map( Host::describe ).toArray() ) );
            return null;
        } );

        /**
         * The unchecked cast lets the one proxy be passed wherever any of the listed listener
         * types is expected.
         */
        @SuppressWarnings("unchecked")
        <T> T listener()
        {
            return (T) proxy;
        }

        /** The i-th argument of the last call of that callback, or null when it never came. */
        Object arg(final String name, final int i)
        {
            // An index past the recorded arguments throws, so null means only that the callback
            // never arrived.
            return args.containsKey( name ) ? args.get( name )[i] : null;
        }

        /**
         * Shortens the arguments when printing: a Bundle prints only its creative id, a View its
         * layout size, and a native ad its format label and text assets. Anything else goes
         * through String.valueOf, so null prints "null".
         */
        private static String describe(final Object value)
        {
            if ( value instanceof Bundle ) {
                return "creative_id=" + ( (Bundle) value ).getString( "creative_id" );
            } else if ( value instanceof View ) {
                return "view " + ( (View) value ).getLayoutParams().width + "x" + ( (View) value ).getLayoutParams().height;
            } else if ( value instanceof MaxNativeAd ) {
                MaxNativeAd ad = (MaxNativeAd) value;
                return ad.getFormat().getLabel() + " ad: " + ad.getTitle() + " / " + ad.getBody() + " / " + ad.getCallToAction() + " / " + ad.getAdvertiser();
            }
            return String.valueOf( value );
        }
    }
}
