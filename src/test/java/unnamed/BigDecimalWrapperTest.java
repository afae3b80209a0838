/*
 * Tests BigDecimalWrapper as a formula evaluator, calling it the way its callers do: toNumber for
 * arithmetic and compareValue for conditions, where a true condition gives 1 and a false one gives
 * 0. The value helper turns the result into a double for comparison within 1e-9. Other tests cover
 * precedence, associativity, functions, constants, lazy IF branches, domain limits and the exact
 * exception type and message for each kind of error.
 */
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

    /**
     * Builds a new evaluator per expression, so no state carries between assertions.
     */
    private static double value(String expression) {
        return new BigDecimalWrapper(expression).toNumber().doubleValue();
    }

    @Test
    public void examConversionFormulaFollowsPrecedenceAndParentheses() {
        // Trace: (12 - 0) is 12, 12 * 18 is 216, and /1 leaves 216.
        assertEquals(216.0, value("(12 - 0) * 18/1"), 1e-9);
        assertEquals(14.0, value("2+3*4"), 1e-9);
        assertEquals(20.0, value("(2+3)*4"), 1e-9);
        // % is the remainder: 7 = 2*3 + 1.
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
        // Rounds to two decimal places: 2.346 becomes 2.35.
        assertEquals(2.35, value("ROUND(2.346,2)"), 1e-9);
        assertEquals(0.0, value("ACOSH(1)"), 1e-9);
    }

    @Test
    public void outOfDomainArgumentsAndMalformedTextAreRefused() {
        BigDecimalWrapper.ExpressionException e = assertThrows(BigDecimalWrapper.ExpressionException.class,
                () -> value("ACOSH(0.5)"));
        assertEquals("Number must be x >= 1", e.getMessage());
        assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("ATANH(1)"));
        // Only RuntimeException is required here, so the exact exception type for an unclosed
        // parenthesis is not fixed.
        assertThrows(RuntimeException.class, () -> value("(1+2"));
        assertThrows(RuntimeException.class, () -> value("1/0"));
    }

    @Test
    public void powerIsRightAssociativeAndUnarySignBindsTighter() {
        // Right association gives 2^(3^2) = 2^9 = 512, where left association would give 64.
        assertEquals(512.0, value("2^3^2"), 1e-9);
        // The sign applies before the power: (-2)^2 = 4, not -(2^2) = -4.
        assertEquals(4.0, value("-2^2"), 1e-9);
        assertEquals(18.0, value("2*3^2"), 1e-9);
        assertEquals(0.5, value("2^-1"), 1e-9);
        assertEquals(2.0, value("4^0.5"), 1e-9);
    }

    @Test
    public void equalityOperatorsAndLogicTakeTheirPrecedence() {
        assertEquals(1, new BigDecimalWrapper("3!=4").compareValue().intValue());
        assertEquals(0, new BigDecimalWrapper("3<>3").compareValue().intValue());
        assertEquals(1, new BigDecimalWrapper("2==2").compareValue().intValue());
        // arithmetic before comparison, && before ||
        assertEquals(1, new BigDecimalWrapper("1+1=2").compareValue().intValue());
        // With && first: 1<2 is 1 and 2<1 is 0, so 1&&0 is 0, and 0||1 is 1.
        assertEquals(1, new BigDecimalWrapper("1<2&&2<1||1").compareValue().intValue());
        assertEquals(0, new BigDecimalWrapper("0||1&&0").compareValue().intValue());
    }

    @Test
    public void ifEvaluatesOnlyTheChosenBranchAndConstantsResolve() {
        assertEquals(5.0, value("IF(1,5,1/0)"), 1e-9);
        assertEquals(6.0, value("IF(0,1/0,6)"), 1e-9);
        // 0x1F is 31 in hexadecimal, plus 1 gives 32.
        assertEquals(32.0, value("0x1F+1"), 1e-9);
        assertEquals(3.14, value("ROUND(PI,2)"), 1e-9);
        // TRUE counts as 1 and FALSE as 0.
        assertEquals(2.0, value("TRUE+TRUE+FALSE"), 1e-9);
        assertEquals(2.0, value("MIN(4,2,9)"), 1e-9);
        assertEquals(3.0, value("ABS(-3)"), 1e-9);
    }

    @Test
    public void errorsNameTheirCause() {
        assertEquals("Unknown function FOO at position 0",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("FOO(1)")).getMessage());
        assertEquals("Unknown operator '#' at position 3",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("1 # 2")).getMessage());
        // A bare unknown name gets a message without a position, unlike the unknown function and
        // operator above.
        assertEquals("Unknown operator or function: x",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("x+1")).getMessage());
        assertEquals("Function SQRT expected 1 parameters, got 2",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("SQRT(1,2)")).getMessage());
        // An empty MIN and a negative SQRT fail with EvaluationException, while a wrong argument
        // count for SQRT fails with ExpressionException.
        assertEquals("MIN requires at least one parameter",
                assertThrows(BigDecimalWrapper.EvaluationException.class, () -> value("MIN()")).getMessage());
        assertEquals("Argument to SQRT() function must not be negative",
                assertThrows(BigDecimalWrapper.EvaluationException.class, () -> value("SQRT(-4)")).getMessage());
        assertEquals("Number must be |x| < 1",
                assertThrows(BigDecimalWrapper.EvaluationException.class, () -> value("ATANH(1)")).getMessage());
        assertEquals("Missing operand for operator +",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("1+")).getMessage());
        assertEquals("Mismatched parentheses",
                assertThrows(BigDecimalWrapper.ExpressionException.class, () -> value("1+2)")).getMessage());
        // A NULL operand surfaces as a plain ArithmeticException, not one of the wrapper's own
        // exception types.
        assertEquals("Operand may not be null",
                assertThrows(ArithmeticException.class, () -> value("NULL+1")).getMessage());
    }
}
