/*
 * Mutable per-show state: placement, the zone chosen, the listener, holder options and a closed
 * flag.
 */
package ee.galdetra.plus;

import ee.galdetra.plus.model.ZoneModel;

public class ShowRequest{
    public String placementId;
    public ZoneModel currentZone;
    public InterstitialListener2 callback;
    public NativeAdHolder options;
    public boolean isClosed;
}
