package unnamed;

/**
 * 数据类型转换抽象类,实现字节转换接口(ByteTransform).
 */
public abstract class AbstractTransform implements ByteTransform {
}
