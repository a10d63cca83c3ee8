package com.velvino.core.ui;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Base of the screens that can play on a cast device. Casting needs Google Play services; where
 * they are missing the screen's cast option is hidden when it resumes.
 */
public abstract class ChromeCastFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getActivity().getApplicationContext()) != ConnectionResult.SUCCESS) {
            hideCastOptionFromOptionMenu();
        }
    }

    /** Hides the hosting screen's cast button. */
    public void hideCastOptionFromOptionMenu() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideChromCast();
        }
    }
}
