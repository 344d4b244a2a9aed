// Stand-in for the mediation SDK (the host): a native ad an adapter builds from its network's assets.
package com.soltafen.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.soltafen.mediation.MaxAdFormat;

public class MaxNativeAd
{
    private final MaxAdFormat format;
    private final String      title;
    private final String      body;
    private final String      callToAction;
    private final String      advertiser;
    private final View        mediaView;
    private final View        optionsView;

    public MaxNativeAd(final Builder builder)
    {
        format = builder.format;
        title = builder.title;
        body = builder.body;
        callToAction = builder.callToAction;
        advertiser = builder.advertiser;
        mediaView = builder.mediaView;
        optionsView = builder.optionsView;
    }

    public MaxAdFormat getFormat()
    {
        return format;
    }

    public String getTitle()
    {
        return title;
    }

    public String getBody()
    {
        return body;
    }

    public String getCallToAction()
    {
        return callToAction;
    }

    public String getAdvertiser()
    {
        return advertiser;
    }

    /** The builder takes no icon, so there is none. */
    public Drawable getIcon()
    {
        return null;
    }

    public View getMediaView()
    {
        return mediaView;
    }

    public View getOptionsView()
    {
        return optionsView;
    }

    /** The host calls it once it has rendered the ad into the view; adapters override it. */
    public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView) { }

    /**
     * Unlike the host SDK's builder, which also takes an icon and has its own build method, this
     * one has neither, so an ad is made only by passing the builder to the MaxNativeAd
     * constructor.
     */
    public static class Builder
    {
        private MaxAdFormat format;
        private String      title;
        private String      body;
        private String      callToAction;
        private String      advertiser;
        private View        mediaView;
        private View        optionsView;

        public Builder setAdFormat(final MaxAdFormat format)
        {
            this.format = format;
            return this;
        }

        public Builder setTitle(final String title)
        {
            this.title = title;
            return this;
        }

        public Builder setBody(final String body)
        {
            this.body = body;
            return this;
        }

        public Builder setCallToAction(final String callToAction)
        {
            this.callToAction = callToAction;
            return this;
        }

        public Builder setAdvertiser(final String advertiser)
        {
            this.advertiser = advertiser;
            return this;
        }

        public Builder setMediaView(final View mediaView)
        {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setOptionsView(final View optionsView)
        {
            this.optionsView = optionsView;
            return this;
        }
    }
}
