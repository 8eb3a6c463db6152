// Stand-in for the ad SDK's missing class PrefetchTask: there is no ad to prefetch.
package ee.galdetra.sdk;

class PrefetchTask implements Runnable {
    @Override
    public void run() {
    }
}
