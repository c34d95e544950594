/*
 * Checks that values written through KeyboardPreferencesActivity reach the keyboard once show
 * reruns onStartInputView. It covers key colour, intensity and secondary letters in a rendered
 * key, the reset of usage counts, and haptic feedback.
 */
package com.landeza.android.nomkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.inputmethod.EditorInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Bitmap render(Keyboard.Key key) {
        // Draws only the key's icon, at the key's own size.
        Bitmap bitmap = Bitmap.createBitmap(key.width, key.height, Bitmap.Config.ARGB_8888);
        key.icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels in the key's top left corner, where only the secondary letter is drawn. */
    private static int marked(Bitmap key) {
        int count = 0;
        for (int x = 0; x < key.getWidth() / 3; x++) {
            for (int y = 0; y < key.getHeight() / 3; y++) {
                // The top-middle pixel is taken as the background; any other colour found in the
                // top-left third is counted.
                if (key.getPixel(x, y) != key.getPixel(key.getWidth() / 2, 1)) count++;
            }
        }
        return count;
    }

    @Test
    public void keyColourIntensityAndSecondaryLettersComeFromTheSettings() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        KeyboardPreferencesActivity settings = Robolectric.setupActivity(KeyboardPreferencesActivity.class);
        // The settings screen holds five preferences.
        assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
        // With the defaults, the secondary letter leaves marks in the corner.
        assertTrue(marked(render(host.key('q'))) > 0);

        ((ListPreference) settings.findPreference("key_color")).setValue("#000000");
        ((ListPreference) settings.findPreference("key_color_intensity")).setValue("128");
        ((CheckBoxPreference) settings.findPreference("display_secondary_letters")).setChecked(false);
        host.show();
        Bitmap key = render(host.key('q'));
        // Black at intensity 128 gives a background with alpha 128.
        assertEquals(Color.argb(128, 0, 0, 0), key.getPixel(key.getWidth() / 2, 1));
        // Luminance 0 makes the text white.
        assertEquals(Color.WHITE, SoftKeyboard.SETTINGS_KEY_TEXTCOLOR);
        // With secondary letters turned off, the corner stays bare.
        assertEquals(0, marked(key));
    }

    @Test
    public void resetForgetsTheCandidatesPicked() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        // Picking place 3 gives it a count that the reset must clear.
        host.type("nuooi").pick(3);
        KeyboardPreferencesActivity settings = Robolectric.setupActivity(KeyboardPreferencesActivity.class);
        Preference reset = settings.findPreference("reset_statistics");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        // The reset empties usage_statistics.
        assertTrue(host.ime.getSharedPreferences("usage_statistics", Context.MODE_PRIVATE).getAll().isEmpty());
        // With the counts gone, the order is the same as before any pick.
        assertEquals(Arrays.asList("nuôi", "餒", "𩝺", "𩟼"), host.type("nuooi").candidates());
    }

    @Test
    public void keysVibrateOnlyWithHapticFeedbackOn() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        Vibrator vibrator = (Vibrator) host.ime.getSystemService(Context.VIBRATOR_SERVICE);
        host.type("a");
        // Haptic feedback is off by default.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        KeyboardPreferencesActivity settings = Robolectric.setupActivity(KeyboardPreferencesActivity.class);
        ((CheckBoxPreference) settings.findPreference("haptic_feedback")).setChecked(true);
        // show rereads the setting, so the next key press vibrates.
        host.show();
        host.type("a");
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
    }
}
