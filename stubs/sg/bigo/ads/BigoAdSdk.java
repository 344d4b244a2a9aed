// Stand-in for the Bigo Ads SDK, an ad service's client: serves ads locally and keeps what the app hands it, readable for tests.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdRequest;

public class BigoAdSdk
{
    public interface InitListener
    {
        void onInitialized();
    }

    public static final Map<ConsentOptions, Boolean> consents   = new EnumMap<>( ConsentOptions.class );
    /** "country:host" for each extra host added. */
    public static final List<String>                 extraHosts = new ArrayList<>();
    public static Context   context;
    public static AdConfig  config;
    public static AdRequest lastRequest;
    public static String    lastExt;
    private static boolean  initialized;

    /** A non-empty app id initializes the SDK; an empty one leaves it uninitialized, with no callback. */
    public static void initialize(final Context context, final AdConfig config, final InitListener listener)
    {
        BigoAdSdk.context = context;
        BigoAdSdk.config = config;
        if ( TextUtils.isEmpty( config.appId ) ) {
            return;
        }
        initialized = true;
        new Handler( Looper.getMainLooper() ).post( listener::onInitialized );
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    public static void addExtraHost(final String country, final String host)
    {
        extraHosts.add( country + ":" + host );
    }

    public static void setUserConsent(final Context context, final ConsentOptions option, final boolean consent)
    {
        consents.put( option, consent );
    }

    public static String getSDKVersion()
    {
        return "4.8.1";
    }

    /** None before initialize. */
    public static String getBidderToken()
    {
        return initialized ? config.appId + ":" + UUID.randomUUID() : null;
    }

    /** For tests: forgets all state, as in a new process. */
    public static void reset()
    {
        consents.clear();
        extraHosts.clear();
        context = null;
        config = null;
        lastRequest = null;
        lastExt = null;
        initialized = false;
    }
}
