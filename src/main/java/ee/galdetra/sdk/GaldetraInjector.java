package ee.galdetra.sdk;

public class GaldetraInjector implements NoProguard {

    /**
     * Returns a new GaldetraAndroid on every call, so callers never share one instance.
     */
    public DirectCommunicationService getDirectCommunicationService() {
        return new GaldetraAndroid();
    }
}
