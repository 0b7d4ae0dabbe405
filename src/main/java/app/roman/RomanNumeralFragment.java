/*
 * Runs a two-way converter between Arabic numbers and Roman numerals on one screen. onCreateView
 * looks up two input views, a status view and two keypads, and binds every key once. Each key's
 * lambda hands the fragment and both input views to a static handler that acts on press. Digit
 * keys build a number of at most four digits and show its numeral through RomanFormatter, while
 * letter keys build a numeral and show its value through RomanParser. The status text carries the
 * empty, zero, too-big and invalid states between presses, and toggleMode drops error states,
 * swaps the two texts and shows the other keypad.
 */
package app.roman;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.util.VibrationUtil;

/**
 * Converter with two keypads: digits show their roman form, and letters show their value. The two
 * input views are never rebound. toggleMode swaps their texts instead, so the first view always
 * holds what the visible keypad edits.
 */
public final class RomanNumeralFragment extends Fragment {

	 /**
	  * Status line. Its text is EMPTY_INPUT, ZERO_INPUT, NUMBER_TOO_BIG, INVALID_ROMAN or empty,
	  * and toggleMode and onRomanLetterTouch read it back as state.
	  */
	 private TextView displayView;

	    /**
	     * Keypad of digits, backspace and clear. Only toggleMode changes its visibility, always to
	     * the opposite of romanLayout's, so after any toggle exactly one keypad shows.
	     */
	    private LinearLayout digitLayout;

	    /**
	     * Keypad of the seven letters with its own backspace and clear. Its letter keys are given
	     * a bold serif face when bound.
	     */
	    private LinearLayout romanLayout;

	    /**
	     * Inflates with attachToRoot false because the fragment's host adds the returned view to
	     * the container itself, and attaching it here as well would clash with that.
	     */
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Every lookup tolerates a missing view, and each handler null-checks before use.
	        View rootView = inflater.inflate(LayoutIds.CALCULATOR_FRAGMENT, container, false);

	        // The three text views stay local. The listener lambdas capture them, so every handler
	        // works on the same two input views without needing fields.
	        Button modeSwitchButton = rootView != null ? rootView.findViewById(ViewIds.MODE_SWITCH) : null;
	        TextView romanNumeralInputView = rootView != null ? rootView.findViewById(ViewIds.ROMAN_NUMERAL_TEXT) : null;
	        TextView arabicInputView = rootView != null ? rootView.findViewById(ViewIds.ARABIC_TEXT) : null;

	        // These three are fields because toggleMode and the static handlers reach them through
	        // the fragment instance rather than through captured locals.
	        digitLayout = rootView != null ? rootView.findViewById(ViewIds.DIGIT_LAYOUT) : null;
	        romanLayout = rootView != null ? rootView.findViewById(ViewIds.ROMAN_LAYOUT) : null;
	        displayView = rootView != null ? rootView.findViewById(ViewIds.DISPLAY) : null;

	        // Both keypads are bound once here. Later mode changes only switch which layout is
	        // visible.
	        bindDigitButtons(rootView, arabicInputView, romanNumeralInputView);
	        bindRomanButtons(rootView, arabicInputView, romanNumeralInputView);

	        // Without a mode button no listener is set, and the keypad shown by the inflated
	        // layout stays in place.
	        if (modeSwitchButton != null) {
	            modeSwitchButton.setOnClickListener(v -> onModeClick(this, arabicInputView, romanNumeralInputView, modeSwitchButton, v));
	        }

