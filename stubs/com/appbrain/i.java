// Stand-in for AppBrain's banner listener: a(adAvailable) answers a banner's ad request, onClick
// a tap on its ad.
package com.appbrain;

public interface i {
    void onClick();

    void a(boolean adAvailable);
}
