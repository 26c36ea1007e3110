/*
 * Turns bytes into a String using UTF-16, ISO-8859-1 or GBK when one of them is named exactly, and
 * UTF-8 for any other name. A null array yields null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class StringCodec {

    public static String decode(byte[] bArray, String encoding) {
        String returnVal = null;
        if (bArray != null) {
            String charset = encoding;
            // Names are matched case-sensitively, so utf-16 also falls back to UTF-8.
            if (!encoding.equals("UTF-16") && !encoding.equals("ISO-8859-1") && !encoding.equals("GBK")) {
                charset = "UTF-8";
            }
            try {
                returnVal = new String(bArray, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return returnVal;
    }

}
