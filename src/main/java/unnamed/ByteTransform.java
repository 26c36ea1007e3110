package unnamed;

/**
 * 字节转换接口.
 */
public interface ByteTransform {

    /**
     * 抽象字节操作方法,实现类去实现此方法
     *
     * @param pByteArray 需要操作的字节数组
     *
     * @return 处理结果封装成的字节数组
     */
    public byte[] transform(byte[] pByteArray);
}
