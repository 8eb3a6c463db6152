/*
 * Receives the choice made in ConsentDialogFragment: declined or accepted.
 */
package ee.galdetra.plus;

public interface ConsentListener {
    void onDeclined();
    void onAccepted();
}
