/*
 * Runs the input method. Keys arrive in onKey, and in Nôm mode letters build up in mComposing.
 * Every change to mComposing is followed by updateCandidates, which asks Prediction for
 * suggestions, keeps them in mSuggestions and hands them to the candidate bar. The editor shows
 * mSuggestions[0] as composing text. A separator, a mode switch, cancel or a tapped candidate
 * commits it and empties mComposing. onStartInputView reloads the static settings each time the
 * keyboard comes up.
 */
package com.landeza.android.nomkeyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.HorizontalScrollView;

/**
 * The input method service: builds the keyboards and handles every key.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /**
     * Written by loadSettings each time the keyboard is shown. Until then these defaults hold:
     * opaque white keys, black text and secondary letters shown.
     */
    static int SETTINGS_KEY_COLOR = 0xFFFFFFFF;
    static int SETTINGS_KEY_COLOR_ALPHA = 255;
    static int SETTINGS_KEY_TEXTCOLOR = 0xFF000000;
    static boolean SETTINGS_DISPLAY_SECONDARY_LETTERS = true;

    /**
     * Static because the switch key toggles it without a context.
     */
    static boolean nomMode = true;

    private LatinKeyboardView mInputView;
    private LatinKeyboard mQwertyKeyboard;
    private LatinKeyboard mSymbolsKeyboard;
    private LatinKeyboard mSymbolsShiftedKeyboard;
    /**
     * The layout to show. It is kept across onCreateInputView and onStartInputView, so a recreated
     * view returns to the same keyboard.
     */
    private LatinKeyboard mCurKeyboard;
    private CandidateView mCandidateView;
    private String mWordSeparators;
    /** The letters typed since the last commit, and what Prediction makes of them. */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * Always the result of the last updateCandidates. Index 0 is the conversion of mComposing, so
     * commitTyped and the composing text rely on this array being refreshed after every change to
     * mComposing.
     */
    private String[] mSuggestions;
    private boolean mHapticFeedback;

    static CharSequence loadLanguageMode(SoftKeyboard context, boolean toggle) {
        // The shared mode is flipped before the label is built, so the label names the mode now in
        // force.
        if (toggle) nomMode = !nomMode;
        return nomMode ? "Nôm" : "Latin";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWordSeparators = getResources().getString(R.string.word_separators);
        // Loaded once per service. It uses the same "usage_statistics" preferences that
        // pickSuggestionManually writes its counts into.
        Prediction.preparePrediction(getAssets(), getSharedPreferences("usage_statistics", MODE_PRIVATE));
    }

    @Override
    public void onInitializeInterface() {
        mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        mSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        // Starts on letters; onCreateInputView, which runs later, shows mCurKeyboard.
        mCurKeyboard = mQwertyKeyboard;
    }

    @Override
    public View onCreateInputView() {
        mInputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(mCurKeyboard);
        return mInputView;
    }

    @Override
    public View onCreateCandidatesView() {
        mCandidateView = new CandidateView(this);
        HorizontalScrollView scroller = new HorizontalScrollView(this);
        // fillViewport stretches the bar to the scroller's width when its words are narrower, so
        // the background fills the whole strip.
        scroller.setFillViewport(true);
        scroller.addView(mCandidateView);
        return scroller;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // A new editor starts with nothing composed, so letters from the last editor are not
        // carried over.
        mComposing.setLength(0);
        // Fits the enter key to the editor's action, for example a Go label for IME_ACTION_GO.
        mCurKeyboard.setImeOptions(getResources(), attribute.imeOptions);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        loadSettings();
        mInputView.setKeyboard(mCurKeyboard);
        // Dismisses any popup or key preview left over from the last time the view was up.
        mInputView.closing();
        // The candidate bar shows only in Nôm mode.
        setCandidatesViewShown(nomMode);
        // With nothing composed, this fills the bar with the quick picks.
        updateCandidates();
    }

    /** Reads what KeyboardPreferencesActivity wrote; setKeyboard below redraws the keys. */
    private void loadSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SETTINGS_KEY_COLOR = Color.parseColor(settings.getString("key_color", "#FFFFFF"));
        SETTINGS_KEY_COLOR_ALPHA = Integer.parseInt(settings.getString("key_color_intensity", "255"));
        // Dark text on keys that show light, light text on dark ones.
        SETTINGS_KEY_TEXTCOLOR = Color.luminance(SETTINGS_KEY_COLOR) * SETTINGS_KEY_COLOR_ALPHA / 255 > 0.4f
                ? Color.BLACK : Color.WHITE;
        SETTINGS_DISPLAY_SECONDARY_LETTERS = settings.getBoolean("display_secondary_letters", true);
        mHapticFeedback = settings.getBoolean("haptic_feedback", false);
    }

    private void updateCandidates() {
        mSuggestions = Prediction.getSuggestions(mComposing.toString());
        mCandidateView.setSuggestions(mSuggestions);
    }

    /** Commits the Quốc ngữ conversion of what is composed. */
    private void commitTyped() {
        // Nothing composed means nothing to commit. Otherwise the first suggestion goes to the
        // editor, not the raw letters.
        if (mComposing.length() > 0) commit(mSuggestions[0]);
    }

    private void commit(String text) {
        // commitText replaces the composing span with the text and puts the cursor after it.
        getCurrentInputConnection().commitText(text, 1);
        mComposing.setLength(0);
        // mComposing is now empty, so the bar falls back to the quick picks.
        updateCandidates();
    }

    /** A tapped candidate is committed and its use counted. */
    void pickSuggestionManually(int index) {
        // The "--" mark is stripped, so both the count and the committed text use the form the bar
        // showed.
        String picked = CandidateView.shown(mSuggestions[index]);
        SharedPreferences statistics = getSharedPreferences("usage_statistics", MODE_PRIVATE);
        // The count is keyed by the committed text, and a missing key starts at 0. commit() writes
        // synchronously, so the updateCandidates in commit below already sees the new count.
        statistics.edit().putInt(picked, statistics.getInt(picked, 0) + 1).commit();
        commit(picked);
    }

    void haptic_feedback() {
        // Vibrates for 20 ms. mHapticFeedback is reread by loadSettings on every show, so a
        // changed setting takes effect from the next show.
        if (mHapticFeedback) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
    }

    public void onKey(int primaryCode, int[] keyCodes) {
        // A separator ends the word. The conversion is committed before the separator itself, so
        // typing "nguwowif " gives the converted word followed by the space.
        if (mWordSeparators.indexOf(primaryCode) >= 0) {
            commitTyped();
            sendKeyChar((char) primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            commitTyped();
            // Committing first keeps what was composed in the editor when the keyboard goes away.
            requestHideSelf(0);
            mInputView.closing();
        } else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {
            Intent intent = new Intent(this, KeyboardPreferencesActivity.class);
            // The settings screen is started from the service, not from an activity, so it needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (primaryCode == LatinKeyboardView.KEYCODE_LONGPRESS_LETTER) {
            // keyCodes[0] carries the secondary letter of the long-pressed key.
            handleCharacter(keyCodes[0]);
        } else if (primaryCode == LatinKeyboardView.KEYCODE_SWITCH_MODE) {
            // The key itself toggled the mode when pressed.
            commitTyped();
            // Leaving Nôm mode hides the bar; returning to it shows the bar again.
            setCandidatesViewShown(nomMode);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Any keyboard other than qwerty, including shifted symbols, goes back to qwerty.
            mCurKeyboard = mInputView.getKeyboard() == mQwertyKeyboard
                    ? mSymbolsKeyboard : mQwertyKeyboard;
            mInputView.setKeyboard(mCurKeyboard);
            // Each layout has its own enter key, so the editor's action has to be applied to the
            // new one.
            mCurKeyboard.setImeOptions(getResources(), getCurrentInputEditorInfo().imeOptions);
        } else {
            handleCharacter(primaryCode);
        }
    }

    private void handleShift() {
        Keyboard current = mInputView.getKeyboard();
        if (current == mQwertyKeyboard) {
            // On letters, shift is a flag on the view, and handleCharacter clears it after one
            // letter.
            mInputView.setShifted(!mInputView.isShifted());
        } else {
            // On the symbol layouts, shift swaps between the plain and shifted symbol keyboards.
            mCurKeyboard = current == mSymbolsKeyboard ? mSymbolsShiftedKeyboard : mSymbolsKeyboard;
            mInputView.setKeyboard(mCurKeyboard);
        }
    }

    private void handleBackspace() {
        if (mComposing.length() > 0) {
            // Example: composed "aa" shows "â". Deleting one letter leaves "a", and the editor
            // then shows "a".
            mComposing.deleteCharAt(mComposing.length() - 1);
            updateCandidates();
            getCurrentInputConnection().setComposingText(
                    mComposing.length() > 0 ? mSuggestions[0] : "", 1);
        } else {
            // Nothing is composed, so the deletion goes to the editor as a key event.
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }
    }

    private void handleCharacter(int primaryCode) {
        if (mInputView.isShifted()) {
            // Shift applies to one letter only.
            primaryCode = Character.toUpperCase(primaryCode);
            mInputView.setShifted(false);
        }
        InputConnection ic = getCurrentInputConnection();
        // Only letters compose. In Nôm mode, digits and symbols first commit the pending word and
        // then go in as they are.
        if (nomMode && Character.isLetter(primaryCode)) {
            mComposing.append((char) primaryCode);
            updateCandidates();
            // Replaces the previous composing text with the new conversion.
            ic.setComposingText(mSuggestions[0], 1);
        } else {
            commitTyped();
            ic.commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    public void onPress(int primaryCode) {
    }

    public void onRelease(int primaryCode) {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeDown() {
    }

    public void swipeUp() {
    }
}
