/*
 * Single no-argument hook that callers run once an operation has finished.
 */
package ee.galdetra.plus;

public interface Callback {

    void onResult();
}
