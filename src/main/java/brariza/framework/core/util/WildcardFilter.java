/*
 * Builds a regular expression from a file name wildcard once, then matches each listed name
 * against it.
 */
package brariza.framework.core.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * 파일 이름을 와일드카드(* 는 0개 이상의 문자, ? 는 한 문자)로 거르는 필터.
 */
public class WildcardFilter implements FilenameFilter {

    private final Pattern pattern;

    public WildcardFilter(String wildcard) {
        StringBuffer regex = new StringBuffer();
        // Splits before and after each wildcard, so "*.log" becomes "*" and ".log".
        String[] parts = wildcard.split("(?=[*?])|(?<=[*?])");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("*")) {
                regex.append(".*");
            } else if (parts[i].equals("?")) {
                regex.append('.');
            } else {
                // Quoting makes the '.' in ".log" literal, so "*.log" becomes the regex
                // .*\Q.log\E.
                regex.append(Pattern.quote(parts[i]));
            }
        }
        this.pattern = Pattern.compile(regex.toString());
    }

    public boolean accept(File dir, String name) {
        // matches needs the whole name, so "a.log.bak" fails "*.log".
        return pattern.matcher(name).matches();
    }
}
