/*
 * Plain mutable holder for one banner request: its placement, target container, banner type,
 * listener, zone, ad type and a timestamp. It has no behavior.
 */
package ee.galdetra.plus;

import android.view.ViewGroup;

import ee.galdetra.plus.model.AdTypeEnum;
import ee.galdetra.plus.model.ZoneModel;

public class BannerHolder {
    public String placementId;
    public ViewGroup container;
    public GaldetraPlusBannerType bannerType;
    public AdResponseListener callback;
    public ZoneModel zone;
    public AdTypeEnum adType;
    public long timestamp;
}
