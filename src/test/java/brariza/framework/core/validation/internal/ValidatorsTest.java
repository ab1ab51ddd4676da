/*
 * Checks that each type validator, limiter and mandatory checker passes one value and rejects
 * another. Every call goes through id, which turns "no exception" into null and a
 * ValidationException into its message id, so one assertion covers both outcomes.
 */
package brariza.framework.core.validation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import brariza.framework.core.validation.ValidationException;

/**
 * J26: each type validator, limiter and mandatory checker on a good and a bad value.
 */
public class ValidatorsTest {

    /**
     * Lets the lambdas below throw the checked ValidationException, which a Runnable could not.
     */
    private interface Check {
        void run() throws ValidationException;
    }

    /** The message id of the rejection, or null when the value passes. */
    private static String id(Check check) {
        // Any other exception type is not caught here and fails the test outright.
        try {
            check.run();
            return null;
        } catch (ValidationException e) {
            return e.getMessageId();
        }
    }

    /**
     * The first group covers type validators, the second limiters and the third mandatory
     * checkers. The first assertion that fails stops the rest.
     */
    @Test
    public void eachAcceptsAGoodValueAndRejectsABadOne() {
        assertNull(id(() -> new MaskValidator().validate("AB-12", "XX-##", 0, 0)));
        // The last character breaks the mask: a letter stands where the passing value has a digit.
        assertEquals("SKFE2131", id(() -> new MaskValidator().validate("AB-1x", "XX-##", 0, 0)));
        assertNull(id(() -> new NullValidator().validate("?", null, 0, 0)));
        assertNull(id(() -> new RealNumberValidator().validate("123.45", null, 3, 2)));
        // This value has one fraction digit against the 2 given, while the passing "123.45" has
        // two. Both have three integer digits.
        assertEquals("SKFE2134", id(() -> new RealNumberValidator().validate("123.4", null, 3, 2)));
        assertEquals("SKFE2132", id(() -> new RealNumberValidator().validate("1a", null, -1, -1)));
        // The same value is rejected on the next line, where the format argument is null instead
        // of "24".
        assertNull(id(() -> new TimeValidator().validate("235959", "24", 0, 0)));
        assertEquals("SKFE2127", id(() -> new TimeValidator().validate("235959", null, 0, 0)));
        assertNull(id(() -> new TimeHmValidator().validate("1159", null, 0, 0)));
        // A minute of 60 is rejected, although "24" is passed as the format.
        assertEquals("SKFE2127", id(() -> new TimeHmValidator().validate("2360", "24", 0, 0)));
        assertNull(id(() -> new TimeMsValidator().validate("5959", null, 0, 0)));
        assertEquals("SKFE2127", id(() -> new TimeMsValidator().validate("5960", null, 0, 0)));
        assertNull(id(() -> new TimeStampValidator().validate("20240229235959", "24", 0, 0)));
        // 2023 has no 29 February, while the leap-day value above passes.
        assertEquals("SKFE2127", id(() -> new TimeStampValidator().validate("20230229120000", "24", 0, 0)));
        // A value that is too short gets a different id from an impossible date.
        assertEquals("SKFE2125", id(() -> new TimeStampValidator().validate("2024", "24", 0, 0)));

        assertNull(id(() -> new LetterAllowLimiter().validate("abba", "a/b", null, null)));
        // 'c' is not in the allowed list "a/b". The deny limiter below rejects 'a' because it is
        // listed.
        assertEquals("SKFE2139", id(() -> new LetterAllowLimiter().validate("abc", "a/b", null, null)));
        assertNull(id(() -> new LetterDenyLimiter().validate("xyz", "a/b", null, null)));
        assertEquals("SKFE2140", id(() -> new LetterDenyLimiter().validate("xaz", "a/b", null, null)));
        assertNull(id(() -> new NullLimiter().validate(null, null, null, null)));
        assertNull(id(() -> new NumberInterLimiter().validate("7", "5/10", null, null)));
        assertEquals("SKFE2135", id(() -> new NumberInterLimiter().validate("11", "5/10", null, null)));
        // With "null" as the lower bound, an out-of-range value gets its own id.
        assertEquals("SKFE2137", id(() -> new NumberInterLimiter().validate("11", "null/10", null, null)));
        assertEquals("SKFE2126", id(() -> new NumberInterLimiter().validate("x", "5/10", null, null)));
        // With bounds "10/5", 7 passes while 3 is rejected.
        assertNull(id(() -> new NumberOuterLimiter().validate("7", "10/5", null, null)));
        assertEquals("SKFE2136", id(() -> new NumberOuterLimiter().validate("3", "10/5", null, null)));
        assertNull(id(() -> new NumberOuterLimiter().validate("7", "10/null", null, null)));
        assertEquals("SKFE2138", id(() -> new NumberOuterLimiter().validate("3", "null/5", null, null)));

        // An empty string counts as present; only null is refused.
        assertNull(id(() -> new NotNullMandatoryChecker().checkMandatory("", null, null, null)));
        assertEquals("SKFE2141", id(() -> new NotNullMandatoryChecker().checkMandatory(null, null, null, null)));
        assertNull(id(() -> new NullableMandatoryChecker().checkMandatory(null, null, null, null)));
    }
}