	        return rootView;
	    }

	    /**
	     * Wires the digit keypad: backspace, clear and ten keys, each bound with the one-character
	     * string it appends.
	     */
	    private void bindDigitButtons(View root, TextView arabicInputView, TextView romanNumeralInputView) {
	        // A missing key yields null and is left unbound, while the other keys are still wired.
	        View btnBack = root != null
	                ? root.findViewById(ViewIds.DIGIT_BACKSPACE)
	                : null;
	        if (btnBack != null) {
	            btnBack.setOnTouchListener((v, event) -> onDigitBackspaceTouch(RomanNumeralFragment.this,
	                    arabicInputView, romanNumeralInputView, v, event));
	        }

	        View btnClear = root != null
	                ? root.findViewById(ViewIds.DIGIT_CLEAR)
	                : null;
	        if (btnClear != null) {
	            btnClear.setOnTouchListener((v, event) -> onDigitClearTouch(RomanNumeralFragment.this,
	                    arabicInputView, romanNumeralInputView, v, event));
	        }

	        // findViewById is generic, so each result is taken as a Button through
	        // bindDigitButton's parameter type. An id naming another kind of view fails with
	        // ClassCastException.
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_0) : null, "0");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_1) : null, "1");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_2) : null, "2");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_3) : null, "3");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_4) : null, "4");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_5) : null, "5");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_6) : null, "6");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_7) : null, "7");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_8) : null, "8");
	        bindDigitButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.DIGIT_9) : null, "9");
	    }

	    /**
	     * Acts only on ACTION_DOWN, so feedback comes on press. Returning false leaves the event
	     * to the button's own handling. requireNonNull throws if the fragment has no context when
	     * touched.
	     */
	    private static final boolean onDigitBackspaceTouch(RomanNumeralFragment fragment, TextView arabicInputView,
	                                                       TextView romanNumeralInputView, View view, MotionEvent motionEvent) {
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            // Every key vibrates before its text changes, giving the same feedback whatever
	            // the outcome of the press.
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));

	            // The view's text is turned into a String so the length test and substring below
	            // work on plain characters.
	            String currentArabic = String.valueOf(arabicInputView != null ? arabicInputView.getText() : null);

	            String updatedArabic = currentArabic;
	            // Keeps substring from getting an end of -1 on an empty field. Backspace there
	            // leaves the text empty and still shows EMPTY_INPUT below.
	            if (updatedArabic.length() > 0) {
	                updatedArabic = updatedArabic.substring(0, updatedArabic.length() - 1);
	            }

	            if (arabicInputView != null) {
	                // The shortened digits are written before the numeral and status are updated,
	                // so both views agree by the time the handler returns.
	                arabicInputView.setText(updatedArabic);
	            }

	            // An emptied field clears the roman view. Otherwise the shorter number is
	            // reformatted, for example 1994 becomes 199, shown as CXCIX. Clearing the status
	            // also drops NUMBER_TOO_BIG once a digit is removed.
	            if (Objects.equals(updatedArabic, "")) {
	                if (romanNumeralInputView != null) {
	                    romanNumeralInputView.setText("");
	                }
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.EMPTY_INPUT));
	                }
	            } else {
	                if (romanNumeralInputView != null) {
	                    // Digits are never stored with a leading zero, so a non-empty remainder is
	                    // at least 1.
	                    int toInt = Integer.parseInt(updatedArabic);
	                    // The numeral is rebuilt from the whole remaining value, because dropping
	                    // a digit shifts every place value and cannot be mirrored by trimming
	                    // letters.
	                    romanNumeralInputView.setText(RomanFormatter.INSTANCE.toRoman(toInt));
	                }
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText("");
	                }
	            }
	        }
	        return false;
	    }

	    /**
	     * Unlike backspace, clear replaces any status, including ZERO_INPUT and NUMBER_TOO_BIG, in
	     * a single press.
	     */
	    private static final boolean onDigitClearTouch(RomanNumeralFragment fragment, TextView arabicInputView,
	                                                   TextView romanNumeralInputView, View view, MotionEvent motionEvent) {
	        // Resets both views and shows EMPTY_INPUT, the same state as onRomanClearTouch.
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));
	            if (arabicInputView != null) {
	                arabicInputView.setText("");
	            }
	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setText("");
	            }
	            if (fragment.displayView != null) {
	                fragment.displayView.setText(fragment.getString(StringIds.EMPTY_INPUT));
	            }
	        }
	        return false;
	    }

	    // In roman mode the texts are swapped: the first view holds the numeral being typed, the second its value.
	    private void bindRomanButtons(View root, TextView arabicInputView, TextView romanNumeralInputView) {
	        View btnBack = root != null
	                ? root.findViewById(ViewIds.ROMAN_BACKSPACE)
	                : null;
	        if (btnBack != null) {
	            btnBack.setOnTouchListener((v, event) -> onRomanBackspaceTouch(RomanNumeralFragment.this,
	                    arabicInputView, romanNumeralInputView, v, event));
	        }

	        View btnClear = root != null
	                ? root.findViewById(ViewIds.ROMAN_CLEAR)
	                : null;
	        if (btnClear != null) {
	            btnClear.setOnTouchListener((v, event) -> onRomanClearTouch(RomanNumeralFragment.this,
	                    arabicInputView, romanNumeralInputView, v, event));
	        }

	        // Each letter key is bound with its single capital letter, which onRomanLetterTouch
	        // appends to the numeral held in the first view.
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_M) : null, "M");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_D) : null, "D");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_C) : null, "C");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_L) : null, "L");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_X) : null, "X");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_V) : null, "V");
	        bindRomanButton(arabicInputView, romanNumeralInputView,
	                root != null ? root.findViewById(ViewIds.ROMAN_I) : null, "I");
	    }

	    /**
	     * The parameter order is reversed from the call in bindRomanButtons. romanNumeralInputView
	     * here receives the first view, which holds the numeral in roman mode.
	     */
	    private static final boolean onRomanBackspaceTouch(RomanNumeralFragment fragment, TextView romanNumeralInputView,
	                                                       TextView arabicInputView, View view, MotionEvent motionEvent) {
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));

	            String currentRoman = String.valueOf(romanNumeralInputView != null ? romanNumeralInputView.getText() : null);

	            String updatedRoman = currentRoman;
	            // Backspace on an empty numeral leaves it empty and takes the EMPTY_INPUT branch
	            // below.
	            if (updatedRoman.length() > 0) {
	                updatedRoman = updatedRoman.substring(0, updatedRoman.length() - 1);
	            }

	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setText(updatedRoman);
	            }

	            // The parsed int is turned into text, so the invalid result is matched below as
	            // the string "-1" and any other result is shown as it stands.
	            String updatedArabic = String.valueOf(RomanParser.INSTANCE.toArabic(updatedRoman));

	            // toArabic also returns -1 for the empty string, so the empty case is tested first
	            // to show EMPTY_INPUT rather than INVALID_ROMAN.
	            if (Objects.equals(updatedRoman, "")) {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.EMPTY_INPUT));
	                }
	                if (arabicInputView != null) {
	                    arabicInputView.setText("");
	                }
	            } else if (Objects.equals(updatedArabic, "-1")) {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.INVALID_ROMAN));
	                }
	                if (arabicInputView != null) {
	                    arabicInputView.setText("");
	                }
	            } else {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText("");
	                }
	                if (arabicInputView != null) {
	                    arabicInputView.setText(updatedArabic);
	                }
	            }
	        }
	        return false;
	    }

	    /**
	     * Same reset as onDigitClearTouch. Both views are emptied, so it makes no difference that
	     * roman mode holds the numeral in the first view.
	     */
	    private static final boolean onRomanClearTouch(RomanNumeralFragment fragment, TextView arabicInputView,
	                                                   TextView romanNumeralInputView, View view, MotionEvent motionEvent) {
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));
	            if (arabicInputView != null) {
	                arabicInputView.setText("");
	            }
	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setText("");
	            }
	            if (fragment.displayView != null) {
	                fragment.displayView.setText(fragment.getString(StringIds.EMPTY_INPUT));
	            }
	        }
	        return false;
	    }

	    /**
	     * Static bridge for the mode button's lambda. It forwards the captured views and button to
	     * toggleMode on the fragment.
	     */
	    private static final void onModeClick(RomanNumeralFragment fragment, TextView arabicInputView,
	                                          TextView romanNumeralInputView, Button modeSwitchButton, View view) {
	        fragment.toggleMode(arabicInputView, romanNumeralInputView, modeSwitchButton);
	    }

	    /**
	     * Exchanges the two views' texts so the first view holds what the newly shown keypad
	     * edits. For example, "12" and "XII" in digit mode become "XII" and "12".
	     */
	    private void swapTexts(TextView arabicInputView, TextView romanNumeralInputView) {
	        // The second view's text is saved first because the next setText overwrites it.
	        CharSequence savedRoman = romanNumeralInputView != null ? romanNumeralInputView.getText() : null;

	        if (romanNumeralInputView != null) {
	            romanNumeralInputView.setText(arabicInputView != null ? arabicInputView.getText() : null);
	        }

	        if (arabicInputView != null) {
	            arabicInputView.setText(savedRoman);
	        }
	    }

	    // Clears error states, swaps the two texts and switches between the digit and the roman keypad.
	    private void toggleMode(TextView arabicInputView, TextView romanNumeralInputView, Button modeSwitchButton) {
	        // The status text is the only record of the error state, so it is read before anything
	        // changes. For example, digits 5000 under NUMBER_TOO_BIG empty both views, while 3999
	        // under that message keeps its digits and numeral.
	        String displayText = String.valueOf(displayView != null ? displayView.getText() : null);

	        // NUMBER_TOO_BIG with a value under 4000 means a fifth digit was refused. Only the
	        // message is cleared and the value is kept. That message appears only in digit mode,
	        // so parseInt sees the digit text.
	        if (Objects.equals(displayText, getString(StringIds.NUMBER_TOO_BIG)) &&
	                Integer.parseInt(String.valueOf(arabicInputView != null ? arabicInputView.getText() : null)) < 4000) {

	            if (displayView != null) {
	                displayView.setText("");
	            }
	        } else if (Objects.equals(displayText, getString(StringIds.INVALID_ROMAN)) ||
	                Objects.equals(displayText, getString(StringIds.ZERO_INPUT)) ||
	                Objects.equals(displayText, getString(StringIds.NUMBER_TOO_BIG)) &&
	                        Integer.parseInt(String.valueOf(arabicInputView != null ? arabicInputView.getText() : null)) >= 4000) {

	            // Because && binds tighter than ||, the NUMBER_TOO_BIG test reaching here carries
	            // the >= 4000 check. These error states are dropped, not carried into the other
	            // mode.
	            if (arabicInputView != null) {
	                arabicInputView.setText("");
	            }
	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setText("");
	            }
	            if (displayView != null) {
	                displayView.setText(getString(StringIds.EMPTY_INPUT));
	            }
	        }

	        // After an error reset both texts are empty and the swap leaves them so. Otherwise the
	        // digits and the numeral change places.
	        swapTexts(arabicInputView, romanNumeralInputView);

	        // The button reads MODE_ROMAN while the roman keypad is shown, so this branch switches
	        // to digits. The serif face marks whichever view holds the numeral.
	        if (Objects.equals(modeSwitchButton != null ? modeSwitchButton.getText() : null, getString(StringIds.MODE_ROMAN))) {
	            if (modeSwitchButton != null) {
	                modeSwitchButton.setText(getString(StringIds.MODE_DIGITS));
	            }
	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setTypeface(Typeface.create("serif", Typeface.BOLD));
	            }
	            if (arabicInputView != null) {
	                arabicInputView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
	            }
	            if (romanLayout != null) {
	                // GONE rather than INVISIBLE, so the hidden keypad takes no space in the
	                // layout.
	                romanLayout.setVisibility(View.GONE);
	            }
	            if (digitLayout != null) {
	                digitLayout.setVisibility(View.VISIBLE);
	            }
	        } else {
	            // Switching to the roman keypad: after the swap the first view holds the numeral,
	            // so it takes the serif face. The second view, which now holds the value, takes
	            // sans-serif.
	            if (modeSwitchButton != null) {
	                modeSwitchButton.setText(getString(StringIds.MODE_ROMAN));
	            }
	            if (romanNumeralInputView != null) {
	                romanNumeralInputView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
	            }
	            if (arabicInputView != null) {
	                arabicInputView.setTypeface(Typeface.create("serif", Typeface.BOLD));
	            }
	            if (digitLayout != null) {
	                digitLayout.setVisibility(View.GONE);
	            }
	            if (romanLayout != null) {
	                romanLayout.setVisibility(View.VISIBLE);
	            }
	        }
	    }

	    private void bindDigitButton(TextView arabicInputView, TextView romanNumeralInputView, Button digitButton, String digitValue) {
	        if (digitButton != null) {
	            // A touch listener rather than a click listener, so the digit is entered on press.
	            // digitValue is captured separately for each key.
	            digitButton.setOnTouchListener((v, event) -> onDigitTouch(RomanNumeralFragment.this,
	                    arabicInputView, digitValue, romanNumeralInputView, v, event));
	        }
	    }

	    private static final boolean onDigitTouch(RomanNumeralFragment fragment, TextView arabicInputView,
	                                              String digitValue, TextView romanNumeralInputView, View view, MotionEvent motionEvent) {
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));

	            // The branches below build the new digit string and reset the numeral and status.
	            // The digits themselves are written only after the parse further down has chosen a
	            // case.
	            String arabicText = String.valueOf(arabicInputView != null ? arabicInputView.getText() : null);

	            // Pressing 0 on "0" keeps "0", so ZERO_INPUT stays shown.
	            if (Objects.equals(arabicText, "0") && digitValue != null) {
	                // a leading zero is replaced by the pressed digit
	                arabicText = digitValue;
	                // Both are refilled by the final branch: ZERO_INPUT when the pressed key was
	                // 0, and the numeral otherwise.
	                if (romanNumeralInputView != null) {
	                    romanNumeralInputView.setText("");
	                }
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText("");
	                }
	            } else if (arabicText.length() < 4) {
	                // For example, 39 then 9 gives 399, shown as CCCXCIX. Four digits is the cap,
	                // so the value never exceeds 9999.
	                arabicText = arabicText + digitValue;
	                // Clearing the numeral here matters when the new value passes 3999, since no
	                // later step rewrites it. For example, 400 then 0 gives 4000 and leaves the
	                // roman view empty.
	                if (romanNumeralInputView != null) {
	                    romanNumeralInputView.setText("");
	                }
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText("");
	                }
	            } else if (arabicText.length() >= 4) {
	                // The digit is dropped. If the kept four digits are 3999 or less, the last
	                // branch below shows the numeral but leaves this message, which toggleMode
	                // later clears.
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.NUMBER_TOO_BIG));
	                }
	            }

	            // From an empty field, 0 gives "0" and takes the zero branch, while 7 gives "7",
	            // shown as VII.
	            int parsed = Integer.parseInt(arabicText);
	            // Values above 3999 have no numeral. The digits stay visible with NUMBER_TOO_BIG
	            // while the roman view stays empty.
	            if (parsed > 3999) {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.NUMBER_TOO_BIG));
	                }
	                if (arabicInputView != null) {
	                    arabicInputView.setText(arabicText);
	                }
	            } else if (Objects.equals(arabicText, "0")) {
	                // Zero has no numeral, so ZERO_INPUT is shown and the roman view stays empty.
	                if (arabicInputView != null) {
	                    arabicInputView.setText(arabicText);
	                }
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.ZERO_INPUT));
	                }
	            } else {
	                if (romanNumeralInputView != null) {
	                    // The largest value reaching this branch is 3999, shown as MMMCMXCIX.
	                    romanNumeralInputView.setText(RomanFormatter.INSTANCE.toRoman(parsed));
	                }
	                if (arabicInputView != null) {
	                    arabicInputView.setText(arabicText);
	                }
	            }
	        }
	        return false;
	    }

	    /**
	     * Each letter key gets the bold serif face that marks numerals, then a touch listener
	     * carrying its letter.
	     */
	    private void bindRomanButton(TextView arabicInputView, TextView romanNumeralInputView, Button romanButton, String letterValue) {
	        if (romanButton != null) {
	            romanButton.setTypeface(Typeface.create("serif", Typeface.BOLD));
	        }
	        if (romanButton != null) {
	            romanButton.setOnTouchListener((v, event) -> onRomanLetterTouch(RomanNumeralFragment.this,
	                    arabicInputView, letterValue, romanNumeralInputView, v, event));
	        }
	    }

	    /**
	     * Here arabicInputView holds the numeral being typed, and romanNumeralInputView holds its
	     * value.
	     */
	    private static final boolean onRomanLetterTouch(RomanNumeralFragment fragment, TextView arabicInputView,
	                                                    String letterValue, TextView romanNumeralInputView, View view, MotionEvent motionEvent) {
	        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	            VibrationUtil.INSTANCE.vibrate(Objects.requireNonNull(fragment.getContext()));

	            String currentRoman = String.valueOf(arabicInputView != null ? arabicInputView.getText() : null);

	            // Fifteen letters is the length of MMMDCCCLXXXVIII (3888), the longest valid
	            // numeral. While INVALID_ROMAN is shown, letters are ignored until backspace or
	            // clear.
	            if (currentRoman.length() < 15) {
	                CharSequence displayValue = fragment.displayView != null ? fragment.displayView.getText() : null;
	                String expectedError = fragment.getString(StringIds.INVALID_ROMAN);

	                // Only INVALID_ROMAN blocks a new letter. An empty status or EMPTY_INPUT lets
	                // it through.
	                if (!Objects.equals(displayValue, expectedError)) {
	                    currentRoman = currentRoman + letterValue;
	                }
	            }

	            // The text is written back even when nothing was appended, and then it stays
	            // unchanged.
	            if (arabicInputView != null) {
	                arabicInputView.setText(currentRoman);
	            }

	            // A result of -1 is ErrorValues' invalid value. The value view is emptied rather
	            // than showing it.
	            String arabicText = String.valueOf(RomanParser.INSTANCE.toArabic(currentRoman));

	            // For example, the letter that first makes the numeral invalid stays in the view
	            // under INVALID_ROMAN. Further letters are dropped until backspace removes it.
	            if (Objects.equals(arabicText, "-1")) {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText(fragment.getString(StringIds.INVALID_ROMAN));
	                }
	                if (romanNumeralInputView != null) {
	                    romanNumeralInputView.setText("");
	                }
	            } else {
	                if (fragment.displayView != null) {
	                    fragment.displayView.setText("");
	                }
	                if (romanNumeralInputView != null) {
	                    // A numeral that parses shows its value as plain digits in the second
	                    // view.
	                    romanNumeralInputView.setText(arabicText);
	                }
	            }
	        }
	        return false;
	    }

}
