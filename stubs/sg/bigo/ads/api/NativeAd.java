// Stand-in for the Bigo Ads SDK: a native ad whose assets are made from its slot id.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd
        extends Ad<AdInteractionListener>
{
    private final String slotId;

    NativeAd(final String creativeId, final String slotId)
    {
        super( creativeId );
        this.slotId = slotId;
    }

    /**
     * Title, description and advertiser are built from the slot id in this stub, unlike the Bigo
     * SDK, where they come with the served ad.
     */
    public String getTitle()
    {
        return "Ad of " + slotId;
    }

    public String getDescription()
    {
        return "Served locally for slot " + slotId;
    }

    public String getCallToAction()
    {
        return "Open";
    }

    public String getAdvertiser()
    {
        return "Advertiser of " + slotId;
    }

    /** The clickable views report clicks; the ad view reports one impression once it is attached. */
    public void registerViewForInteraction(final ViewGroup adView, final MediaView mediaView, final ImageView iconView, final AdOptionsView optionsView, final List<View> clickableViews)
    {
        for ( View view : clickableViews ) {
            view.setOnClickListener( v -> dispatch( AdInteractionListener::onAdClicked ) );
        }
        if ( adView.isAttachedToWindow() ) {
            dispatch( AdInteractionListener::onAdImpression );
            return;
        }
        adView.addOnAttachStateChangeListener( new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View view)
            {
                view.removeOnAttachStateChangeListener( this );
                dispatch( AdInteractionListener::onAdImpression );
            }

            @Override
            public void onViewDetachedFromWindow(final View view) { }
        } );
    }
}
