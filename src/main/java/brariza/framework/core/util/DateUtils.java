package brariza.framework.core.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 날짜 유틸리티. 기본 일시 형식은 yyyyMMddHHmmss(숫자만)이다.
 */
public class DateUtils {

    public static final String DEFAULT_DATE_TIME_PATTERN = "yyyyMMddHHmmss";

    private DateUtils() {
    }

    /**
     * @return 오늘 날짜 (yyyyMMdd)
     */
    public static String getCurrentDate() {
        return getCurrentDate("yyyyMMdd");
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static Timestamp getCurrentTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * @return 현재 일시 (yyyyMMddHHmmss)
     */
    public static String getDefaultCurrentDateTime() {
        return getCurrentDate(DEFAULT_DATE_TIME_PATTERN);
    }

    /**
     * @return 주어진 일시 (yyyyMMddHHmmss). null이면 null.
     */
    public static String getDefaultDateTime(Date date) {
        return date == null ? null : new SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN).format(date);
    }

    /**
     * yyyyMMdd 문자열을 Date로 바꾼다. 형식이 틀리면 IllegalArgumentException.
     */
    public static Date parseDate(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
        } catch (ParseException e) {
            throw new IllegalArgumentException(yyyyMMdd);
        }
    }
}
