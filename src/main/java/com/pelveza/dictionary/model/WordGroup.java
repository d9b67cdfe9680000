/*
 * Groups a word with a list of WordDetail suggestions, each holding its own word and meanings;
 * both fields are null until set.
 */
package com.pelveza.dictionary.model;

import java.util.List;

public class WordGroup {
    private String word;
    private List<WordDetail> suggestions;

    public List<WordDetail> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<WordDetail> suggestions) {
        this.suggestions = suggestions;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
