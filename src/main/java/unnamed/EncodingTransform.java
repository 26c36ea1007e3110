/*
 * Base64-encodes a byte array with Base64Util, first applying mWrappedTransform when that field is
 * non-null, so transforms can be chained.
 */
package unnamed;

/**
 * Base64 编码模式.
 */
public final class EncodingTransform extends AbstractTransform {

    private AbstractTransform mWrappedTransform;

    @Override
    public final byte[] transform(byte[] pByteArray) {
        if (mWrappedTransform != null) {
            pByteArray = mWrappedTransform.transform(pByteArray);
        }
        return Base64Util.encodeBase64(pByteArray);
    }
}
