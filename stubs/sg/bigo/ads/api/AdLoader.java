// Stand-in for the Bigo Ads SDK: what every ad loader shares; it answers on the main looper.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class AdLoader<A extends Ad<?>, R extends AdRequest>
{
    interface Factory<A, R>
    {
        A create(String creativeId, R request);
    }

    private static int loads;

    private final Factory<A, R>     factory;
    private final AdLoadListener<A> listener;
    private final String            ext;

    private AdLoader(final Factory<A, R> factory, final AdLoadListener<A> listener, final String ext)
    {
        this.factory = factory;
        this.listener = listener;
        this.ext = ext;
    }

    public void loadAd(final R request)
    {
        BigoAdSdk.lastRequest = request;
        BigoAdSdk.lastExt = ext;
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( !BigoAdSdk.isInitialized() ) {
                listener.onError( new AdError( 1000, "Bigo ads sdk is not initialized." ) );
            } else if ( TextUtils.isEmpty( request.slotId ) ) {
                listener.onError( new AdError( 1001, "Empty slot id." ) );
            } else {
                listener.onAdLoaded( factory.create( "creative-" + request.slotId + "-" + ( ++loads ), request ) );
            }
        } );
    }

    public static class Builder<A extends Ad<?>, R extends AdRequest, B extends Builder<A, R, B>>
    {
        private final Factory<A, R>     factory;
        private       AdLoadListener<A> listener;
        private       String            ext;

        Builder(final Factory<A, R> factory)
        {
            this.factory = factory;
        }

        @SuppressWarnings("unchecked")
        public B withAdLoadListener(final AdLoadListener<A> listener)
        {
            this.listener = listener;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B withExt(final String ext)
        {
            this.ext = ext;
            return (B) this;
        }

        public AdLoader<A, R> build()
        {
            return new AdLoader<>( factory, listener, ext );
        }
    }
}
