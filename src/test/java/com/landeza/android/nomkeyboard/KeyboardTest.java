/*
 * Checks key handling end to end through KeyboardHost: the keys drawn, shift, delete, the language
 * switch, the symbol layouts, the enter key's editor action, long presses and cancel.
 */
package com.landeza.android.nomkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    @Test
    public void startsAndShowsTheQwertyKeys() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        assertTrue(host.keyboardView.isShown() && host.keyboardView.getHeight() > 0);
        // Letter keys draw with KeyDrawable, and their previews with PopupDrawable.
        assertTrue(host.key('q').icon instanceof KeyDrawable);
        assertTrue(host.key('q').iconPreview instanceof PopupDrawable);
    }

    @Test
    public void shiftCapitalisesOneLetter() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        host.tap(Keyboard.KEYCODE_SHIFT);
        // Shift is a static flag on LatinKeyboardView, which start resets.
        assertTrue(LatinKeyboardView.isShifted);
        host.type("hi");
        // Only the first letter is capitalised, and the flag is cleared after it.
        assertEquals("Hi", host.text());
        assertTrue(!LatinKeyboardView.isShifted);
    }

    @Test
    public void deleteTakesBackATypedLetterThenDeletesInTheEditor() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        host.editText.setText("x");
        host.editText.setSelection(1);
        host.type("aa");
        // "aa" composes "â" after the x already in the editor.
        assertEquals("xâ", host.text());
        host.tap(Keyboard.KEYCODE_DELETE);
        // Deleting a composed letter recomputes the conversion, so "a" stays composed.
        assertEquals("xa", host.text());
        assertEquals("a", host.candidates().get(0));
        // The first delete empties the composing text; the second reaches the editor and removes
        // the x.
        host.tap(Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
        assertEquals("", host.text());
    }

    @Test
    public void switchKeyTogglesTheLanguageMode() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        Keyboard.Key key = host.key(LatinKeyboardView.KEYCODE_SWITCH_MODE);
        assertEquals("Nôm", key.label);
        // Switching modes commits the composed "â".
        host.type("aa").tap(LatinKeyboardView.KEYCODE_SWITCH_MODE);
        assertEquals("Latin", key.label);
        // Latin mode commits what was composed, hides the candidates and types letters as they are.
        assertTrue(!((View) host.candidateView.getParent().getParent()).isShown());
        host.type("aa");
        // In Latin mode each a is committed at once, after the committed â.
        assertEquals("âaa", host.text());
    }

    @Test
    public void modeChangeAndShiftWalkTheSymbolKeyboards() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        // Mode change opens the symbols; shift goes to the shifted symbols and back; mode change
        // returns to qwerty. Each tap after a switch types a key found only on the layout just
        // reached.
        host.tap(Keyboard.KEYCODE_MODE_CHANGE, '1');
        host.tap(Keyboard.KEYCODE_SHIFT, '~');
        host.tap(Keyboard.KEYCODE_SHIFT, '@');
        host.tap(Keyboard.KEYCODE_MODE_CHANGE, 'q');
        assertEquals("1~@q", host.text());
    }

    @Test
    public void enterKeyFollowsTheEditorAction() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_GO);
        int[] action = {0};
        host.editText.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        // With an editor action, the enter key shows a label instead of an icon.
        assertEquals("Go", host.key('\n').label);
        assertNull(host.key('\n').icon);
        host.tap('\n');
        // Tapping enter performs the editor's action.
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);

        KeyboardHost plain = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        // A plain editor's enter key keeps its icon and has no label.
        assertNull(plain.key('\n').label);
        assertNotNull(plain.key('\n').icon);
    }

    @Test
    public void longPressTypesTheSecondaryLetterOrOpensThePopup() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        // smallLabel is the secondary letter drawn on the key.
        assertEquals('1', ((LatinKeyboard.LatinKey) host.key('q')).smallLabel);
        assertEquals('…', ((LatinKeyboard.LatinKey) host.key('.')).smallLabel);
        host.longPress('q');
        // A long press on q types its secondary letter.
        assertEquals("1", host.text());
        host.longPress('.');
        // A long press on "." types nothing; it opens a popup window instead.
        assertEquals("1", host.text());
        assertTrue(shadowOf(host.ime.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cancelHidesAndItsLongPressOpensTheSettings() {
        KeyboardHost host = KeyboardHost.start(EditorInfo.IME_ACTION_UNSPECIFIED);
        host.tap(Keyboard.KEYCODE_CANCEL);
        // Hiding closes the keyboard view, which takes the key's preview down at once.
        assertTrue(!shadowOf(host.ime.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("", host.text());
        host.longPress(Keyboard.KEYCODE_CANCEL);
        Intent intent = shadowOf(host.ime).getNextStartedActivity();
        assertEquals(KeyboardPreferencesActivity.class.getName(), intent.getComponent().getClassName());
        // The service has no task of its own, so the settings activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
