package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The expression evaluator that exam conversions (ExamDataManager) and the oxygen range checks
 * (SaveValueBOActivity) rest on, called as they call it.
 */
public class BigDecimalWrapperTest {

    private static double value(String expression) {
        return new BigDecimalWrapper(expression).toNumber().doubleValue();
    }

    @Test
    public void examConversionFormulaFollowsPrecedenceAndParentheses() {
        assertEquals(216.0, value("(12 - 0) * 18/1"), 1e-9);
        assertEquals(14.0, value("2+3*4"), 1e-9);
        assertEquals(20.0, value("(2+3)*4"), 1e-9);
        assertEquals(1.0, value("7%3"), 1e-9);
        assertEquals(-1.0, value("-3+2"), 1e-9);
    }

    @Test
    public void rangeChecksGiveOneInsideAndZeroOutside() {
        assertEquals(1, new BigDecimalWrapper("95>=90&&95<=100").compareValue().intValue());
        assertEquals(0, new BigDecimalWrapper("85>=90&&85<=100").compareValue().intValue());
        assertEquals(1, new BigDecimalWrapper("85<90||85>100").compareValue().intValue());
        assertEquals(0, new BigDecimalWrapper("NOT(1=1)").compareValue().intValue());
    }

    @Test
    public void functionsEvaluateTheirArguments() {
        assertEquals(10.0, value("IF(2>1,10,20)"), 1e-9);
        assertEquals(20.0, value("IF(2<1,10,20)"), 1e-9);
        assertEquals(7.0, value("MAX(3,7,5)"), 1e-9);
        assertEquals(3.0, value("SQRT(9)"), 1e-9);
        assertEquals(120.0, value("FACT(5)"), 1e-9);
        assertEquals(2.35, value("ROUND(2.346,2)"), 1e-9);
        assertEquals(0.0, value("ACOSH(1)"), 1e-9);
    }

    @Test
    public void outOfDomainArgumentsAndMalformedTextAreRefused() {
        BigDecimalWrapper.ExpressionException e = assertThrows(BigDecimalWrapper.ExpressionException.class,
                () -> value("ACOSH(0.5)"));
        assertEquals("Number must be x >= 1", e.getMessage());
        assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("ATANH(1)"));
        assertThrows(RuntimeException.class, () -> value("(1+2"));
        assertThrows(RuntimeException.class, () -> value("1/0"));
    }
}
