// Stand-in for the ad SDK's missing class NotifyErrorTask: the error report is dropped.
package ee.galdetra.sdk;

class NotifyErrorTask implements Runnable {
    final int code;

    NotifyErrorTask(int code) {
        this.code = code;
    }

    @Override
    public void run() {
    }
}
