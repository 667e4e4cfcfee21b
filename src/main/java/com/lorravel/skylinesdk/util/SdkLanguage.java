/*
 * Chooses the string column once, at class load, from the default locale. Later locale changes do
 * not update INDEX unless something assigns it.
 */
package com.lorravel.skylinesdk.util;

import java.util.Locale;

/**
 * 设备语言对应StringValues中的列: 1简体 2繁体 3韩文 4英文 6越南文 7泰文, 其它语言用英文
 */
public class SdkLanguage {
    public static int INDEX = index(Locale.getDefault());

    static int index(Locale locale) {
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            String country = locale.getCountry().toLowerCase();
            // Chinese for mainland China or Singapore gives 1, and any other region, including
            // none, gives 2; for example, zh_TW gives 2.
            return country.equals("cn") || country.equals("sg") ? 1 : 2;
        } else if (language.equals("ko")) {
            return 3;
        } else if (language.equals("vi")) {
            return 6;
        } else if (language.equals("th")) {
            return 7;
        }
        return 4;
    }
}
