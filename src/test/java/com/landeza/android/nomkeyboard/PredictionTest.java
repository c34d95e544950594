/*
 * Each case types Telex letters and reads the first suggestion. The last case checks whole
 * suggestion arrays, including null slots and "--" marks.
 */
package com.landeza.android.nomkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Telex rules of Prediction: the first suggestion is the typed word converted. */
@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    @Before
    public void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        Prediction.preparePrediction(context.getAssets(),
                context.getSharedPreferences("usage_statistics", Context.MODE_PRIVATE));
    }

    private static String telex(String typed) {
        // Slot 0 holds the conversion of the typed letters.
        return Prediction.getSuggestions(typed)[0];
    }

    @Test
    public void toneGoesOnTheMarkedVowelElseByTheVowelGroup() {
        assertEquals("người", telex("nguwowif"));
        assertEquals("tiếng", telex("tieengs"));
        // With no marked vowel, the tone lands by vowel group: "hoaf" gives hoà and "mais" gives
        // mái.
        assertEquals("hoà", telex("hoaf"));
        assertEquals("mái", telex("mais"));
        assertEquals("ngoài", telex("ngoaif"));
        assertEquals("gì", telex("gif"));
        // After qu, the u belongs to the head, so the tone goes on the a.
        assertEquals("quá", telex("quas"));
        // Upper case is kept through the conversion.
        assertEquals("NƯỚC", telex("NUWOWCS"));
    }

    @Test
    public void headLettersTakeDStrokePhAndTr() {
        // dd gives đ, and the case is kept.
        assertEquals("đi", telex("ddi"));
        assertEquals("Đi", telex("DDi"));
        // f and j stand for the heads ph and tr.
        assertEquals("pha", telex("fa"));
        assertEquals("trâ", telex("jaa"));
    }

    @Test
    public void wAndDoubledVowelsMarkTheVowel() {
        assertEquals("mưa", telex("muwa"));
        assertEquals("ăn", telex("awn"));
        assertEquals("ư", telex("w"));
        // w after a vowel group marks the o here, giving ơ.
        assertEquals("thuơ", telex("thuow"));
        assertEquals("tươi", telex("tuowi"));
        assertEquals("hoặc", telex("hoawcj"));
        assertEquals("tôi", telex("tooi"));
    }

    @Test
    public void aDoubledKeyTypesItsLetter() {
        // Repeating a mark key cancels the mark and types the letter: ss gives s, ddd gives dd,
        // and ff leaves a plain f.
        assertEquals("s", telex("ss"));
        assertEquals("dd", telex("ddd"));
        assertEquals("w", telex("ww"));
        assertEquals("ngoaf", telex("ngoaff"));
    }

    @Test
    public void exactReadingsComeFirstAndDuplicatesLeaveNullSlots() {
        // Exact readings follow the conversion, a "--" marks a reading that is not exact, and a
        // duplicate leaves a null slot.
        assertArrayEquals(new String[] {"nô", "奴", "帑", null, null, "--喃", null},
                Prediction.getSuggestions("noo"));
        assertArrayEquals(new String[] {"a", "丫", null}, Prediction.getSuggestions("a"));
    }
}
