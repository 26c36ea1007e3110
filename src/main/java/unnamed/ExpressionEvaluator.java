/*
 * Parses and computes in one recursive-descent pass over the text with its spaces removed. sum
 * handles + and −, product handles × and ÷ below it, and factor reads signs, groups, functions and
 * numbers. So × binds tighter than +, and both are left-associative. text and pos are fields reset
 * by evaluate, so an instance serves one call at a time. Division by zero and logs of negatives
 * give Infinity or NaN, not an exception.
 */
package unnamed;

/**
 * Evaluates a calculator expression: numbers, + − × ÷ (also * and /), unary minus, parentheses
 * (missing closing ones at the end are added) and the functions sin cos tan ln log written as
 * "name(". Angles are in radians. Numbers may carry an exponent ("e").
 */
public final class ExpressionEvaluator {
    private String text;
    private int pos;

    public double evaluate(String expression) throws EvaluationException {
        text = expression.replace(" ", "");
        pos = 0;
        double value = sum();
        // Leftover text means sum stopped at something it cannot read: "2)" stops at ')', and "2e"
        // stops at 'e'.
        if (pos < text.length()) {
            throw new EvaluationException("unexpected '" + text.charAt(pos) + "' in " + expression);
        }
        return value;
    }

    private boolean eat(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private double sum() throws EvaluationException {
        // Works left to right: "8−3−2" gives 8−3 = 5, then 5−2 = 3.
        double value = product();
        while (true) {
            if (eat('+')) {
                value += product();
            } else if (eat('\u2212') || eat('-')) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    private double product() throws EvaluationException {
        double value = factor();
        while (true) {
            if (eat('\u00D7') || eat('*')) {
                value *= factor();
            } else if (eat('\u00F7') || eat('/')) {
                value /= factor();
            } else {
                return value;
            }
        }
    }

    private double factor() throws EvaluationException {
        if (eat('\u2212') || eat('-')) {
            // Unary minus binds tighter than × and can repeat: "−2×3" is (−2)×3 = −6, and "−−2" is
            // 2.
            return -factor();
        }
        if (eat('(')) {
            return group();
        }
        int start = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            pos++;
        }
        if (pos > start) {
            String name = text.substring(start, pos);
            if (!eat('(')) {
                throw new EvaluationException("'(' expected after " + name);
            }
            double x = group();
            switch (name) {
                case "sin": return Math.sin(x);
                case "cos": return Math.cos(x);
                case "tan": return Math.tan(x);
                case "ln": return Math.log(x);
                case "log": return Math.log10(x);
                default: throw new EvaluationException("unknown function " + name);
            }
        }
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // An exponent as the controller writes results, e.g. "1.5e−7".
        if (pos > start && text.startsWith("e", pos) && text.substring(pos + 1).matches("[\u2212+-]?\\d.*")) {
            // Steps past the 'e' alone when a digit follows, or past the 'e' and its sign. In
            // "1.5e−7", pos moves past "e−" to the 7, and the whole "1.5e−7" is then parsed with −
            // turned into '-'.
            pos += Character.isDigit(text.charAt(pos + 1)) ? 1 : 2;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        try {
            return Double.parseDouble(text.substring(start, pos).replace('\u2212', '-'));
        } catch (NumberFormatException e) {
            throw new EvaluationException("number expected at " + start + " in " + text);
        }
    }

    /** The inside of a parenthesis; a missing ')' at the end of the text is allowed. */
    private double group() throws EvaluationException {
        double value = sum();
        // A missing ')' is allowed only at the end: "(1+2" gives 3, but "(1(2" fails at the second
        // '('.
        if (!eat(')') && pos < text.length()) {
            throw new EvaluationException("')' expected at " + pos + " in " + text);
        }
        return value;
    }
}
