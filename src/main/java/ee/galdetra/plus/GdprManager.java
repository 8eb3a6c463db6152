/*
 * Keeps the user's GDPR location and consent answers as preference strings and ints, and turns
 * them into a GdprEnum status. The location answer comes from a web request handled by
 * LocationCallback, which stores it through saveLocation. The consent answer comes from
 * ConsentDialogFragment, whose listener is expected to store it through saveConsent. saveConsent
 * also passes the decision on to the ad networks. checkConsent chains these steps: fetch the
 * location, ask for consent, then resume the caller's callback.
 */
package ee.galdetra.plus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

import ee.galdetra.plus.adnetwork.chartboost.ChartBoostManager;
import ee.galdetra.plus.adnetwork.unity.UnityAdsManager;
import ee.galdetra.plus.api.WebServices;
import ee.galdetra.plus.imp.galdetra.GaldetraImp;
import ee.galdetra.plus.model.GdprEnum;
import ee.galdetra.plus.model.LocationEuropean;

public class GdprManager {
    /**
     * Any fragment still tagged "dialog" is removed in the same transaction, so at most one
     * consent dialog is on screen. Adding to the back stack lets the back key pop it.
     */
    static void showConsentDialog(final Activity activity, final Callback callback) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        final ConsentDialogFragment newFragment = new ConsentDialogFragment();
        newFragment.show(ft, "dialog");
        newFragment.setListener(new ConsentClickListener(activity, callback));
    }

    /**
     * The dialog appears only for an EU user with no stored answer. With an unknown location the
     * location is fetched first and its answer decides (LocationCallback).
     */
    static void checkConsent(Activity activity, Callback callback) {
        // An empty string is both the default and the "never stored" marker. Passing the activity
        // and callback makes LocationCallback run this check again once the location is saved.
        if (PreferencesManager.getInstance().getString("PREF_GDPR_LOCATION", "").isEmpty()) {
            WebServices.fetchEuropeanLocation(new LocationCallback(activity, callback));
        } else if (GdprManager.getGdprStatus() == GdprEnum.UNKNOWN_USER_CONSENT) {
            GdprManager.showConsentDialog(activity, callback);
        } else {
            // Outside the EU, or with an answer already stored: the caller goes on without a
            // dialog.
            callback.onResult();
        }
    }

    /**
     * Any value other than 2 is passed to Unity Ads and Chartboost as no consent; GaldetraImp is
     * told only on approval.
     */
    public static void saveConsent(Context context, int consent) {
        // getGdprStatus reads this value back. For example, saving 1 yields USER_DECLINE, while
        // saving 0 yields UNKNOWN_USER_CONSENT, so the dialog appears again at the next
        // checkConsent.
        PreferencesManager.getInstance()
            .putInt("PREF_GDPR_CONSENT", consent);
        // 2 means the user approved
        if (consent == 2) {
            // The same applyAndroidId call is made in saveLocation for users outside the EU.
            DataProvider.getInstance().applyAndroidId();
            UnityAdsManager.setGdprConsent(context, true);
            ChartBoostManager.setGdprConsent(context, true);
            GaldetraImp.setGdprConsent(true);
        } else {
            UnityAdsManager.setGdprConsent(context, false);
            ChartBoostManager.setGdprConsent(context, false);
        }
    }

    /**
     * Without an activity, LocationCallback only stores the answer and resumes nothing.
     */
    private static void registerLocationCallback() {
        WebServices.fetchEuropeanLocation(new LocationCallback());
    }

    static void saveLocation(LocationEuropean model) {
        // A true result means the user is in the EU.
        if (model.result) {
            PreferencesManager.getInstance()
                .putString("PREF_GDPR_LOCATION", "GDPR_EU");
        } else {
            PreferencesManager.getInstance()
                .putString("PREF_GDPR_LOCATION", "GDPR_OUTSIDE_EU");
            DataProvider.getInstance().applyAndroidId();
        }
    }

    /**
     * Location is checked before consent, so an outside-EU user gets OUTSIDE_EU whatever consent
     * is stored. Every call made while the location is still empty starts another fetch.
     */
    static GdprEnum getGdprStatus() {
        final String eu =
            PreferencesManager.getInstance().getString("PREF_GDPR_LOCATION", "");

        if (eu == null || eu.isEmpty()) {
            registerLocationCallback();
            return GdprEnum.UNKNOWN_LOCATION;
        }

        if (eu.equals("GDPR_OUTSIDE_EU")) {
            return GdprEnum.OUTSIDE_EU;
        }

        final int consent =
            PreferencesManager.getInstance().getInt("PREF_GDPR_CONSENT", 0);

        // 1: declined, 2: approved, anything else: not asked yet
        switch (consent) {
            case 1:
                return GdprEnum.USER_DECLINE;

            case 2:
                return GdprEnum.USER_APPROVED;

            default:
                return GdprEnum.UNKNOWN_USER_CONSENT;
        }
    }
}
