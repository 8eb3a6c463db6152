// Stand-in for Facebook Audience Network's Ad: an ad of a placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
