package com.lorvero.babyname.cores.configs;

/**
 * Which screens get the floating entry buttons: customer service on the master-naming shop
 * screens, the naming master on the naming result screens (activity simple names).
 */
public class ADConfig {

    static final String[] ENTER_KEFU = new String[]{"WXProductDetailActivity", "WXProductOrderDetailActivity"};
    static final String[] ENTER_DASHI = new String[]{"NameActivity", "NameDetailV1Activity"};

    static boolean contains(String[] names, Class<?> cls) {
        for (String name : names) {
            if (name.equals(cls.getSimpleName()))
                return true;
        }
        return false;
    }

    public static boolean isShowEnterKefu(Class<?> cls) {
        return contains(ENTER_KEFU, cls);
    }

    public static boolean isShowEnterDashi(Class<?> cls) {
        return contains(ENTER_DASHI, cls);
    }
}
