/*
 * Turns a typed Latin key sequence into a Vietnamese syllable and looks it up in two in-memory
 * dictionaries to build an ordered candidate list for the keyboard. preparePrediction must run
 * before getSuggestions: it stores the usage preferences and, while the buffers are still null,
 * reads both asset dictionaries into static buffers. getSuggestions converts the input with
 * toQuocNgu, collects one SuggestionEntry for the converted text plus one per character listed
 * under each matching reading, sorts them with SortSuggestionEntries and blanks out repeats. All
 * state is static, so every instance and every call shares the same dictionaries and statistics.
 */
package com.landeza.android.nomkeyboard;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <p/>
 * Prediction.java
 * <p/>
 * Utility functions to find suggestions for input string
 */
public class Prediction {
    /**
     * Used for every case change of search terms, so lowercasing follows Vietnamese rules rather
     * than the device default.
     */
    static Locale locale = new Locale("vi");
    /**
     * Holds the whole asset text, each line followed by '\n'; entries are found by plain indexOf
     * on '|' followed by a reading, with the reading separated by ':' from a comma-separated list
     * of characters.
     */
    static StringBuffer nomdict;
    static StringBuffer alldict;
    /**
     * Shared by all instances; both the constructor and preparePrediction overwrite it, and
     * SuggestionEntry reads it, so it must be set before any suggestion is built.
     */
    static SharedPreferences mStatistics;
    static String defaultString = "@#? #! #-#/#「#」#【#】#《#》#・#ヌ#‹#〓";
    /**
     * Returned as this same array whenever the input is empty, so callers must not modify it.
     */
    static String[] defaultList = defaultString.split("#");
    private static Boolean isNonConvertable = false;

    /**
     * Only replaces the shared statistics; the instance itself carries no state.
     */
    public Prediction(SharedPreferences statistics) {
        mStatistics = statistics;
    }

    /**
     * Statistics are replaced on every call, but the dictionaries load only the first time,
     * because both buffers are created together under the single null check on nomdict.
     */
    public static void preparePrediction(AssetManager assetmanager,
                                         SharedPreferences statistics) {

        mStatistics = statistics;

        if (nomdict == null) {
            nomdict = new StringBuffer();
            alldict = new StringBuffer();

            loadDictionaryFile(assetmanager, "nom_chars.txt.jet", nomdict);
            loadDictionaryFile(assetmanager, "all_chars.txt.jet", alldict);
        }
    }

