package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.util;

import java.text.SimpleDateFormat;

/**
 * 日期时间格式定义
 */
public final class DateFormats {

    //yyyy-MM-dd HH:mm
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
