/*
 * Declares an empty package-private class with no fields or methods.
 */
package ee.galdetra.sdk.direct;

class Placeholder  {

}
