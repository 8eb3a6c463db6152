/*
 * Main-thread job that forwards a zone's error message to the direct communication service held by
 * the dispatcher, and does nothing when that service is null.
 */
package ee.galdetra.sdk.direct;

class DirectErrorTask implements Runnable {

    final DirectAdDispatcher dispatcher;
    final String zoneId;
    final String errorMessage;

    DirectErrorTask(DirectAdDispatcher dispatcher, String zoneId, String errorMessage) {
        this.dispatcher = dispatcher;
        this.zoneId = zoneId;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {

        if (dispatcher.directService != null)
            dispatcher.directService.onDirectError(zoneId, errorMessage);
    }
}
