// Evaluates an arithmetic / logical expression text (e.g. "x>=3.5&&x<7", "(12 - 0) * 18/1",
// "IF(x>1, 2, 3)") to a BigDecimal with the MathContext DECIMAL32. The text is split into tokens,
// ordered by operator precedence (shunting-yard) and built into a tree of lazy Constants; the
// operators and functions are the BinaryOperator / UnaryOperation / MathFunction / FormulaFunction
// classes registered in the constructor. Comparisons and logic give 1 (true) or 0 (false).
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each eval call tokenizes and converts the text again, so variables set with setVariable between
 * calls are picked up. Unknown function names fail during tokenizing, and unknown variables fail
 * in eval before any value is computed.
 */
public final class BigDecimalWrapper {

    /** A value computed when asked (an operand, a variable or a sub-expression). */
    public interface Constant {
        BigDecimal getValue();
    }

    /** Thrown for a malformed expression. */
    public static class ExpressionException extends RuntimeException {
        public ExpressionException(String message) {
            super(message);
        }
    }

    /** Thrown when a function or operator cannot evaluate its operands. */
    public static class EvaluationException extends ExpressionException {
        public EvaluationException(String message) {
            super(message);
        }
    }

    /** A token of the expression text; text is exactly as written. */
    public static final class Token {
        public enum Type {
            LITERAL, HEX_LITERAL, VARIABLE, FUNCTION, OPERATOR, UNARY_OPERATOR, OPEN_PAREN, CLOSE_PAREN, COMMA
        }

        public final String text;
        public final Type type;
        /**
         * Zero-based index of the token's first character in the trimmed text.
         */
        public final int pos;

