/*
 * Renders one native ad slot. The holder is built by looking up the views named in
 * NativeAdViewIds. When the AdMob SDK is present and the layout root is a UnifiedNativeAdView,
 * those views are also registered with it, and then their types are checked. A bind call puts the
 * inflated root into the stored container, fills it from the ad and notifies the request's
 * callback. A null ad instead goes to the error path, which clears the placement's response and
 * state, sends an error report and calls onError. The banner, placementId and context fields are
 * shared with NativeBannerClickListener, which reads them at click time.
 */
package ee.galdetra.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ee.galdetra.plus.api.WebServices;
import ee.galdetra.sdk.nativeads.GaldetraNativeBanner;
import ee.galdetra.sdk.nativeads.views.RateStarView;
import ee.galdetra.sdk.networkcacheutils.ImageLoader;

/**
 * Inflates one layout through inflateView and then fills it with either a Galdetra banner or an
 * AdMob native ad. inflateView must run first, since both bind methods use the container and
 * holder it sets.
 */
public class NativeBannerViewManager {
    /**
     * A single listener instance serves whichever view bindClickListeners chooses. It reads this
     * manager's fields when a click happens, not when it is created.
     */
    private final View.OnClickListener clickListener = new NativeBannerClickListener(this);
    private NativeBannerViewHolder viewHolder;
    private ViewGroup container;
    private ImageLoader imageLoader;
    /**
     * Only bindBanner sets these two fields, so the click listener sees whatever Galdetra banner
     * was bound most recently.
     */
    GaldetraNativeBanner banner;
    String placementId;
    Context context;

