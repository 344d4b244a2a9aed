// Stand-in for the Bigo Ads SDK: a banner ad whose view has the chosen size; attached it makes an impression, clicked a click.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd
        extends Ad<AdInteractionListener>
{
    private final View view;

    BannerAd(final String creativeId, final Context context, final AdSize size)
    {
        super( creativeId );
        view = new View( context ) {
            @Override
            protected void onAttachedToWindow()
            {
                super.onAttachedToWindow();
                dispatch( AdInteractionListener::onAdImpression );
            }
        };
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams( new ViewGroup.LayoutParams( Math.round( size.getWidth() * density ), Math.round( size.getHeight() * density ) ) );
        view.setBackgroundColor( Color.LTGRAY );
        view.setOnClickListener( v -> dispatch( AdInteractionListener::onAdClicked ) );
    }

    public View adView()
    {
        return view;
    }
}
