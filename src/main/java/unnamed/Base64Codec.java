/*
 * Converts between strings and Base64 text by pushing bytes through the two stream classes. encode
 * turns the string into bytes with the caller's charset, pipes them through Base64OutputStream2
 * into an in-memory buffer and reads the result as ASCII. decode and decodeAscii do the reverse
 * through Base64InputStream. copyStream is the shared pump for both directions. Checked charset
 * and I/O exceptions are rethrown wrapped in RuntimeException, so callers handle no checked
 * exceptions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Base64实用类，提供生成与解析Base64编码的String方法
 */
public final class Base64Codec {

    // **	Conversion to Base64
    // ********************************************************************************

    /**
     * 使用指定的字符集对字符串进行Base64编码
     * @param string 要编码的字符串
     * @param charset 要编码的字符串的字符集
     * @return String 返回生成的Base64编码
     */
    public static String encode(String string, String charset) {
        byte[] in;
        try {
            in = string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name reaches the caller as an unchecked exception that wraps the
            // original one.
            throw new RuntimeException("Unsupported charset: " + charset, e);
        }

        byte[] out = encodeBytes(in);
        try {
            return new String(out, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII is not supported!", e);
        }
    }

    /**
     * Reads up to 1024 bytes at a time until read returns -1. It neither flushes nor closes either
     * stream, so callers must finish the output themselves.
     */
    private static void copyStream(
            InputStream in,
            OutputStream out
    )
            throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1)
            out.write(buffer, 0, len);
    }

    private static byte[] encodeBytes(byte[] in) {
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            Base64OutputStream2 b64os = new Base64OutputStream2(baos);
            copyStream(bais, b64os);
            // Must run after the copy: write only emits complete 3-byte groups, so this step
            // writes the last 1 or 2 bytes as a padded group. For example, with 4 input bytes,
            // write encodes the first three and the fourth only leaves here as two characters plus
            // two pad characters.
            b64os.flushBuffer();
        } catch (IOException ioe) {
            throw new RuntimeException("Unexpected I/O error", ioe);
        } finally {
            try {
                bais.close();
            } catch (Throwable t) {
            }
            try {
                baos.close();
            } catch (Throwable t) {
            }
        }
        // ByteArrayOutputStream keeps its contents after close, so toByteArray still returns
        // everything written.
        return baos.toByteArray();
    }

    // **	Conversion from Base64
    // ********************************************************************************

    /**
     * 使用指定的字符集从Base64编码解码为字符串。
     * @param base64 编码的字符串
     * @param charset 要解码的字符串的字符集
     * @return String 返回解码后的字符串
     */
    public static String decode(String base64, String charset) {
        byte[] in;
        try {
            in = base64.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII is not supported!", e);
        }
        byte[] out = decodeBytes(in);
        try {
            return new String(out, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unsupported charset: " + charset, e);
        }
    }

    /**
     * 从Base64编码解码为ASCII字符集的字符串。
     * @param base64 编码的字符串
     * @return String 返回解码字符串
     */
    public static String decodeAscii(String base64) {
        byte[] in;
        try {
            in = base64.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII is not supported!", e);
        }
        byte[] out = decodeBytes(in);
        // The decoded bytes become text through the platform default charset.
        return new String(out);
    }

    private static byte[] decodeBytes(byte[] in) {
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Malformed input makes Base64InputStream throw IOException, which becomes the
            // RuntimeException below. Bytes decoded before the error are discarded with it.
            copyStream(new Base64InputStream(bais), baos);
        } catch (IOException ioe) {
            throw new RuntimeException("Unexpected I/O error", ioe);
        } finally {
            try {
                bais.close();
            } catch (Throwable t) {
            }
            try {
                baos.close();
            } catch (Throwable t) {
            }
        }
        return baos.toByteArray();
    }
}
