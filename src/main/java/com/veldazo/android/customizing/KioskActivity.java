/*
 * Hosts the kiosk settings (KioskPreferenceFragment) in the container of layout activity_kiosk.
 */
package com.veldazo.android.customizing;

import android.app.Activity;
import android.os.Bundle;

import com.veldazo.android.customizing.databinding.ActivityKioskBinding;
import com.veldazo.android.customizing.fragment.KioskPreferenceFragment;

/**
 * Plain Activity using the platform fragment manager, so KioskPreferenceFragment has to be a
 * platform Fragment for the replace to compile.
 */
public class KioskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityKioskBinding binding = ActivityKioskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is added only on a first start; after a restart the framework restores the
        // existing one, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, new KioskPreferenceFragment())
                    .commit();
        }
    }
}
