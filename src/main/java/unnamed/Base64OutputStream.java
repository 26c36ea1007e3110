/*
 * Encodes the bytes written to it as Base64, using the alphabet from Base64Tables, and writes the
 * characters to the wrapped stream. write packs up to three bytes into a 24-bit buffer.
 * encodeBlock turns a full or partial group into four characters. Callers must end with
 * encodeBlock or close so that a trailing group of one or two bytes is written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 编码输出流.
 */
final class Base64OutputStream extends OutputStream {

    private OutputStream mOutputStream = null;
    /**
     * Holds up to three pending bytes as a 24-bit group, with the first byte in bits 23-16;
     * mBufferSize counts how many are pending.
     */
    private int mBuffer = 0;
    private int mBufferSize = 0;
    private int mColumn = 0;
    private int mLineLength = 0;

    /**
     * 构造函数.
     * @param pOutputStream 输出流
     */
    public Base64OutputStream(OutputStream pOutputStream) {
        mOutputStream = pOutputStream;
        mLineLength = 0;
    }

    /**
     * 编码数据块.
     * @throws IOException 异常
     */
    protected final void encodeBlock() throws IOException {
        if (mBufferSize > 0) {
            // Line breaks apply only when mLineLength is positive, and the constructor leaves it
            // at 0, so no line breaks are written.
            if ((mLineLength > 0) && (mColumn == mLineLength)) {
                mOutputStream.write("\r\n".getBytes());
                mColumn = 0;
            }

            // A left shift followed by an unsigned right shift by 26 picks one 6-bit slice of the
            // group, most significant first. Missing bytes become padding, so one byte gives two
            // characters plus two padding marks and two bytes give one mark.
            char pOne = Base64Tables.mAlphabet.charAt((mBuffer << 8) >>> 26);
            char pTwo = Base64Tables.mAlphabet.charAt((mBuffer << 14) >>> 26);
            char pThree = (mBufferSize < 2) ? Base64Tables.mPadding : Base64Tables.mAlphabet.charAt((mBuffer << 20) >>> 26);
            char pFour = (mBufferSize < 3) ? Base64Tables.mPadding : Base64Tables.mAlphabet.charAt((mBuffer << 26) >>> 26);

            mOutputStream.write(pOne);
            mOutputStream.write(pTwo);
            mOutputStream.write(pThree);
            mOutputStream.write(pFour);
            mColumn += 4;
            mBufferSize = 0;
            mBuffer = 0;
        }
    }

    /**
     * 结束整个编码过程，关闭Stream.
     * @throws IOException 异常
     */
    @Override
    public final void close() throws IOException {
        encodeBlock();
        mOutputStream.close();
    }

    /**
     * 写入字节后编码.
     * @param pInt 请求写入的字节
     * @throws IOException 异常
     */
    @Override public final void write(int pInt) throws IOException {
        // Because - binds tighter than <<, the byte lands at shift 16, 8 or 0 when mBufferSize is
        // 0, 1 or 2.
        mBuffer = ((pInt & 255) << 16 - mBufferSize * 8) | mBuffer;
        mBufferSize++;
        if (mBufferSize == 3) {
            encodeBlock();
        }
    }
}
