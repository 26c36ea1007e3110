/*
 * Decodes Base64 text read byte by byte from a wrapped stream. read pulls characters until it has
 * four significant ones, skipping CR and LF. It checks the padding, packs the four into a 24-bit
 * value and hands out 1 to 3 bytes from buffer before fetching the next group. bufferPos indexes
 * into buffer, and eof records that the source ended or that a padded final group was seen. Any
 * other character, a partial group at end of input, or any byte after padding throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用于将Base64字符流解码为普通字节流。
 *
 */
public final class Base64InputStream extends InputStream {
    private InputStream source;
    private int[] buffer;
    private int bufferPos = 0;
    private boolean eof = false;

    /**
     * 创建包装指定基础输入流的Base64输入流。
     * @param source 基本输入流
     */
    public Base64InputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        // A new group is needed when nothing has been decoded yet or every byte of the current
        // group has been handed out.
        if ((buffer == null) || (bufferPos == buffer.length)) {
            if (!eof) {
                char[] chr = new char[4];
                int chrPos = 0;
                int curValue;
                do {
                    curValue = source.read();
                    if (curValue == -1) {
                        if (chrPos != 0)
                            throw new IOException("Bad base64 stream");
                        else {
                            // An empty buffer at a clean group boundary marks end of stream and is
                            // turned into -1 further down.
                            buffer = new int[0];
                            eof = true;
                            break;
                        }
                    } else {
                        char c = (char) curValue;
                        if ((EncodingTables.charTable.indexOf(c) != -1) || (c == EncodingTables.padChar))
                            chr[chrPos++] = c;
                        else if ((c != '\r') && (c != '\n'))
                            throw new IOException("Bad base64 stream");
                    }
                } while (chrPos < 4);
                // 只有读满4个字符时才解码
                if (chrPos == 4) {
                    // This loop only rejects a data character after a pad character, so "AB=C"
                    // throws. Its pads count is then replaced by the checks on chr[3] and chr[2].
                    int pads = 0;
                    for (int i = 0; i < 4; i++)
                        if (chr[i] != EncodingTables.padChar)
                            if (pads != 0)
                                throw new IOException("Bad base64 stream");
                            else
                                ;
                        else if (pads == 0)
                            pads = 1;
                    if (chr[3] == EncodingTables.padChar) {
                        // A padded group has to end the input. Any following byte throws, even a
                        // newline.
                        if (source.read() != -1)
                            throw new IOException("Bad base64 stream");
                        else
                            eof = true;
                        if (chr[2] == EncodingTables.padChar)
                            pads = 2;
                        else
                            pads = 1;
                    } else {
                        pads = 0;
                    }
                    // Each character adds 6 bits, most significant first, and pad characters add
                    // zeros: table indices i0..i3 give i0<<18 | i1<<12 | i2<<6 | i3.
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        value <<= 6;
                        if (chr[i] != EncodingTables.padChar)
                            value |= EncodingTables.charTable.indexOf(chr[i]);
                    }
                    // Byte i comes from bits 23-16, 15-8 and 7-0 in turn. One pad drops the last
                    // byte and two pads drop the last two, so a group ending in "==" yields one
                    // byte.
                    buffer = new int[3 - pads];
                    for (int i = 0; i < (3 - pads); i++) {
                        int b = (value >>> (8 * (2 - i))) & 0xFF;
                        buffer[i] = b;
                    }
                }
            } else {
                return -1;
            }
            // buffer is set back to null so the next call takes the eof branch and returns -1
            // again.
            if (buffer.length == 0) {
                buffer = null;
                return -1;
            }
            bufferPos = 0;
        }
        return buffer[bufferPos++];
    }

    /**
     * Unlike InputStream's bulk read, an IOException after the first byte is passed on, not
     * swallowed, so bad input is never cut short silently.
     */
    @Override
    public int read(byte[] b) throws IOException {
        int count = 0;
        for (int c; count < b.length && (c = read()) != -1; count++)
            b[count] = (byte) c;
        // Returns -1 only when nothing was read and b is non-empty. An empty array gives 0.
        return (count == 0 && b.length > 0) ? -1 : count;
    }
}
