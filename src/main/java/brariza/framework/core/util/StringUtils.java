/*
 * Turns database column values into Strings, reading a CLOB's whole content into one String.
 */
package brariza.framework.core.util;

import java.sql.Clob;
import java.sql.SQLException;

/**
 * 문자열 유틸리티.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 데이터베이스 값을 문자열로 바꾼다. CLOB은 그 내용 전체, null은 null.
     */
    public static String transferToString(Object value) {
        if (value instanceof Clob) {
            Clob clob = (Clob) value;
            try {
                // CLOB positions start at 1, so this reads from the first character for the full
                // length.
                return clob.getSubString(1, (int) clob.length());
            } catch (SQLException e) {
                throw new RuntimeException("Error occurred in handling Clob", e);
            }
        }
        // Any other non-null value uses its own toString.
        return value == null ? null : value.toString();
    }
}
