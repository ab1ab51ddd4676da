/*
 * Checks a value against a mask of the same length. 'X' must match an ASCII letter, '#' an ASCII
 * digit, and any other mask character must appear literally. Every mismatch, including a length
 * difference, raises the same error carrying the value and the mask; min and max are not used.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

public class MaskValidator extends AbsTypeValidator {
    public void validate(String value, String fmt, int min, int max) throws ValidationException {
        // Length is tested first so the charAt calls below stay in range. For example, "###-XX"
        // accepts "123-ab" but rejects "123ab".
        if (fmt.length() != value.length() ) {
            throw new ValidationException("SKFE2131", new String[]{value, fmt});
        }
        for (int i = 0; i < fmt.length(); i++) {
            char d = fmt.charAt(i);
            char c = value.charAt(i);
            switch (d) {
            case 'X':
                // Only A-Z and a-z count, so letters outside ASCII fail.
                if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                    throw new ValidationException("SKFE2131", new String[]{value, fmt});
                }
                break;
            case '#':
                if (c < '0' || c > '9') {
                    throw new ValidationException("SKFE2131", new String[]{value, fmt});
                }
                break;
            default :
                if (d != c ) {
                    throw new ValidationException("SKFE2131", new String[]{value, fmt});
                }
                break;
            }
        }
    }
    
    public String getDescription() {
        return "문자 마스크형 - X:alphabet, #:number";
    }
}