    NativeBannerViewManager(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Each check runs only when the view was found. A layout lacking an id leaves the field null
     * and passes. A view of the wrong type makes inflateView throw IllegalArgumentException before
     * the holder is stored. The rating view may be either a RatingBar or a RateStarView.
     */
    private void validateViewHolder(NativeBannerViewHolder viewHolder) {
        if (viewHolder.iconView != null) {
            if (!(viewHolder.iconView instanceof ImageView)) {
                throw new IllegalArgumentException(
                    "Id passed for logo of native banner ad points to a non-ImageView view.");
            }
        }

        if (viewHolder.ctaView != null) {
            if (!(viewHolder.ctaView instanceof TextView)) {
                throw new IllegalArgumentException(
                    "Id passed for call-to-action button of native " +
                        "banner ad points to a non-TextView view.");
            }
        }

        if (viewHolder.bodyView != null) {
            if (!(viewHolder.bodyView instanceof TextView)) {
                throw new IllegalArgumentException(
                    "Id passed for description of native banner ad points to a non-TextView view.");
            }
        }

        if (viewHolder.ratingView != null) {
            if (!(viewHolder.ratingView instanceof RatingBar) &&
                !(viewHolder.ratingView instanceof RateStarView)) {
                throw new IllegalArgumentException(
                    "Id passed for rate bar of native banner ad" +
                        " points to a non-RatingBar and non-RateStar view.");
            }
        }
    }

    /**
     * clickView takes precedence. ctaView gets the listener only when no clickView exists, and
     * with neither view no click is reported.
     */
    private void bindClickListeners(NativeBannerViewHolder viewHolder) {
        if (viewHolder.clickView != null) {
            viewHolder.clickView.setOnClickListener(clickListener);
        } else if (viewHolder.ctaView != null) {
            viewHolder.ctaView.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns this so a bind call can follow directly. The container is only remembered here;
     * nothing is added to it until a bind call runs.
     */
    public NativeBannerViewManager inflateView(LayoutInflater inflater,
                                               ViewGroup container, int resource,
                                               NativeAdRenderer.NativeAdViewIds bannerViewIds) {
        this.container = container;
        viewHolder = createViewHolder(inflater, resource, bannerViewIds);
        SdkLogger.logDebugWithTag(false, "NativeBannerViewManager", "ad view created");
        return this;
    }

    private NativeBannerViewHolder createViewHolder(
        LayoutInflater inflater, int resId, NativeAdRenderer.NativeAdViewIds bannerViewIds) {
        NativeBannerViewHolder viewHolder = new NativeBannerViewHolder();
        // With no parent, the root's XML layout params are not applied. attachView later adds it
        // with the container's default params.
        viewHolder.rootView = inflater.inflate(resId, null, false);
        // Lookup comes before validation, so the type checks see exactly the views that were
        // found.
        findViews(viewHolder, bannerViewIds);
        prepareHolder(viewHolder);
        validateViewHolder(viewHolder);
        return viewHolder;
    }

    private void findViews(NativeBannerViewHolder viewHolder,
                           NativeAdRenderer.NativeAdViewIds adViewIds) {
        viewHolder.badgeView = viewHolder.rootView.findViewById(adViewIds.ratingId);
        viewHolder.ctaView = viewHolder.rootView.findViewById(adViewIds.ctaId);
        viewHolder.titleView = viewHolder.rootView.findViewById(adViewIds.titleId);
        viewHolder.iconView = viewHolder.rootView.findViewById(adViewIds.logoId);
        viewHolder.imageView = viewHolder.rootView.findViewById(adViewIds.bannerId);
        // Without the AdMob class mediaView stays null, and both bind paths skip it.
        if (GaldetraUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            viewHolder.mediaView = viewHolder.rootView.findViewById(adViewIds.bannerAdmobId);
        }
        viewHolder.bodyView = viewHolder.rootView.findViewById(adViewIds.descriptionId);
        viewHolder.ratingView = viewHolder.rootView.findViewById(adViewIds.sponsoredId);
        viewHolder.clickView = viewHolder.rootView.findViewById(adViewIds.ctaViewId);

        // bindUnifiedAdView casts the root to UnifiedNativeAdView, so that path needs a layout
        // whose root is one.
        if (GaldetraUtils.isClassAvailable("com.google.android.gms.ads.MobileAds") &&
            viewHolder.rootView instanceof UnifiedNativeAdView) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) viewHolder.rootView;
            if (viewHolder.titleView != null) {
                adView.setHeadlineView(viewHolder.titleView);
            }
            if (viewHolder.bodyView != null) {
                adView.setBodyView(viewHolder.bodyView);
            }
            if (viewHolder.iconView != null) {
                adView.setIconView(viewHolder.iconView);
            }
            if (viewHolder.mediaView != null) {
                adView.setMediaView(viewHolder.mediaView);
            }
            if (viewHolder.ctaView != null) {
                adView.setCallToActionView(viewHolder.ctaView);
            }
            // Registered after ctaView, so when both exist clickView replaces ctaView as AdMob's
            // call-to-action view.
            if (viewHolder.clickView != null) {
                adView.setCallToActionView(viewHolder.clickView);
            }
        }
    }

    /**
     * On a null banner, placementId and banner keep their previous values. Otherwise both are
     * stored before binding, so a click can report the right ad.
     */
    public void bindBanner(
        ShowRequest request, GaldetraNativeBanner banner, String placementId, boolean isPortrait) {
        if (banner == null) {
            SdkLogger.logErrorWithTag("NativeBannerViewManager", "invalid ad");
            deliverError(request, "Invalid Ad.");
            return;
        }

        this.placementId = placementId;
        this.banner = banner;


        // attachView empties the container first, so a second bind replaces the earlier content
        // rather than stacking it.
        attachView(container, viewHolder);
        bindNativeBanner(request, viewHolder, imageLoader, banner, isPortrait);
    }

    public void bindAdMobAd(
        ShowRequest request, UnifiedNativeAd ad, String placementId, boolean isPortrait) {
        if (ad == null) {
            SdkLogger.logErrorWithTag("NativeBannerViewManager", "invalid ad");
            deliverError(request, "Invalid Ad.");
            return;
        }

        // This path stores neither placementId nor banner, and it registers no click listener of
        // its own.
        attachView(container, viewHolder);
        bindUnifiedAdView(request, viewHolder, ad, isPortrait);
    }

    private void attachView(ViewGroup container, NativeBannerViewHolder viewHolder) {
        SdkLogger.logInfoWithTag(false, "NativeBannerViewManager", "view holder attached");
        // Removing first also detaches rootView if it is already in this container. Adding a view
        // that still has a parent throws IllegalStateException.
        container.removeAllViews();
        container.addView(viewHolder.rootView, -1);
    }

    private void bindNativeBanner(
        ShowRequest request, NativeBannerViewHolder viewHolder, ImageLoader imageLoader,
        GaldetraNativeBanner banner, boolean isPortrait) {
        // Fields whose view is missing from the layout are skipped. setTextSafe turns null text
        // into an empty string.
        if (viewHolder.badgeView != null) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }
        ViewBinder.setTextSafe(viewHolder.titleView, banner.title);
        ViewBinder.setTextSafe(viewHolder.bodyView,
            GaldetraUtils.stripHtml(banner.description));
        ViewBinder.setTextSafe(viewHolder.ctaView, banner.callToActionText);
        // The icon view is hidden until its image loads, then explicitly set visible here.
        ViewBinder.loadImageHidden(imageLoader, viewHolder.iconView, banner.iconUrl);
        if (viewHolder.iconView != null) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        // The URL follows orientation: portrait picks portraitImageUrl, landscape picks
        // landscapeImageUrl. A null URL starts no load.
        ViewBinder.loadImage(imageLoader,
            viewHolder.imageView, pickImageUrl(banner, isPortrait));
        if (viewHolder.imageView != null) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        // A Galdetra banner shows its picture in imageView, so the AdMob media view is hidden;
        // bindUnifiedAdView does the reverse.
        if (viewHolder.mediaView != null) {
            viewHolder.mediaView.setVisibility(View.INVISIBLE);
        }
        bindClickListeners(viewHolder);

        if (request.callback != null) {
            request.callback.onClicked();
        }

        SdkLogger.logInfoWithTag(false, "NativeBannerViewManager", "bindView");
    }

