package com.lanretro.itools.util;

/**
 * A string tokenizer that hands out all its tokens at once.
 */
public class StringTokenizer extends java.util.StringTokenizer {
    public StringTokenizer(String str, String delim) {
        super(str, delim);
    }

    /** The remaining tokens. */
    public String[] getTokens() {
        // Sized by countTokens before any read, so the array holds exactly the unread tokens. An
        // empty or all-delimiter string gives an empty array.
        String[] tokens = new String[countTokens()];
        for (int i = 0; i < tokens.length; i++)
            tokens[i] = nextToken();
        return tokens;
    }
}
