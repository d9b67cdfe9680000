/*
 * Holds two unrelated static helpers: stackTraceOf prints a throwable's trace into an in-memory
 * writer and returns the text, and typeName maps a numeric code to the label at that position in
 * TYPE_NAMES.
 */
package com.pelveza.dictionary.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text for the details screen and its log: a stack trace, and the header of a word group.
 */
public final class ThrowableFormatter {
    private static final String[] TYPE_NAMES = {
            "Noun", "Pronoun", "Adjective", "Verb", "Adverb", "Preposition", "Conjunction", "Interjection"
    };

    private ThrowableFormatter() {
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * "0" gives Noun through "7" Interjection; any other code is returned as it is.
     */
    public static String typeName(String code) {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            // The code is compared as a string, so "07" or " 7" match nothing and come back
            // unchanged; a null code also falls through and is returned as null.
            if (String.valueOf(i).equals(code)) {
                return TYPE_NAMES[i];
            }
        }
        return code;
    }
}