        public Token(String text, Type type, int pos) {
            this.text = text;
            this.type = type;
            this.pos = pos;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * An operator of two operands: label is its symbol, getCount() its precedence and isReady()
     * whether it is left-associative. The (symbol, precedence) form is for comparisons and logic,
     * which are not left-associative.
     */
    public abstract static class BinaryOperator extends BinaryExpression {
        public BinaryOperator(String symbol, int precedence, boolean leftAssoc) {
            super(symbol, precedence, leftAssoc);
        }

        public BinaryOperator(String symbol, int precedence) {
            super(symbol, precedence, false);
        }
    }

    /** An operator of one operand (unary plus or minus); apply computes it. */
    public abstract static class UnaryOperation extends BinaryOperator {
        public UnaryOperation(String symbol, int precedence, boolean leftAssoc) {
            super(symbol, precedence, leftAssoc);
        }

        public abstract BigDecimal apply(BigDecimal value);

        @Override
        public final BigDecimal calculate(BigDecimal value, BigDecimal unused) {
            // eval passes null as the second operand of a unary operator; any other value means
            // the operator was misused.
            if (unused != null) {
                throw new ExpressionException("Did not expect a second parameter for unary operator");
            }
            return apply(value);
        }
    }

    /**
     * A function that receives its arguments unevaluated (as Constants), such as IF: getCount() is
     * the number of arguments (-1: any number, see isEmpty()), createItem builds the result.
     */
    public abstract static class FormulaFunction implements ItemProvider {
        public final String name;
        public final int numParams;
        public final boolean booleanFunction;

        public FormulaFunction(String name, int numParams, int booleanFunction) {
            // Names are stored in upper case with the ROOT locale; the functions map compares
            // names without case as well.
            this.name = name.toUpperCase(Locale.ROOT);
            this.numParams = numParams;
            // Any nonzero int means true.
            this.booleanFunction = booleanFunction != 0;
        }

        @Override
        public int getCount() {
            return numParams;
        }

        /** True when the function takes any number of arguments. */
        @Override
        public boolean isEmpty() {
            return numParams < 0;
        }
    }

    /** A function of evaluated arguments: evaluate gets the argument values in order. */
    public abstract static class MathFunction extends FormulaFunction {
        public MathFunction(String name, int numParams, int booleanFunction) {
            super(name, numParams, booleanFunction);
        }

        public abstract BigDecimal evaluate(ArrayList args);

        @Override
        public Constant createItem(ArrayList args) {
            // Nothing is computed here: each getValue of the returned Constant evaluates every
            // argument in order, then calls evaluate, and it does this again on each call.
            final ArrayList params = args;
            return () -> {
                ArrayList<BigDecimal> values = new ArrayList<>();
                for (Object param : params) {
                    values.add(((Constant) param).getValue());
                }
                return evaluate(values);
            };
        }
    }

    public final MathContext mathContext;
    /** Operators by symbol; "+u" / "-u" are the unary ones. */
    public final Map<String, BinaryOperator> operators = new TreeMap<>();
    /** Functions by upper-case name. */
    public final Map<String, FormulaFunction> functions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Variables by name: PI, e, TRUE, FALSE, NULL, and any set with setVariable. */
    public final Map<String, Constant> variables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final String expression;

    public BigDecimalWrapper(String expression) {
        this(expression, MathContext.DECIMAL32);
    }

    public BigDecimalWrapper(String expression, MathContext mathContext) {
        this.expression = expression;
        this.mathContext = mathContext;
        addOperator(new AddOperator(this));
        addOperator(new SubtractOperator(this));
        addOperator(new MultiplyOperator(this));
        addOperator(new DivisionOperator(this));
        addOperator(new ModuloOperator(this));
        addOperator(new BinaryOperator("^", 40, false) {
            @Override
            public BigDecimal calculate(BigDecimal base, BigDecimal exponent) {
                assertNotNull(BigDecimalWrapper.this, base, exponent);
                // An integral exponent, judged after stripping trailing zeros so that "2.0"
                // counts, takes the exact BigDecimal path. For example, 2^-2 becomes 1 / 2^2 =
                // 0.25. intValueExact throws ArithmeticException if the exponent does not fit in
                // an int.
                if (exponent.stripTrailingZeros().scale() <= 0) {
                    int n = exponent.intValueExact();
                    return n >= 0 ? base.pow(n, BigDecimalWrapper.this.mathContext)
                            : BigDecimal.ONE.divide(base.pow(-n, BigDecimalWrapper.this.mathContext), BigDecimalWrapper.this.mathContext);
                }
                // A fractional exponent goes through double math and is rounded to mathContext, so
                // 4^0.5 gives 2.
                return new BigDecimal(Math.pow(base.doubleValue(), exponent.doubleValue()), BigDecimalWrapper.this.mathContext);
            }
        });
        addOperator(new AndFunction(this));
        addOperator(new OrOperator(this));
        addOperator(new BinaryOperator(">", 10) {
            @Override
            public BigDecimal calculate(BigDecimal a, BigDecimal b) {
                assertNotNull(BigDecimalWrapper.this, a, b);
                // Comparison results are 1 for true and 0 for false, so they can feed the logic
                // operators and IF.
                return a.compareTo(b) > 0 ? BigDecimal.ONE : BigDecimal.ZERO;
            }
        });
        addOperator(new GreaterOrEqualOperator(this));
        addOperator(new BinaryOperator("<", 10) {
            @Override
            public BigDecimal calculate(BigDecimal a, BigDecimal b) {
                assertNotNull(BigDecimalWrapper.this, a, b);
                return a.compareTo(b) < 0 ? BigDecimal.ONE : BigDecimal.ZERO;
            }
        });
        addOperator(new LessOrEqualOperator(this));
        addOperator(new EqualityOperator("=", 7));
        addOperator(new EqualsOperator(this));
        addOperator(new BinaryOperator("!=", 7) {
            @Override
            public BigDecimal calculate(BigDecimal a, BigDecimal b) {
                // Two nulls count as equal and give 0, exactly one null gives 1, and otherwise
                // compareTo decides, so 2.0 != 2 gives 0.
                if (a == b) {
                    return BigDecimal.ZERO;
                }
                if (a == null || b == null) {
                    return BigDecimal.ONE;
                }
                return a.compareTo(b) != 0 ? BigDecimal.ONE : BigDecimal.ZERO;
            }
        });
        addOperator(new NotEqualsOperator(this));
        addOperator(new NoOpRoundingMode("+u", 60, false));
        // Unary minus has precedence 60, above "^" at 40, and is never popped by a following
        // operator in toRpn.
        addOperator(new UnaryOperation("-u", 60, false) {
            @Override
            public BigDecimal apply(BigDecimal value) {
                assertNotNull(BigDecimalWrapper.this, value);
                return value.negate(BigDecimalWrapper.this.mathContext);
            }
        });

        addFunction(new NotOperator(this));
        addFunction(new IfFunction(this));
        addFunction(new MaxFunction(this));
        addFunction(new MathFunction("MIN", -1, 0) {
            @Override
            public BigDecimal evaluate(ArrayList args) {
                // MIN accepts any number of arguments but not zero; an empty call throws.
                if (args.isEmpty()) {
                    throw new EvaluationException("MIN requires at least one parameter");
                }
                BigDecimal min = null;
                for (Object arg : args) {
                    assertNotNull(BigDecimalWrapper.this, (BigDecimal) arg);
                    // On ties the first minimum is kept, because only a strictly smaller value
                    // replaces it.
                    if (min == null || ((BigDecimal) arg).compareTo(min) < 0) {
                        min = (BigDecimal) arg;
                    }
                }
                return min;
            }
        });
        addFunction(new MathFunction("ABS", 1, 0) {
            @Override
            public BigDecimal evaluate(ArrayList args) {
                assertNotNull(BigDecimalWrapper.this, (BigDecimal) args.get(0));
                return ((BigDecimal) args.get(0)).abs(BigDecimalWrapper.this.mathContext);
            }
        });
        addFunction(new RoundFunction(this));
        addFunction(new SqrtFunction(this));
        addFunction(new FactorialFunction(this));
        addFunction(new RadiansFunction(this));
        addFunction(new CosFunction(this));
        addFunction(new ArccosFunction(this));
        addFunction(new CosecantFunction(this));
        addFunction(new CotangentFunction(this));
        addFunction(new Atan2Function(this));
        addFunction(new TanhFunction(this));
        addFunction(new CothFunction(this));
        addFunction(new Sech(this));
        addFunction(new HyperbolicCosecant(this));
        addFunction(new AcoshOperator(this));
        addFunction(new AtanhFunction(this));

        // These constants hold more digits than DECIMAL32 keeps. They are stored unrounded, so
        // "PI" alone returns all digits, while arithmetic on them is rounded to mathContext.
        final BigDecimal pi = new BigDecimal("3.1415926535897932384626433832795028841971693993751058209749445923");
        final BigDecimal e = new BigDecimal("2.71828182845904523536028747135266249775724709369995957496696762772");
        variables.put("PI", () -> pi);
        variables.put("e", () -> e);
        variables.put("TRUE", () -> BigDecimal.ONE);
        variables.put("FALSE", () -> BigDecimal.ZERO);
        variables.put("NULL", new NullValue());
    }

    public void addOperator(BinaryOperator operator) {
        // Registering a second operator with the same symbol replaces the first.
        operators.put(operator.label, operator);
    }

    public void addFunction(FormulaFunction function) {
        functions.put(function.name, function);
    }

    public BigDecimalWrapper setVariable(String name, BigDecimal value) {
        // The lambda captures value. The name is matched without case, so "x" and "X" are one
        // variable, and a later call replaces the earlier value.
        variables.put(name, () -> value);
        return this;
    }

    /** Evaluates the expression; the result has trailing zeros stripped (null for NULL). */
    public BigDecimal eval() {
        // The stack holds lazy Constants, so no arithmetic happens until the single getValue on
        // the final result.
        Deque<Constant> stack = new ArrayDeque<>();
        for (Token token : toRpn()) {
            switch (token.type) {
                case UNARY_OPERATOR: {
                    if (stack.isEmpty()) {
                        throw new ExpressionException("Missing operand for operator " + token.text);
                    }
                    final Constant value = stack.pop();
                    final BinaryOperator op = operators.get(token.text);
                    stack.push(() -> op.calculate(value.getValue(), null));
                    break;
                }
                case OPERATOR: {
                    if (stack.size() < 2) {
                        throw new ExpressionException("Missing operand for operator " + token.text);
                    }
                    // The right operand is popped first, so "8 - 3" gives first = 8 and second =
                    // 3.
                    Constant second = stack.pop();
                    Constant first = stack.pop();
                    stack.push(operators.get(token.text).merge(first, second));
                    break;
                }
                case VARIABLE:
                    if (!variables.containsKey(token.text)) {
                        throw new ExpressionException("Unknown operator or function: " + token.text);
                    }
                    // Names are checked here, before any value is computed, so an unknown variable
                    // fails even when its value would never be read.
                    stack.push(new VariableExpression(this, token));
                    break;
                case FUNCTION: {
                    FormulaFunction function = functions.get(token.text);
                    ArrayList<Constant> args = new ArrayList<>();
                    // Arguments are gathered back to this call's marker, which is matched by
                    // identity; inserting at index 0 restores the order in which they were
                    // written.
                    while (!stack.isEmpty() && stack.peek() != PARAMS_START) {
                        args.add(0, stack.pop());
                    }
                    if (!stack.isEmpty()) {
                        stack.pop();
                    }
                    // Fixed-arity functions must get exactly their count; variable-arity ones take
                    // any number.
                    if (!function.isEmpty() && args.size() != function.getCount()) {
                        throw new ExpressionException("Function " + token.text + " expected "
                                + function.getCount() + " parameters, got " + args.size());
                    }
                    stack.push(function.createItem(args));
                    break;
                }
                case OPEN_PAREN:
                    stack.push(PARAMS_START);
                    break;
                case HEX_LITERAL:
                    stack.push(new HexLiteral(this, token));
                    break;
                default: {
                    // Literals are rounded to mathContext as they are parsed: under DECIMAL32's 7
                    // digits, "3.14159265" becomes 3.141593.
                    final BigDecimal number = new BigDecimal(token.text, mathContext);
                    stack.push(() -> number);
                    break;
                }
            }
        }
        // Exactly one value must remain. For example, "2 3" leaves two values and throws, and an
        // empty expression leaves none.
        if (stack.size() != 1) {
            throw new ExpressionException("Could not evaluate expression: " + expression);
        }
        BigDecimal result = stack.pop().getValue();
        // stripTrailingZeros turns 2.50 into 2.5 and 100 into 1E+2.
        return result == null ? null : result.stripTrailingZeros();
    }

    public BigDecimal BigDecimalValue() {
        return eval();
    }

    public BigDecimal toNumber() {
        return eval();
    }

    public BigDecimal compareValue() {
        return eval();
    }

    /** Marks the start of a function's arguments on the evaluation stack. */
    private static final Constant PARAMS_START = () -> null;

    /** The tokens in reverse Polish order; a function's "(" stays as its argument marker. */
    List<Token> toRpn() {
        List<Token> output = new ArrayList<>();
        Deque<Token> stack = new ArrayDeque<>();
        Token previous = null;
        Token lastFunction = null;
        for (Token token : tokenize()) {
            switch (token.type) {
                case LITERAL:
                case HEX_LITERAL:
                case VARIABLE:
                    output.add(token);
                    break;
                case FUNCTION:
                    // The function token waits on the stack and goes to the output right after its
                    // closing parenthesis, following its arguments.
                    stack.push(token);
                    lastFunction = token;
                    break;
                case COMMA:
                    // A comma flushes the operators of the finished argument, up to the "(" of the
                    // current call, which stays on the stack.
                    while (!stack.isEmpty() && stack.peek().type != Token.Type.OPEN_PAREN) {
                        output.add(stack.pop());
                    }
                    if (stack.isEmpty()) {
                        throw new ExpressionException("Parse error for function " + lastFunction);
                    }
                    break;
                case OPERATOR:
                case UNARY_OPERATOR: {
                    BinaryOperator op = operators.get(token.text);
                    while (!stack.isEmpty() && (stack.peek().type == Token.Type.OPERATOR
                            || stack.peek().type == Token.Type.UNARY_OPERATOR)) {
                        BinaryOperator top = operators.get(stack.peek().text);
                        if (token.type == Token.Type.UNARY_OPERATOR) {
                            break;
                        }
                        // Left-associative operators pop operators of equal or higher precedence;
                        // the others pop only strictly higher ones. For example, "2^3^2" keeps the
                        // first "^" on the stack, giving 2^(3^2) = 512.
                        if ((op.isReady() && op.getCount() <= top.getCount()) || op.getCount() < top.getCount()) {
                            output.add(stack.pop());
                        } else {
                            break;
                        }
                    }
                    stack.push(token);
                    break;
                }
                case OPEN_PAREN:
                    // Only a "(" right after a function is also written to the output, where eval
                    // turns it into the argument marker; grouping parentheses stay on the stack
                    // alone.
                    if (previous != null && previous.type == Token.Type.FUNCTION) {
                        output.add(token);
                    }
                    stack.push(token);
                    break;
                case CLOSE_PAREN:
                    while (!stack.isEmpty() && stack.peek().type != Token.Type.OPEN_PAREN) {
                        output.add(stack.pop());
                    }
                    if (stack.isEmpty()) {
                        throw new ExpressionException("Mismatched parentheses");
                    }
                    stack.pop();
                    // The function token is emitted once its call's parentheses close, after all
                    // its arguments.
                    if (!stack.isEmpty() && stack.peek().type == Token.Type.FUNCTION) {
                        output.add(stack.pop());
                    }
                    break;
                default:
                    break;
            }
            previous = token;
        }
        while (!stack.isEmpty()) {
            Token token = stack.pop();
            // Any "(" left on the stack at the end means a parenthesis was never closed.
            if (token.type == Token.Type.OPEN_PAREN || token.type == Token.Type.CLOSE_PAREN) {
                throw new ExpressionException("Mismatched parentheses");
            }
            output.add(token);
        }
        return output;
    }

    /** Splits the expression into tokens; "+" / "-" where no operand precedes them are unary. */
    List<Token> tokenize() {
        List<Token> tokens = new ArrayList<>();
        // A null expression gives no tokens, which makes eval fail with "Could not evaluate
        // expression".
        String text = expression == null ? "" : expression.trim();
        int pos = 0;
        Token previous = null;
        while (pos < text.length()) {
            char ch = text.charAt(pos);
            if (Character.isWhitespace(ch)) {
                pos++;
                continue;
            }
            int start = pos;
            Token token;
            // "0x" and then every hex digit that follows become one token, so "0x1F" is a single
            // HEX_LITERAL.
            if (ch == '0' && pos + 1 < text.length() && (text.charAt(pos + 1) == 'x' || text.charAt(pos + 1) == 'X')) {
                pos += 2;
                while (pos < text.length() && Character.digit(text.charAt(pos), 16) >= 0) {
                    pos++;
                }
                token = new Token(text.substring(start, pos), Token.Type.HEX_LITERAL, start);
            } else if (Character.isDigit(ch) || (ch == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))) {
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                // An exponent is taken only when digits follow the "e" or its sign: "2e+3" is one
                // literal, while in "2e" the "e" is read separately as a name.
                if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
                    int exp = pos + 1;
                    if (exp < text.length() && (text.charAt(exp) == '+' || text.charAt(exp) == '-')) {
                        exp++;
                    }
                    if (exp < text.length() && Character.isDigit(text.charAt(exp))) {
                        pos = exp;
                        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                            pos++;
                        }
                    }
                }
                token = new Token(text.substring(start, pos), Token.Type.LITERAL, start);
            } else if (Character.isLetter(ch) || ch == '_') {
                while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
                    pos++;
                }
                String name = text.substring(start, pos);
                int next = pos;
                while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
                    next++;
                }
                // A name followed by "(", with whitespace allowed in between, is a function call
                // and must be registered; any other name becomes a variable.
                boolean call = next < text.length() && text.charAt(next) == '(';
                if (call && !functions.containsKey(name)) {
                    throw new ExpressionException("Unknown function " + name + " at position " + start);
                }
                token = new Token(name, call ? Token.Type.FUNCTION : Token.Type.VARIABLE, start);
            } else if (ch == '(') {
                pos++;
                token = new Token("(", Token.Type.OPEN_PAREN, start);
            } else if (ch == ')') {
                pos++;
                token = new Token(")", Token.Type.CLOSE_PAREN, start);
            } else if (ch == ',') {
                pos++;
                token = new Token(",", Token.Type.COMMA, start);
            } else {
                String symbol = null;
                for (String candidate : operators.keySet()) {
                    // Symbols ending in "u" are the unary keys and are never matched directly; the
                    // longest match wins, so ">=" beats ">".
                    if (!candidate.endsWith("u") && text.startsWith(candidate, pos)
                            && (symbol == null || candidate.length() > symbol.length())) {
                        symbol = candidate;
                    }
                }
                if (symbol == null) {
                    // Unlike Token.pos, the position in this message counts from 1.
                    throw new ExpressionException("Unknown operator '" + ch + "' at position " + (pos + 1));
                }
                pos += symbol.length();
                boolean operandBefore = previous != null && (previous.type == Token.Type.LITERAL
                        || previous.type == Token.Type.HEX_LITERAL || previous.type == Token.Type.VARIABLE
                        || previous.type == Token.Type.CLOSE_PAREN);
                // "+" or "-" becomes unary when no operand precedes it. In "-3", "2*-3" and "(-1)"
                // it is unary; in "x-1" it is binary.
                if (!operandBefore && (symbol.equals("-") || symbol.equals("+"))) {
                    token = new Token(symbol + "u", Token.Type.UNARY_OPERATOR, start);
                } else {
                    token = new Token(symbol, Token.Type.OPERATOR, start);
                }
            }
            tokens.add(token);
            previous = token;
        }
        return tokens;
    }

    /** Throws when a value an operator or function needs is missing (null). */
    public static void assertNotNull(BigDecimalWrapper owner, BigDecimal... values) {
        for (BigDecimal value : values) {
            if (value == null) {
                // A null throws ArithmeticException, not ExpressionException, so callers that
                // catch only ExpressionException will not see it.
                throw new ArithmeticException("Operand may not be null");
            }
        }
    }

    /**
     * Like every alias down to assertOperandsNotNull, this only runs assertNotNull on the given
     * values.
     */
    public static void checkOperand(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void checkOperands(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void checkArgument(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void validateArgument(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void validateArguments(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void validateOperand(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void validateOperands(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void recordValue(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void recordOperands(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void assertOperandNotNull(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }

    public static void assertOperandsNotNull(BigDecimalWrapper owner, BigDecimal... values) {
        assertNotNull(owner, values);
    }
}
