/*
 * Main-thread job asking the direct communication service to drop its listeners for one zone once
 * showing was called, skipped when no service exists.
 */
package ee.galdetra.sdk.direct;

class ZoneListenerRemovalTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final String zoneId;

    ZoneListenerRemovalTask(DirectAdDispatcher dispatcher, String zoneId) {
        this.dispatcher = dispatcher;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null)
            dispatcher.directService.removeZoneListenerAfterDirectAdShowingWasCalled(zoneId);
    }
}
