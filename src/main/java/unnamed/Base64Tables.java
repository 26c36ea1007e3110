/*
 * Holds the 64-character encoding alphabet, assembled in a static block from seven chunks in a
 * custom order, and the padding character.
 */
package unnamed;

/**
 * Base64 编码表（自定义字符顺序）与填充字符.
 */
final class Base64Tables {

    static String mAlphabet=""; //编码表字符

    static {
        mAlphabet += "hijklmnab";
        mAlphabet += "cdefgopqr";
        mAlphabet += "GHIJKLMNO";
        mAlphabet += "P0123456Q";
        mAlphabet += "RSTstuvwx";
        mAlphabet += "yzABCDEFU";
        mAlphabet += "VWXYZ789+/";
    }

    static char mPadding = '=';
}
