/*
 * Main-thread job telling the direct communication service that a zone has no ad, skipped when the
 * dispatcher holds no service.
 */
package ee.galdetra.sdk.direct;

class DirectNoAdTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final String zoneId;

    DirectNoAdTask(DirectAdDispatcher dispatcher, String zoneId) {
        this.dispatcher = dispatcher;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null)
            dispatcher.directService.onDirectNoAdAvailable(zoneId);
    }
}
