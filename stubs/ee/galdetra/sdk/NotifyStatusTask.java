// Stand-in for the ad SDK's missing class NotifyStatusTask: the status report is dropped.
package ee.galdetra.sdk;

class NotifyStatusTask implements Runnable {
    final int code;

    NotifyStatusTask(int code) {
        this.code = code;
    }

    @Override
    public void run() {
    }
}
