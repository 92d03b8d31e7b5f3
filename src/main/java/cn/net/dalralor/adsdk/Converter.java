package cn.net.dalralor.adsdk;

/**
 * A simple interface to convert between two classes.
 * R: return value type, I: input value type.
 */
public interface Converter<R, I> {
    R convert(I input);
}
