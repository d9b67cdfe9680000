/*
 * Holds one dictionary entry: an id, an English word and Bengali text. Searches set only the
 * English word, while favourites also set the id and Bengali text.
 */
package com.pelveza.dictionary.model;

public class DictionaryWord {
    private String id;
    private String english;
    private String bengali;

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getId() {
        return id;
    }

    public void setBengali(String bengali) {
        this.bengali = bengali;
    }

    public void setId(String id) {
        this.id = id;
    }
}