    private String pickImageUrl(GaldetraNativeBanner ad, boolean isPortrait) {
        return isPortrait ? ad.portraitImageUrl : ad.landscapeImageUrl;
    }

    /**
     * The headline is set without a null check, so this path needs a title view registered as the
     * headline view in findViews.
     */
    private void bindUnifiedAdView(ShowRequest request, NativeBannerViewHolder viewHolder,
                                   UnifiedNativeAd ad, boolean isPortrait) {
        if (viewHolder.imageView != null) {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        }
        if (viewHolder.mediaView != null) {
            viewHolder.mediaView.setVisibility(View.VISIBLE);
        }
        if (viewHolder.badgeView != null) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) viewHolder.rootView;

        TextView headLineView = (TextView) adView.getHeadlineView();
        headLineView.setText(ad.getHeadline());

        if (viewHolder.bodyView != null) {
            // This is the same view as viewHolder.bodyView, registered as the body view in
            // findViews.
            TextView bodyView = (TextView) adView.getBodyView();
            bodyView.setText(ad.getBody());
        }

        if (viewHolder.ctaView != null) {
            // The text goes on ctaView, which validation has checked is a TextView, even when
            // clickView is the registered call-to-action view.
            TextView callToActionView = (TextView) viewHolder.ctaView;
            callToActionView.setText(ad.getCallToAction());
        }

        // With no icon in the ad, the icon view is made invisible and keeps its space in the
        // layout.
        if (viewHolder.iconView != null) {
            if (ad.getIcon() != null) {
                ImageView iconView = (ImageView) adView.getIconView();
                iconView.setImageDrawable(ad.getIcon().getDrawable());
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.INVISIBLE);
            }
        }

        // The ad is attached only after all views are filled, and an impression is then recorded
        // with the ad's own extras.
        adView.setNativeAd(ad);
        ad.recordImpression(ad.getExtras());

        if (request.callback != null) {
            request.callback.onClicked();
        }

        SdkLogger.logInfoWithTag(false, "NativeBannerViewManager", "bindView");
    }

    /**
     * The callback gets onError once and is then set to null, so later error or bind calls on the
     * same request notify nothing.
     */
    private void deliverError(ShowRequest request, String reason) {
        SdkLogger.logDebugWithTag(false, "NativeBannerViewManager", "deliver error " + reason);
        clearState(request);
        WebServices.sendErrorReport(null, reason, "PLUS_SHOW_ERROR");
        if (request.callback != null) {
            request.callback.onError(reason);
            request.callback = null;
        }
    }

    /**
     * Both the cached response and the running state are keyed by the request's placementId.
     */
    private void clearState(ShowRequest request) {
        SdkLogger.logDebugWithTag(false, "NativeBannerViewManager", "clear state");
        ResponseManager.getInstance().clear(request.placementId);
        StateManager.getInstance().setFinished(request.placementId);
    }

    private void prepareHolder(NativeBannerViewHolder viewHolder) {
    }

    /**
     * Each field stays null when its id is not found in the inflated layout.
     */
    private class NativeBannerViewHolder {
        private View rootView;
        private View badgeView;
        private View ctaView;
        private View titleView;
        private View iconView;
        private View imageView;
        private MediaView mediaView;
        private View bodyView;
        private View ratingView;
        private View clickView;

        private NativeBannerViewHolder() {
        }
    }
}
