// Stand-in for the maker's billing (com.google.android.utils.iap.PremiumManager): always unpaid.
package com.google.android.utils.iap;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.utils.R;

/**
 * Billing that answers unpaid: no purchase goes through.
 */
public class PremiumManager {

    public final Activity activity;

    public PremiumManager(Activity activity) {
        this.activity = activity;
    }

    public static boolean isPremium() {
        return false;
    }

    /**
     * Starts a purchase: billing is unavailable, so the user is told and nothing changes.
     */
    public void purchase(boolean subscription) {
        Toast.makeText(activity, R.string.utils_purchase_unavailable, Toast.LENGTH_SHORT).show();
    }
}
