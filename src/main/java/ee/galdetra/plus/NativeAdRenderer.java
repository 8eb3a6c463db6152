/*
 * Binds loaded native ads into views and builds those views. Both render methods take the
 * NativeBannerViewManager from the show request's options. They bind either an SDK banner or a
 * Google Mobile Ads native ad to it, each with the same false flag. NativeAdBuilder makes that
 * manager: build creates it with a new ImageLoader and inflates the chosen layout into the
 * container, passing a NativeAdViewIds object.
 */
package ee.galdetra.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ee.galdetra.sdk.nativeads.GaldetraNativeBanner;
import ee.galdetra.sdk.networkcacheutils.ImageLoader;

public class NativeAdRenderer {
    public static void renderNativeBanner(Context context, ShowRequest request, String placementId, GaldetraNativeBanner banner) {
        // request.options.view must be set before rendering, because it is used without a check.
        NativeBannerViewManager bannerViewManager = request.options.view;
        bannerViewManager.bindBanner(request, banner, placementId, false);
    }

    public static void renderNativeAd(Context context, ShowRequest request, String placementId, UnifiedNativeAd nativeAd) {
        NativeBannerViewManager bannerViewManager = request.options.view;
        bannerViewManager.bindAdMobAd(request, nativeAd, placementId, false);
    }

    /**
     * Only the container and the layout can be set. The ids passed to inflateView are always the
     * galdetra_nativead_* defaults, so the layout is searched by those ids.
     */
    public static class NativeAdBuilder implements AdObject {
        private int titleId = R.id.galdetra_nativead_title;
        private int descriptionId = R.id.galdetra_nativead_description;
        private int bannerId = R.id.galdetra_nativead_banner;
        private int bannerAdmobId = R.id.galdetra_nativead_banner_admob;
        private int logoId = R.id.galdetra_nativead_logo;
        private int ctaId = R.id.galdetra_nativead_cta;
        private int ratingId = R.id.galdetra_nativead_rating;
        private int sponsoredId = R.id.galdetra_nativead_sponsored;
        private int ctaViewId = R.id.galdetra_nativead_cta_view;
        private ViewGroup container;
        private int layoutRes;

        public NativeAdBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public NativeAdBuilder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Copies the nine fixed ids into a new NativeAdViewIds on every call.
         */
        private NativeAdViewIds buildIds() {
            NativeAdViewIds ids = new NativeAdViewIds();
            ids.logoId = logoId;
            ids.bannerId = bannerId;
            ids.bannerAdmobId = bannerAdmobId;
            ids.titleId = titleId;
            ids.descriptionId = descriptionId;
            ids.ctaId = ctaId;
            ids.sponsoredId = sponsoredId;
            ids.ratingId = ratingId;
            ids.ctaViewId = ctaViewId;
            return ids;
        }

        /**
         * Each call makes a new manager and ImageLoader. container and layoutRes go to inflateView
         * as they are, so they are null and 0 when the setters were never called.
         */
        public NativeBannerViewManager build(Context context) {
            NativeBannerViewManager view = new NativeBannerViewManager(context, new ImageLoader(context));
            LayoutInflater inflater = LayoutInflater.from(context);
            view.inflateView(inflater, container, layoutRes, buildIds());
            return view;
        }
    }

    /**
     * Plain carrier of nine view ids, one for each native ad element, passed to inflateView.
     */
    static class NativeAdViewIds {
        int titleId;
        int descriptionId;

        int bannerId;
        int bannerAdmobId;
        int logoId;
        int ctaId;
        int ratingId;
        int sponsoredId;
        int ctaViewId;
    }
}
