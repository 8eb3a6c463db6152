/*
 * Empty interface shared by the facade, listener, holder and builder types.
 */
package ee.galdetra.plus;

public interface AdObject {
}
