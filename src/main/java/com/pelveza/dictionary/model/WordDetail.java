/*
 * Pairs a word with its list of meanings. The list reference is stored as given, and both fields
 * stay null until set.
 */
package com.pelveza.dictionary.model;

import java.util.List;

public class WordDetail {
    private String word;
    private List<String> meanings;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setMeanings(List<String> meanings) {
        this.meanings = meanings;
    }

    public List<String> getMeanings() {
        return meanings;
    }
}
