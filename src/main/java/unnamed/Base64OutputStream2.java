/*
 * Encodes bytes written to it as Base64 characters on a wrapped stream. write packs up to three
 * bytes into buffer, high byte first, and flushBuffer turns those 24 bits into four table
 * characters, using padding for any missing ones. close flushes a partial group before closing the
 * target.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 用于将普通字节流编码为Base64字符流。
 *
 */
public final class Base64OutputStream2 extends OutputStream {
    private OutputStream out = null;
    private int buffer = 0;
    private int bufferedCount = 0;
    private int lineLength = 0;
    private int lineMax = 0;

    /**
     * 创建包装指定基础输出流的Base64输出流，具有非限制线长度
     * @param out 基础输出流
     */
    public Base64OutputStream2(OutputStream out) {
        this.out = out;
        lineMax = 0;
    }

    public final void flushBuffer() throws IOException {
        if (bufferedCount > 0) {
            if (lineMax > 0)
                if (lineLength == lineMax) {
                    out.write("\r\n".getBytes());
                    lineLength = 0;
                }
            // Shifting left and then unsigned right by 26 keeps one 6-bit field: <<8 takes bits
            // 23-18, <<14 bits 17-12, <<20 bits 11-6 and <<26 bits 5-0.
            char byte1 = EncodingTables.charTable.charAt(buffer << 8 >>> 26);
            char byte2 = EncodingTables.charTable.charAt(buffer << 14 >>> 26);
            // With one buffered byte the last two characters are padding. With two buffered bytes
            // only the last one is.
            char byte3 = (bufferedCount < 2) ? EncodingTables.padChar : EncodingTables.charTable.charAt(buffer << 20 >>> 26);
            char byte4 = (bufferedCount < 3) ? EncodingTables.padChar : EncodingTables.charTable.charAt(buffer << 26 >>> 26);
            out.write(byte1);
            out.write(byte2);
            out.write(byte3);
            out.write(byte4);
            lineLength += 4;
            bufferedCount = 0;
            buffer = 0;
        }
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        out.close();
    }

    @Override
    public void write(int b) throws IOException {
        b &= 255;
        // The first byte lands in bits 23-16, the second in 15-8 and the third in 7-0. b &= 255
        // stops the sign bits of a negative value from spilling upward.
        buffer |= (b << ((16 - bufferedCount * 8)));
        bufferedCount++;
        if (bufferedCount == 3) {
            flushBuffer();
        }
    }
}
