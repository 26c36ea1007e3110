/*
 * Base64-encodes a byte array in memory by streaming it through Base64OutputStream into a
 * ByteArrayOutputStream. encodeBase64 copies the input in 1024-byte chunks with copyStream and
 * then calls encodeBlock to flush a last group of one or two bytes; it does not call close on the
 * Base64 stream. I/O errors are rethrown as RuntimeException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64编码 工具类.
 */
final class Base64Util {

    /**
     * 将读到的流写入输出流.
     * @param pInputStream 输入流
     * @param pOutputStream 输出流
     * @throws IOException 异常
     */
    private static void copyStream(InputStream pInputStream, OutputStream pOutputStream) throws IOException {
        byte[] pBuffer = new byte[1024];
        try {
            for (int pLength; (pLength = pInputStream.read(pBuffer)) != -1;) {
                pOutputStream.write(pBuffer, 0, pLength);
            }
        } catch (IOException pIOException) { throw pIOException; }
    }

    /**
     * 将字节型数组进行编码并封装成字节型数组.
     * @param pByteArray 需要进行编码的字节型数组
     *
     * @return 编码后的结果
     */
    public static byte[] encodeBase64(byte[] pByteArray) {
        ByteArrayInputStream pByteArrayInputStream = new ByteArrayInputStream(pByteArray);
        ByteArrayOutputStream pByteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Base64OutputStream pBase64OutputStream = new Base64OutputStream(pByteArrayOutputStream);
            copyStream(pByteArrayInputStream, pBase64OutputStream);
            // This call is needed because a final partial group otherwise stays in the encoder's
            // buffer. For example, 4 input bytes make one full group plus one pending byte, 8
            // characters in all.
            pBase64OutputStream.encodeBlock();
        } catch (IOException pIOException) { throw new RuntimeException("Unexpected I/O error", pIOException); } finally {
            try {
                pByteArrayInputStream.close();
            } catch (Throwable pThrowable) {}
            try {
                pByteArrayOutputStream.close();
            } catch (Throwable pThrowable) {}
        }
        // Reading the result after close is fine, because closing a ByteArrayOutputStream has no
        // effect on its contents.
        return pByteArrayOutputStream.toByteArray();
    }
}
