// Stand-in for the mediation SDK (the host): the view it renders a native ad into, built in code.
package com.soltafen.mediation.nativeAds;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxNativeAdView
        extends LinearLayout
{
    private final TextView    titleTextView;
    private final TextView    bodyTextView;
    private final ImageView   iconImageView;
    private final FrameLayout mediaContentViewGroup;
    private final FrameLayout optionsContentViewGroup;
    private final Button      callToActionButton;

    public MaxNativeAdView(final MaxNativeAd ad, final Context context)
    {
        super( context );
        setOrientation( VERTICAL );
        addView( optionsContentViewGroup = new FrameLayout( context ) );
        addView( iconImageView = new ImageView( context ) );
        addView( titleTextView = new TextView( context ) );
        addView( bodyTextView = new TextView( context ) );
        addView( mediaContentViewGroup = new FrameLayout( context ) );
        addView( callToActionButton = new Button( context ) );
        titleTextView.setText( ad.getTitle() );
        bodyTextView.setText( ad.getBody() );
        callToActionButton.setText( ad.getCallToAction() );
    }

    public TextView getTitleTextView()
    {
        return titleTextView;
    }

    public TextView getBodyTextView()
    {
        return bodyTextView;
    }

    public ImageView getIconImageView()
    {
        return iconImageView;
    }

    public ViewGroup getMediaContentViewGroup()
    {
        return mediaContentViewGroup;
    }

    public ViewGroup getOptionsContentViewGroup()
    {
        return optionsContentViewGroup;
    }

    public Button getCallToActionButton()
    {
        return callToActionButton;
    }
}
