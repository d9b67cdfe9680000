/*
 * Single-method callback that hands implementers the chosen character as a String.
 */
package com.lanvaria.atoz.indexer;

public interface LetterSelectionListener {
    void onLetterSelected(String character);
}
