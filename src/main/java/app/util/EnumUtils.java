package app.util;

/**
 * 枚举转换工具类
 */
public class EnumUtils {

    /**
     * 将String转换为枚举对象(区分大小写)
     *
     * @param typeClass    对象class
     * @param val          枚举对象标示
     * @param defaultValue 找不到时的默认值
     * @return 找不到返回defaultValue, 找到返回具体枚举对象
     */
    public static <T extends Enum<?>> T parseEnum(Class<T> typeClass, String val, T defaultValue) {
        return parseEnum(typeClass, val, defaultValue, true);
    }

    /**
     * 将String转换为枚举对象(取决于caseSensitive)
     *
     * @param typeClass     对象class
     * @param val           枚举对象标示(名称)
     * @param defaultValue  找不到时的默认值
     * @param caseSensitive 是否区分大小写
     * @return 找不到返回defaultValue, 找到返回具体枚举对象
     */
    public static <T extends Enum<?>> T parseEnum(Class<T> typeClass, String val, T defaultValue, boolean caseSensitive) {

        // The first match in declaration order wins; with caseSensitive false, names differing
        // only in case resolve to the earlier one.
        for (T value : typeClass.getEnumConstants()) {

            if (caseSensitive) {
                // A null val never matches here, so the result is defaultValue.
                if (value.name().equals(val)) {
                    return value;
                }
            } else {
                // A null val throws NullPointerException here.
                if (value.name().compareToIgnoreCase(val) == 0) {
                    return value;
                }
            }
        }

        return defaultValue;
    }

}