    /**
     * Copies the asset line by line into the given buffer, ending each line with '\n'. Any
     * exception is swallowed, so a missing or unreadable asset leaves the buffer empty or holding
     * only the lines read before the failure.
     */
    private static void loadDictionaryFile(AssetManager assetmanager,
                                           String filename, StringBuffer dictBuffer) {
        try {
            InputStream is = assetmanager.open(filename);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line = bufferedReader.readLine();
            while (line != null) {
                dictBuffer.append(line);
                dictBuffer.append('\n');
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Needs preparePrediction to have filled the dictionaries first, since getSuggestionEntries
     * reads their length. The returned array has one slot per collected entry, so its length is
     * the sorted list's size even when some slots are left null.
     */
    public static String[] getSuggestions(String searchString) {
        if (searchString.length() == 0) {
            isNonConvertable = false;
            return defaultList;
        } else {
            String modifiedString = Prediction.toQuocNgu(searchString);
            List<SuggestionEntry> candidateList = new ArrayList<SuggestionEntry>();
            // The converted text itself becomes an exact candidate with an empty reading; every
            // dictionary match has a reading of at least one letter, so under the comparator this
            // entry sorts first.
            candidateList.add(new SuggestionEntry(true, modifiedString, "", 0,
                    0));

            // dictOrder 1 for the first dictionary and 2 for the second lets the comparator prefer
            // the first dictionary when all earlier keys tie.
            Prediction.getSuggestionEntries(nomdict, modifiedString,
                    candidateList, 1);
            Prediction.getSuggestionEntries(alldict, modifiedString,
                    candidateList, 2);

            Collections.sort(candidateList, new SortSuggestionEntries());
            String[] choices = new String[candidateList.size()];

            // Records each string already placed, wrapped in '|', so the indexOf below finds whole
            // strings rather than substrings.
            StringBuilder tester = new StringBuilder();

            int ilen = candidateList.size();
            for (int i = 0; i < ilen; i++) {
                String thisOne = candidateList.get(i).nom;
                // A repeat leaves its slot null instead of shifting later entries up. Non-exact
                // entries carry a "--" prefix, so an exact and a non-exact copy of one character
                // both stay: "安" and "--安" are different strings here.
                if (tester.indexOf("|" + thisOne + "|") <= -1) {
                    choices[i] = candidateList.get(i).nom;
                    tester.append("|").append(thisOne).append("|");
                }
            }

            return choices;
        }
    }

    /**
     * Appends a SuggestionEntry for every character under every dictionary entry whose reading
     * starts with the search string. Each match is found by indexOf, then the loop restarts one
     * position after it, so overlapping matches are still visited.
     */
    private static void getSuggestionEntries(StringBuffer dictSB,
                                             String searchString, List<SuggestionEntry> candidateList,
                                             int dictOrder) {
        int start = 0;
        int searchStringLength = searchString.length();
        // Excluding the last position keeps the trailing '\n' of the buffer out of the final
        // window.
        int dictBufferLength = dictSB.length() - 1;
        // Requires a non-empty search string; getSuggestions only calls this with converted
        // non-empty input.
        searchString = searchString.substring(0, 1).toLowerCase(locale)
                + searchString.substring(1);
        String searchTerm = '|' + searchString;

        // A one-letter input gets ':' appended, so "|a" matches only the entry whose reading is
        // exactly "a". Longer inputs are prefix matches, and isExact marks which of them are
        // exact.
        if (searchStringLength == 1)
            searchTerm += ':';

        start = dictSB.indexOf(searchTerm);

        // Fallback for mixed case: "AN" is first tried as "|aN" and, if absent, as "|an". The
        // lowered term is then kept for the rest of the loop.
        if (start < 0) {
            searchTerm = searchTerm.toLowerCase(locale);
            start = dictSB.indexOf(searchTerm);
        }

        while (start > -1) {
            // Reads at most 50 characters after the '|', so a longer entry is cut off and loses
            // its later characters.
            int end = start + 51;
            if (end > dictBufferLength)
                end = dictBufferLength;

            String dictEntry = dictSB.substring(start + 1, end);
            // Stops at the next entry's '|' so only one entry is parsed.
            int splitPosition = dictEntry.indexOf('|');
            if (splitPosition > -1)
                dictEntry = dictEntry.substring(0, splitPosition);

            String[] entrySplit = dictEntry.split(":", 2);
            String rubyWord = entrySplit[0];
            // Compared with the search string whose first letter was lowered, ignoring case; a
            // longer reading that only starts with the input yields false.
            Boolean isExact = rubyWord.equalsIgnoreCase(searchString);

            if (entrySplit.length > 1) {
                String nomString = entrySplit[1];
                String[] nomCharList = nomString.split(",");
                int ilen = nomCharList.length;
                for (int i = 0; i < ilen; i++) {
                    SuggestionEntry myEntry = new SuggestionEntry(isExact,
                            nomCharList[i], rubyWord, dictOrder, (start * 10)
                            + i);
                    candidateList.add(myEntry);
                }
            }
            start = dictSB.indexOf(searchTerm, start + 1);
        }
    }

    /**
     * Converts Telex-style keys into one Vietnamese syllable: doubled vowels give circumflex
     * letters, w gives breve or horn letters, dd gives đ, a leading f or j becomes ph or tr, and
     * s, f, r, x, j place tone marks. The first matching doubled-key rule wins and returns the
     * text with that one pair collapsed and nothing converted, so "ass" returns "as" and "ddd"
     * returns "dd".
     */
    private static String toQuocNgu(String s) {

        if (s.contains("ddd")) {
            s = s.replaceFirst("ddd", "dd");
        } else if (s.contains("ww")) {
            s = s.replaceFirst("ww", "w");
        } else if (s.contains("Ww")) {
            s = s.replaceFirst("Ww", "W");
        } else if (s.contains("WW")) {
            s = s.replaceFirst("WW", "W");
        } else if (s.contains("ff")) {
            s = s.replaceFirst("ff", "f");
        } else if (s.contains("Ff")) {
            s = s.replaceFirst("Ff", "F");
        } else if (s.contains("FF")) {
            s = s.replaceFirst("FF", "F");
        } else if (s.contains("jj")) {
            s = s.replaceFirst("jj", "j");
        } else if (s.contains("Jj")) {
            s = s.replaceFirst("Jj", "J");
        } else if (s.contains("JJ")) {
            s = s.replaceFirst("JJ", "J");
        } else if (s.contains("aaa")) {
            s = s.replaceFirst("aaa", "aa");
        } else if (s.contains("eee")) {
            s = s.replaceFirst("eee", "ee");
        } else if (s.contains("ss")) {
            s = s.replaceFirst("ss", "s");
        } else if (s.contains("rr")) {
            s = s.replaceFirst("rr", "r");
        } else if (s.contains("xx")) {
            s = s.replaceFirst("xx", "x");
        } else if (s.contains("zz")) {
            s = s.replaceFirst("zz", "z");
        }

        else {

            // The syllable is split into initial consonants, the vowel group, final consonants and
            // tone keys; only the first tone key is applied at the end.
            StringBuilder consonantHead = new StringBuilder();
            StringBuilder currentVowel = new StringBuilder();
            StringBuilder consonantTail = new StringBuilder();
            StringBuilder toneChar = new StringBuilder("");

            String vowelKey = "aeiouyAEIOUY";
            String toneKeys = "sfrxjzSFRXJZ";
            int ilen = s.length();
            for (int i = 0; i < ilen; i++) {

                String thisChar = s.substring(i, i + 1);
                // Check if vowel or not
                if (vowelKey.indexOf(thisChar) > -1) {
                    System.out.println("Vowel " + thisChar);
                    // A vowel after final consonants means those consonants were not final, so the
                    // earlier vowel and consonants are folded into the initial part.
                    if (consonantTail.length() != 0) {
                        consonantHead.append(currentVowel).append(
                                consonantTail);
                        currentVowel = new StringBuilder();
                        consonantTail = new StringBuilder();
                    }
                    currentVowel.append(thisChar);

                    // Test for initials of 'qu' and 'gi'
                    if (consonantHead.length() == 1
                            && currentVowel.length() == 1
                            && (((consonantHead.charAt(0) == 'q' || consonantHead
                            .charAt(0) == 'Q') && (currentVowel.charAt(0) == 'u' || currentVowel
                            .charAt(0) == 'U')) || ((consonantHead
                            .charAt(0) == 'g' || consonantHead.charAt(0) == 'G') && (currentVowel
                            .charAt(0) == 'i' || currentVowel.charAt(0) == 'I')))) {
                        // After "q" the "u", and after "g" the "i", belong to the initial, so
                        // "qua" keeps "qu" as the initial and "a" as the vowel.
                        consonantHead.append(currentVowel);
                        currentVowel = new StringBuilder();
                    } else if (currentVowel.length() >= 2) {
                        // Only the last two vowel keys are rewritten, as each vowel arrives:
                        // "caan" becomes "cân". The case-insensitive checks catch mixed pairs, so
                        // "Aa", "aA" and "AA" all become "Â"; any other pair is put back
                        // unchanged.
                        String convertString = currentVowel.substring(currentVowel
                                .length() - 2);
                        System.out.println (convertString);
                        if (convertString.equals("aa")) {
                            convertString = "â";
                        } else if (convertString.equals("ee")) {
                            convertString = "ê";
                        } else if (convertString.equals("oo")) {
                            convertString = "ô";
                        } else if (convertString.equalsIgnoreCase("aa")) {
                            convertString = "Â";
                        } else if (convertString.equalsIgnoreCase("ee")) {
                            convertString = "Ê";
                        } else if (convertString.equalsIgnoreCase("oo")) {
                            convertString = "Ô";
                        }
                        currentVowel.replace(currentVowel.length() - 2,
                                currentVowel.length(), convertString);
                    }
                }

                // Must be consonant by process of elimination
                // Is it a head letter?
                else if (!(currentVowel.length() != 0 || consonantHead
                        .toString().equalsIgnoreCase("gi"))) {
                    // Change consonants during first phase
                    if (consonantHead.length() == 0) {
                        // These swaps only apply to the very first letter, so "f" and "j" count as
                        // initials only at the start; later they are tone keys.
                        thisChar = thisChar.replace("f", "ph").replace("F",
                                "Ph");
                        thisChar = thisChar.replace("j", "tr").replace("J",
                                "Tr");
                    }
                    // A w with no vowel yet starts the vowel group as ư or Ư.
                    if (thisChar.equalsIgnoreCase("w")) {
                        currentVowel = new StringBuilder(thisChar.replace("w",
                                "\u01B0").replace("W", "\u01AF"));
                    } else {
                        consonantHead.append(thisChar);
                    }
                }

                // We run into a 'w' WITHIN the vowel
                else if ((thisChar.equalsIgnoreCase("w") && (currentVowel
                        .length() != 0))) {

                    // True when the vowel group has no a, o or u in either case, so the w cannot
                    // modify a letter.
                    if (!((currentVowel.indexOf("a") > -1
                            || currentVowel.indexOf("u") > -1 || currentVowel
                            .indexOf("o") > -1) || (currentVowel.indexOf("A") > -1
                            || currentVowel.indexOf("U") > -1 || currentVowel
                            .indexOf("O") > -1))) {
                        if (consonantTail.length() != 0) {
                            // A w that cannot attach after final consonants abandons the
                            // conversion and returns the keys unchanged.
                            return s;
                        } else {
                            // No a, o or u to modify: append ư
                            currentVowel.append(thisChar.replace("w", "\u01B0")
                                    .replace("W", "\u01AF"));
                        }
                    } else {
                        // convert the vowel
                        String thisString = currentVowel.toString();
                        // Every a, o and u gets its breve or horn form, then the pair rules below
                        // undo the combinations that do not occur: "oa" with w becomes "ơă" then
                        // "oă", "ua" becomes "ưă" then "ưa", while "uo" stays "ươ".
                        thisString = thisString.replace("a", "ă")
                                .replace("o", "ơ").replace("u", "ư")
                                .replace("ơư", "ơu");
                        thisString = thisString.replace("A", "Ă")
                                .replace("O", "Ơ").replace("U", "Ư")
                                .replace("Ơư", "Ơu").replace("ơƯ", "ơU")
                                .replace("ƠƯ", "ƠU");
                        thisString = thisString.replace("ưă", "ưa")
                                .replace("ăư", "au").replace("ơă", "oă")
                                .replace("ăơ", "ao");
                        thisString = thisString.replace("Ưă", "Ưa")
                                .replace("Ăư", "Au").replace("Ơă", "Oă")
                                .replace("Ăơ", "Ao");
                        thisString = thisString.replace("ƯĂ", "ƯA")
                                .replace("ĂƯ", "AU").replace("ƠĂ", "OĂ")
                                .replace("ĂƠ", "AO");
                        thisString = thisString.replace("ưĂ", "ưA")
                                .replace("ăƯ", "aU").replace("ơĂ", "oĂ")
                                .replace("ăƠ", "aO");
                        currentVowel = new StringBuilder(thisString);
                    }
                }

                // Is this character a final consonant, used ONLY for tones?
                else if (toneKeys.indexOf(thisChar) > -1) {
                    // Tone keys are collected rather than placed, since the vowel that takes the
                    // mark is only known once the whole syllable is read.
                    toneChar.append(thisChar);
                }
                else
                {
                    // Any other letter after the vowel group is a final consonant.
                    consonantTail.append(thisChar);
                }
            }
            String consonantHeadString = consonantHead.toString();
            String currentVowelString = currentVowel.toString();

            // Special problem case: gi
            if (consonantHeadString.equalsIgnoreCase("gi")
                    && currentVowelString.length() == 0) {
                // A lone "gi" initial with no other vowel gives its "i" back as the vowel, so
                // "gif" yields "gì".
                currentVowelString = consonantHeadString.substring(1);
                consonantHeadString = consonantHeadString.substring(0, 1);
            }

            // Only if there is no trailing consonant, adjust the ươ/uơ spelling
            if ((consonantTail.length() == 0)
                    && currentVowelString.length() != 0) {
                // With no final consonant the horn on u is dropped, so "thuow" gives "thuơ"; the
                // follow-up replacements restore "ươ" before i or u, since "ươi" becomes "uơi" and
                // is turned back.
                currentVowelString = currentVowelString.replace("ươ", "uơ")
                        .replace("uơi", "ươi").replace("uơu", "ươu");
                currentVowelString = currentVowelString.replace("Ươ", "Uơ")
                        .replace("Uơi", "Ươi").replace("Uơu", "Ươu");
                currentVowelString = currentVowelString.replace("ƯƠ", "UƠ")
                        .replace("UƠI", "ƯƠI").replace("UƠU", "ƯƠU");
                currentVowelString = currentVowelString.replace("ưƠ", "uƠ")
                        .replace("uơI", "ươI").replace("uơU", "ươU");
                currentVowelString = currentVowelString.replace("uƠI", "ưƠI")
                        .replace("uƠU", "ưƠU");
                currentVowelString = currentVowelString.replace("UƠi", "ƯƠi")
                        .replace("UƠu", "ƯƠu");
                currentVowelString = currentVowelString.replace("UơI", "ƯơI")
                        .replace("UơU", "ƯơU");
            }
            // Convert dd to đ
            consonantHeadString = consonantHeadString.replace("dd", "đ")
                    .replace("Dd", "Đ").replace("DD", "Đ");

            // Convert ưo to ươ
            if (currentVowelString.length() != 0) {
                // Lets the horn typed once on u carry to the following o: "tuwong" builds "ưo",
                // which becomes "ươ", giving "tương".
                currentVowelString = currentVowelString.replace("ưo", "ươ")
                        .replace("Ưo", "Ươ").replace("ƯO", "ƯƠ")
                        .replace("ưO", "ưƠ");
            }
            // If there is a tone, put the diacritic on the vowel
            if (currentVowelString.length() != 0 && toneChar.length() != 0
                    && toneChar.charAt(0) != 'z'
                    && toneChar.charAt(0) != 'Z') {
                // The mark goes on the first letter already bearing a circumflex, breve or horn,
                // checked in the order â, ê, ô, ă, ơ, ư and then the uppercase set; otherwise it
                // starts at position 0.
                int tonePos = 0;

                if (currentVowelString.length() >= 1) {
                    if (currentVowelString.indexOf("â") > -1) {
                        tonePos = currentVowelString.indexOf("â");
                    } else if (currentVowelString.indexOf("ê") > -1) {
                        tonePos = currentVowelString.indexOf("ê");
                    } else if (currentVowelString.indexOf("ô") > -1) {
                        tonePos = currentVowelString.indexOf("ô");
                    } else if (currentVowelString.indexOf("ă") > -1) {
                        tonePos = currentVowelString.indexOf("ă");
                    } else if (currentVowelString.indexOf("ơ") > -1) {
                        tonePos = currentVowelString.indexOf("ơ");
                    } else if (currentVowelString.indexOf("ư") > -1) {
                        tonePos = currentVowelString.indexOf("ư");
                    }

                    else if (currentVowelString.indexOf("Â") > -1) {
                        tonePos = currentVowelString.indexOf("Â");
                    } else if (currentVowelString.indexOf("Ê") > -1) {
                        tonePos = currentVowelString.indexOf("Ê");
                    } else if (currentVowelString.indexOf("Ô") > -1) {
                        tonePos = currentVowelString.indexOf("Ô");
                    } else if (currentVowelString.indexOf("Ă") > -1) {
                        tonePos = currentVowelString.indexOf("Ă");
                    } else if (currentVowelString.indexOf("Ơ") > -1) {
                        tonePos = currentVowelString.indexOf("Ơ");
                    } else if (currentVowelString.indexOf("Ư") > -1) {
                        tonePos = currentVowelString.indexOf("Ư");
                    }

                }

                // Testing for 2-letter vowel groups
                if (tonePos == 0) {
                    // Special for not very common 2-vowel groups
                    if (currentVowelString.length() == 2) {
                        // These pairs take the mark on their second letter, so "oas" gives "oá";
                        // any other two-letter group keeps position 0.
                        if (currentVowelString.equals("uy")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("oe")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("oa")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("Uy")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("Oe")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("Oa")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("UY")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("OE")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("OA")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("uY")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("oE")) {
                            tonePos = 1;
                        } else if (currentVowelString.equals("oA")) {
                            tonePos = 1;
                        }

                        else
                            tonePos = 0;
                    }
                    // Triple-vowel groups take the tone on the second letter
                    else if (currentVowel.length() == 3) {
                        // Checks the length of the vowel builder, not of the adjusted string, and
                        // marks the middle letter of a three-letter group.
                        tonePos = 1;
                    }
                }
                // Worked case "tieengs": the vowel group is "iê", ê sits at index 1, and the s
                // tone turns it into "ế", giving "tiếng".
                String addTone = currentVowelString.substring(tonePos, tonePos + 1);
                switch (toneChar.charAt(0)) {
                    case 'f':
                    case 'F':
                        addTone = addToneMark(addTone, "àèìòùỳầềồằờừÀÈÌÒÙỲẦỀỒẰỜỪ");
                        break;
                    case 'r':
                    case 'R':
                        addTone = addToneMark(addTone, "ảẻỉỏủỷẩểổẳởửẢẺỈỎỦỶẨỂỔẲỞỬ");
                        break;
                    case 'x':
                    case 'X':
                        addTone = addToneMark(addTone, "ãẽĩõũỹẫễỗẵỡữÃẼĨÕŨỸẪỄỖẴỠỮ");
                        break;
                    case 's':
                    case 'S':
                        addTone = addToneMark(addTone, "áéíóúýấếốắớứÁÉÍÓÚÝẤẾỐẮỚỨ");
                        break;
                    case 'j':
                    case 'J':
                        addTone = addToneMark(addTone, "ạẹịọụỵậệộặợựẠẸỊỌỤỴẬỆỘẶỢỰ");
                        break;
                }
                // Only the one chosen letter is swapped; the rest of the vowel group is kept
                // around it.
                currentVowelString = currentVowelString.substring(0, tonePos)
                        + addTone + currentVowelString.substring(tonePos + 1);
            }
            // Finally, combine all parts
            return (consonantHeadString + currentVowelString + consonantTail
                    .toString());

        }
        return s;
    }

    /**
     * Each tone table holds 24 letters in a fixed order: a, e, i, o, u, y, â, ê, ô, ă, ơ, ư, then
     * the same twelve in uppercase. Returns "" for an empty input or for a letter outside that
     * set.
     */
    private static String addToneMark(String thisVowel, String toneList) {
        System.out.println("LENGTH CH " + thisVowel.length());
        if (thisVowel.length() == 0)
            return "";

        char markedVowel;
        // The index into the table is the letter's place in that order, so "ê" with the s table
        // gives "ế".
        if (thisVowel.equals("a")) {
            markedVowel = toneList.charAt(0);
        } else if (thisVowel.equals("e")) {
            markedVowel = toneList.charAt(1);
        } else if (thisVowel.equals("i")) {
            markedVowel = toneList.charAt(2);
        } else if (thisVowel.equals("o")) {
            markedVowel = toneList.charAt(3);
        } else if (thisVowel.equals("u")) {
            markedVowel = toneList.charAt(4);
        } else if (thisVowel.equals("y")) {
            markedVowel = toneList.charAt(5);
        } else if (thisVowel.equals("â")) {
            markedVowel = toneList.charAt(6);
        } else if (thisVowel.equals("ê")) {
            markedVowel = toneList.charAt(7);
        } else if (thisVowel.equals("ô")) {
            markedVowel = toneList.charAt(8);
        } else if (thisVowel.equals("ă")) {
            markedVowel = toneList.charAt(9);
        } else if (thisVowel.equals("ơ")) {
            markedVowel = toneList.charAt(10);
        } else if (thisVowel.equals("ư")) {
            markedVowel = toneList.charAt(11);
        } else if (thisVowel.equals("A")) {
            markedVowel = toneList.charAt(12);
        } else if (thisVowel.equals("E")) {
            markedVowel = toneList.charAt(13);
        } else if (thisVowel.equals("I")) {
            markedVowel = toneList.charAt(14);
        } else if (thisVowel.equals("O")) {
            markedVowel = toneList.charAt(15);
        } else if (thisVowel.equals("U")) {
            markedVowel = toneList.charAt(16);
        } else if (thisVowel.equals("Y")) {
            markedVowel = toneList.charAt(17);
        } else if (thisVowel.equals("Â")) {
            markedVowel = toneList.charAt(18);
        } else if (thisVowel.equals("Ê")) {
            markedVowel = toneList.charAt(19);
        } else if (thisVowel.equals("Ô")) {
            markedVowel = toneList.charAt(20);
        } else if (thisVowel.equals("Ă")) {
            markedVowel = toneList.charAt(21);
        } else if (thisVowel.equals("Ơ")) {
            markedVowel = toneList.charAt(22);
        } else if (thisVowel.equals("Ư")) {
            markedVowel = toneList.charAt(23);
        }

        else
            return "";
        System.out.println("R=" + markedVowel);
        return "" + markedVowel;
    }


    /**
     * Orders candidates by five keys in turn, each used only when the earlier ones tie.
     */
    private static class SortSuggestionEntries implements
            Comparator<SuggestionEntry> {
        public int compare(SuggestionEntry S1, SuggestionEntry S2) {
            // Exact matches come first, then shorter readings, then higher usage counts, then the
            // first dictionary before the second, then lower entryOrder. For exactness, true
            // compared with false gives 1, and the minus sign puts true first.
            return (S1.isExact == S2.isExact) ? (S1.rubyLength == S2.rubyLength) ? (S1.usage == S2.usage) ? (S1.dictOrder == S2.dictOrder) ? S1.entryOrder
                    - S2.entryOrder
                    : S1.dictOrder - S2.dictOrder
                    : -(S1.usage - S2.usage)
                    : S1.rubyLength - S2.rubyLength
                    : -S1.isExact.compareTo(S2.isExact);
        }
    }

    /**
     * One candidate string with the keys the comparator sorts on.
     */
    public static class SuggestionEntry {
        int usage = 0;
        int rubyLength = 0;
        int dictOrder = 0;
        int entryOrder = 0;
        Boolean isExact;
        String nom;
        String ruby;

        public SuggestionEntry(Boolean isExact, String nom, String ruby,
                               int dictOrder, int entryOrder) {
            // Looked up under the unprefixed string, so exact and non-exact copies of a character
            // share one usage count.
            this.usage = mStatistics.getInt(nom, 0);
            this.isExact = isExact;
            // Non-exact candidates are shown with a "--" prefix, which also keeps them apart from
            // exact ones during removal of repeats.
            this.nom = isExact ? nom : "--" + nom;
            this.ruby = ruby;
            // Counts code points rather than chars, so a reading with characters outside the Basic
            // Multilingual Plane still gets its true length.
            this.rubyLength = ruby.codePointCount(0, ruby.length());
            this.dictOrder = dictOrder;
            this.entryOrder = entryOrder;
        }
    }
}
