package brariza.framework.core.util;

import org.springframework.util.AntPathMatcher;

/**
 * Ant 형식 패턴(*, **, ?) 매처. 구분자를 지정할 수 있다 (예: WAS 인스턴스 아이디는 ".").
 */
public class PatternPathMatcher extends AntPathMatcher {

    public PatternPathMatcher(String pathSeparator) {
        super(pathSeparator);
    }
}
