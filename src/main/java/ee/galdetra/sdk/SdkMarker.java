/*
 * Declares an empty public class with no fields or methods.
 */
package ee.galdetra.sdk;

public class SdkMarker {}
