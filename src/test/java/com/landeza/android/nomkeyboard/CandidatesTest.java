/*
 * Drives the whole service through KeyboardHost. Each test checks what the candidate bar shows and
 * what reaches the editor when composing, committing, picking a candidate and using the quick
 * picks.
 */
package com.landeza.android.nomkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandidatesTest {

    @Test
    public void telexComposesTheConversionAndShowsNomCandidates() {
        // In Telex, uw gives ư, ow gives ơ and s adds the acute tone, so these letters convert to
        // "nước".
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED).type("nuwowcs");
        assertEquals(Arrays.asList("nước", "渃"), host.candidates());
        // Both dictionaries hold 渃: the second slot is left null, and the bar skips it.
        assertEquals(3, host.candidateView.mSuggestions.length);
        assertEquals("nước", host.text());
        // The composing span still starts at 0, which means the word is shown but not yet
        // committed.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(host.editText.getText()));
    }

    @Test
    public void separatorsCommitTheConversionAndATappedCandidateCountsItsUse() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED).type("nguwowif ");
        assertEquals("người ", host.text());
        host.type("nuooi");
        assertEquals(Arrays.asList("nuôi", "餒", "𩝺", "𩟼"), host.candidates());
        // Place 3 is the fourth candidate shown; pick maps it to its slot index.
        host.pick(3);
        assertEquals("người 𩟼", host.text());
        // The pick is counted once, under its shown text.
        assertEquals(1, host.ime.getSharedPreferences("usage_statistics", 0).getInt("𩟼", 0));
        // With nothing composed, the bar shows the quick picks again.
        assertEquals("@", host.candidates().get(0));
        // The counted pick now comes right after the conversion.
        assertEquals("𩟼", host.type("nuooi").candidates().get(1));
    }

    @Test
    public void quickPicksShowWhileNothingIsComposed() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        assertEquals(Arrays.asList(Prediction.defaultList), host.candidates());
        // Place 1 is the second quick pick. It is committed at once, because nothing is composed.
        host.pick(1);
        assertEquals("? ", host.text());
        // Wider than the screen: the scroller around the bar reaches the last quick pick.
        assertTrue(host.candidateView.getWidth() > host.root.getWidth());
    }
}
