/*
 * Shows a consent dialog that cannot be cancelled, with a title, a description, yes and no buttons
 * and a policy link, then reports the user's choice to a ConsentListener. onCreateView inflates
 * the layout and binds the views before it attaches the button handlers, because those handlers
 * use the fields that bindViews fills.
 */
package ee.galdetra.plus;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConsentDialogFragment extends DialogFragment {
    private ConsentListener listener;

    private TextView titleView;
    private TextView descriptionView;

    private TextView yesButton;
    private TextView noButton;

    private TextView linkView;

    private void onLinkClicked(View view) {
        GaldetraUtils.openUrl(getActivity(), "https://play.acmeads.example/policies/privacy-policy/");
    }

    /**
     * setListener must be called before a button is pressed, because both handlers dismiss the
     * dialog and then call the listener with no null check.
     */
    private void onDeclineClicked(View view) {
        dismiss();
        listener.onDeclined();
    }

    private void onAcceptClicked(View view) {
        dismiss();
        listener.onAccepted();
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_consent, container, false);
        // The transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back button and taps outside cannot close the dialog, so it ends only through a
        // button.
        setCancelable(false);
        bindViews(view);
        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        noButton.setOnClickListener(this::onDeclineClicked);
        yesButton.setOnClickListener(this::onAcceptClicked);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        descriptionView = view.findViewById(R.id.tvDescription);

        yesButton = view.findViewById(R.id.tvYes);
        noButton = view.findViewById(R.id.tvNo);

        linkView = view.findViewById(R.id.tvLink);

        titleView.setText(R.string.consent_title);
        descriptionView.setText(R.string.consent_desc);

        linkView.setOnClickListener(ConsentDialogFragment.this::onLinkClicked);
    }
}
