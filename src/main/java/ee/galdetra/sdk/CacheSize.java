/*
 * Cache size choices: MEDIUM, SMALL or NONE.
 */
package ee.galdetra.sdk;

public enum CacheSize implements NoProguard {
    MEDIUM, SMALL, NONE
}
