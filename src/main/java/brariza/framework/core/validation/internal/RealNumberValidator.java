/*
 * Accepts a non-empty string of ASCII digits with at most one '.'. When min is not negative, it is
 * the exact count of digits before the point; when max is not negative, it is the exact count
 * after it. Signs and spaces fail as non-digits.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

public class RealNumberValidator extends AbsTypeValidator {
    public void validate(String value, String fmt, int min, int max) 
    throws ValidationException {
        if (value.length() == 0) {
        	throw new ValidationException("SKFE2121", new String[]{"1"});
        }

        boolean precision = false;
        
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // i is the position of the point and also the number of digits before it. With min 3
            // and max 2, "123.45" passes, "12.345" fails the min test, and "123.4" fails the max
            // test.
            if (c == '.') {
            	 System.out.println((i -1) + " , " + (value.length() - i - 1));
                // A second point fails with the min error.
                if (precision) {
                    throw new ValidationException("SKFE2133", new String[]{Integer.toString(min)});
                }
                if(min > -1 && i != min) {
                    throw new ValidationException("SKFE2133", new String[]{Integer.toString(min)});
                }
                if(max > -1 && (value.length() - i - 1) != max) {
                    throw new ValidationException("SKFE2134", new String[]{Integer.toString(max)});
                }
                precision = true;
            } else if (c < '0' || c > '9') {
            	throw new ValidationException("SKFE2132", null);
            }
        }
        
        // Without a point the whole value is the integer part, so its length must equal min.
        // Because && binds tighter than ||, any max above zero also fails. For example, "123"
        // passes with min 3 and max 0 or -1.
        if (!precision) {
            if (min > -1 && value.length() != min || max > 0) {
                throw new ValidationException("SKFE2133", new String[]{Integer.toString(min)});
            }
        }
    }
    
    public String getDescription() {
        return "실수형";
    }    
    
}
