// Stand-in for the mashup server's API (the host is not served); holds only what the bundle uses.
package com.ibm.mm.util;

/** A reusable character buffer that hands out its array, start and length. */
public class CharWriter {
    private final StringBuilder data = new StringBuilder();

    public void reset() {
        data.setLength(0);
    }

    public void write(String s) {
        data.append(s);
    }

    public char[] getData() {
        char[] chars = new char[data.length()];
        data.getChars(0, data.length(), chars, 0);
        return chars;
    }

    public int getBegin() {
        return 0;
    }

    public int getSize() {
        return data.length();
    }
}
