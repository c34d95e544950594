/*
 * Each start builds a fresh activity, editor and service and wires them up the way the system
 * would. startInput binds the editor's connection, the input and candidate views are created and
 * set, and show runs onStartInputView. Touches go straight to the views, and the main looper is
 * idled after each one, so posted work and long-press timers run before the next step. The helpers
 * return the host, so taps, typing and picks can be chained.
 */
package com.landeza.android.nomkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for the keyboard: starts the SoftKeyboard service for an EditText, shows
 * its views in an Activity and taps keys on it. Run: mvn -q test -Dtest=KeyboardHost -Dkeys=hello
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHost {
    SoftKeyboard ime;
    EditText editText;
    LatinKeyboardView keyboardView;
    CandidateView candidateView;
    LinearLayout root;
    /**
     * Filled in by onCreateInputConnection during start, then handed to onStartInputView again by
     * show.
     */
    EditorInfo info = new EditorInfo();

    /** Starts the service for an editor with these imeOptions. */
    static KeyboardHost start(int imeOptions) {
        KeyboardHost host = new KeyboardHost();
        // Statics outlive a test in Robolectric's sandbox: each start begins as a new process.
        SoftKeyboard.nomMode = true;
        LatinKeyboardView.isShifted = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup()
                .windowFocusChanged(true).get();
        host.root = new LinearLayout(activity);
        host.root.setOrientation(LinearLayout.VERTICAL);
        host.editText = new EditText(activity);
        host.editText.setImeOptions(imeOptions);
        // An editor with an action is single-line; a multi-line one keeps enter for new lines.
        host.editText.setSingleLine(imeOptions != EditorInfo.IME_ACTION_UNSPECIFIED);
        host.root.addView(host.editText);
        activity.setContentView(host.root);
        host.editText.requestFocus();

        host.ime = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo info = host.info;
        InputMethod method = (InputMethod) host.ime.onCreateInputMethodInterface();
        // onCreateInputConnection fills info with the editor's imeOptions before startInput passes
        // both to the service.
        method.startInput(host.editText.onCreateInputConnection(info), info);
        host.keyboardView = (LatinKeyboardView) host.ime.onCreateInputView();
        host.ime.setInputView(host.keyboardView);
        View candidates = host.ime.onCreateCandidatesView();
        // onCreateCandidatesView returns the scroller, and the bar is its only child.
        host.candidateView = (CandidateView) ((ViewGroup) candidates).getChildAt(0);
        host.ime.setCandidatesView(candidates);
        // Android asks for the input view (showSoftInput) and shows the window before it starts
        // the view. That window needs a token that Robolectric lacks: its state is set here, and
        // its content shows below the editor instead.
        ReflectionHelpers.setField(host.ime, "mShowInputRequested", true);
        ReflectionHelpers.setField(host.ime, "mDecorViewVisible", true);
        host.ime.updateInputViewShown();
        // Placing the decor view under the editor gives the keyboard and the bar a real layout
        // size.
        host.root.addView(host.ime.getWindow().getWindow().getDecorView());
        host.show();
        return host;
    }

    /** Shows the keyboard again for the same editor, as when it comes back up. */
    void show() {
        // Rereads the settings and redraws the keys, as the service does each time it is shown.
        ime.onStartInputView(info, false);
        idle();
    }

    void idle() {
        // Runs everything posted to the main looper, such as layout passes and view updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // Matches the primary code on the layout shown now only; a key from another layout is
            // not found.
            if (key.codes[0] == code) return key;
        }
        throw new IllegalArgumentException("no key " + code);
    }

    void touch(View view, float x, float y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // Both events share the down time. The hold advances the looper clock, so timers such as
        // the long press fire in between.
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    void touch(Keyboard.Key key, long holdMillis) {
        // Taps the key's centre, in the keyboard view's coordinates.
        touch(keyboardView, key.x + key.width / 2f, key.y + key.height / 2f, holdMillis);
    }

    /** The candidate bar's row as it shows: the indexes of the suggestions that are not null. */
    List<Integer> row() {
        List<Integer> row = new ArrayList<>();
        for (int i = 0; i < candidateView.mSuggestions.length; i++) {
            if (candidateView.mSuggestions[i] != null) row.add(i);
        }
        return row;
    }

    List<String> candidates() {
        List<String> shown = new ArrayList<>();
        for (int i : row()) shown.add(CandidateView.shown(candidateView.mSuggestions[i]));
        return shown;
    }

    /** Taps the candidate at this place of the row. */
    KeyboardHost pick(int place) {
        // place counts shown candidates only. For example, with slots {"a", "b", null, "c"} the
        // row is [0, 1, 3], so place 2 is slot 3.
        int i = row().get(place);
        // Touches the middle of the slot, well inside the range onTouchEvent tests.
        touch(candidateView, candidateView.mWordX[i] + candidateView.mWordWidth[i] / 2f,
                candidateView.getHeight() / 2f, 10);
        return this;
    }

    KeyboardHost tap(int... codes) {
        // 10 ms is far below the long-press timeout, so each touch is a plain tap.
        for (int code : codes) touch(key(code), 10);
        return this;
    }

    KeyboardHost type(String keys) {
        // Each character is sent as the key code of the same value, so that key must exist on the
        // layout shown.
        for (char c : keys.toCharArray()) tap(c);
        return this;
    }

    void longPress(int code) {
        // Holding 100 ms past the timeout makes sure the long press fires before the lift.
        touch(key(code), ViewConfiguration.getLongPressTimeout() + 100);
    }

    String text() {
        return editText.getText().toString();
    }

    void writePng(String path) throws Exception {
        // The root must already be laid out, because its size sets the size of the image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        KeyboardHost host = start(EditorInfo.IME_ACTION_UNSPECIFIED);
        // keys and pick come from -D system properties; without keys, only the starting state is
        // drawn.
        host.type(System.getProperty("keys", ""));
        System.out.println("candidates: " + host.candidates());
        String pick = System.getProperty("pick", "");
        if (!pick.isEmpty()) host.pick(Integer.parseInt(pick));
        System.out.println("editor: " + host.text());
        host.writePng("target/keyboard.png");
    }
}
