package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A class for performing manipulations on strings
 */
public final class StringUtils {
    /**
     * Converts the supplied string into its modified UTF-8 format
     *
     * @param str the string to convert
     * @return a byte array containing the string coded into its modified UTF-8 format
     */
    public static byte[] toModifiedUtf8(String str) {
        // writeUTF puts a two-byte length before the encoded bytes. IOException is swallowed, so
        // the method returns whatever bytes were written before it.
        byte[] result = null;
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bas);
        try {
            dos.writeUTF(str);
        } catch (IOException e) {
        }
        // Taken before closing; ByteArrayOutputStream keeps its bytes either way.
        result = bas.toByteArray();
        try {
            dos.close();
            bas.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Splits the supplied text into an array, each element being String in between instances of the supplied delimiting
     * string
     *
     * @param text      the text to split
     * @param delimiter the delimiter
     * @return an array of the delimited text
     */
    public static final String[] split(String text, String delimiter) {
        // A null text gives an empty array, not an array holding one empty string.
        if (text == null) {
            return new String[0];
        }
        Vector result = new Vector();
        // Example: split("a,,b", ",") gives {"a", "", "b"}, and "a," gives {"a", ""}. A text with
        // no delimiter comes back as a single element.
        while (text.indexOf(delimiter) != -1) {
            result.addElement(text.substring(0, text.indexOf(delimiter)));
            // Skips only one character past each match, so the delimiter is expected to be one
            // character long.
            text = text.substring(text.indexOf(delimiter) + 1, text.length());
        }
        result.addElement(text.substring(0, text.length()));
        String[] resultData = new String[result.size()];
        result.copyInto(resultData);
        return resultData;
    }

    /**
     * Splits the supplied text based on the spaces or delimiting characters, to fit the width of the specified font
     *
     * @param str      the text to wrap
     * @param winWidth not used; lines wrap at a fixed width of 136
     * @param font     the font to draw the text
     * @return an array of strings
     */
    public static String[] wrapText(String str, int winWidth, BitmapFont font) {
        // Unlike split, a null string gives null rather than an empty array.
        if (str == null) {
            return null;
        }
        int len = str.length();
        char c;
        int linewidth = 0;
        int wordEndIdx = -1;
        int lineStartIdx = 0;
        int lineEndIdx = -1;

        Vector lines = new Vector();
        for (int i = 0; i < len; i++) {

            // get the current pixel width
            if ((c = str.charAt(i)) == '|') {
                // '|' forces a line break and adds no width.
                lineEndIdx = i + 1;
            } else {
                if (c == ' ') {
                    // Remembers the last space as the fallback break point if the line overflows
                    // mid-word.
                    wordEndIdx = i;
                }
                linewidth += font.charWidth(c);
            }

            // Did we get a new line?
            if (lineEndIdx == -1 && linewidth >= 136) {
                if (i < len - 1 && str.charAt(i + 1) != ' ' && str.charAt(i + 1) != '|' && wordEndIdx > -1) {
                    // Breaks after the last space so the word moves to the next line. Scanning
                    // resumes from that point with the width reset.
                    lineEndIdx = wordEndIdx + 1;
                    i = wordEndIdx;
                } else {
                    lineEndIdx = i + 1;
                }
            }

            // is there a newline that we need to handle?
            if (lineEndIdx > 0) {
                int endpos = lineEndIdx;
                // The '|' itself is left out of the line text.
                if (c == '|')
                    endpos--;
                // Empty lines, such as from two '|' in a row, are dropped. Kept lines are trimmed.
                if (lineStartIdx < endpos) {
                    lines.addElement(str.substring(lineStartIdx, endpos).trim());

                }
                lineStartIdx = lineEndIdx;
                lineEndIdx = -1;
                wordEndIdx = -1;
                linewidth = 0;


            }
        }
        // anything left?
        if (lineStartIdx < len) {
            lines.addElement(str.substring(lineStartIdx, len).trim());

        }
        String[] lineData = new String[lines.size()];
        lines.copyInto(lineData);
        return lineData;
    }

    private StringUtils() {
    }
}
