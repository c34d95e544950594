/*
 * Shows the preference screen loaded from R.xml.preferences and wires its reset_statistics entry
 * so that a click clears every value in the private usage_statistics preferences file and shows a
 * short confirmation toast.
 */
package com.landeza.android.nomkeyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class KeyboardPreferencesActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.preferences);
	    
	    Preference deleteStatisticsButton = findPreference("reset_statistics");
	    deleteStatisticsButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
				SharedPreferences statistics = getSharedPreferences("usage_statistics", MODE_PRIVATE);
				// commit writes synchronously before the toast is shown; returning true marks the
				// click as handled.
				statistics.edit().clear().commit();
				Toast.makeText(preference.getContext(), "Usage statistics deleted.", Toast.LENGTH_SHORT).show();
				return true;
			}
	    });
	}
}
