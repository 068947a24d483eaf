package ai.edward.assistant.utils;

/**
 * Evaluates the arithmetic expressions of scenario math functions.
 */
public class MathUtils {

    /**
     * Evaluates numbers with +, -, *, /, ^ (power, right-associative), unary signs and
     * parentheses, with the usual precedence; spaces are ignored. For example "2 + 3 * (4 - 1)^2"
     * gives 29.0. Division by zero follows double arithmetic (Infinity or NaN). Anything else in
     * the text throws an IllegalArgumentException.
     */
    public static double eval(final String expression) {
        return new Parser(expression).parse();
    }

    private static class Parser {
        private final String text;
        private int pos = -1;
        private int ch;

        Parser(String text) {
            this.text = text;
        }

        private void nextChar() {
            ch = (++pos < text.length()) ? text.charAt(pos) : -1;
        }

        private boolean eat(int charToEat) {
            while (ch == ' ' || ch == '\t') {
                nextChar();
            }
            if (ch == charToEat) {
                nextChar();
                return true;
            }
            return false;
        }

        double parse() {
            nextChar();
            double x = parseExpression();
            if (pos < text.length()) {
                throw new IllegalArgumentException("Unexpected '" + (char) ch + "' at " + pos + " in: " + text);
            }
            return x;
        }

        // expression = term { ("+" | "-") term }
        private double parseExpression() {
            double x = parseTerm();
            while (true) {
                if (eat('+')) {
                    x += parseTerm();
                } else if (eat('-')) {
                    x -= parseTerm();
                } else {
                    return x;
                }
            }
        }

        // term = factor { ("*" | "/") factor }
        private double parseTerm() {
            double x = parseFactor();
            while (true) {
                if (eat('*')) {
                    x *= parseFactor();
                } else if (eat('/')) {
                    x /= parseFactor();
                } else {
                    return x;
                }
            }
        }

        // factor = ("+" | "-") factor | base [ "^" factor ]
        private double parseFactor() {
            if (eat('+')) {
                return parseFactor();
            }
            if (eat('-')) {
                return -parseFactor();
            }

            double x;
            int startPos = pos;
            if (eat('(')) {
                x = parseExpression();
                if (!eat(')')) {
                    throw new IllegalArgumentException("Missing ')' in: " + text);
                }
            } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                startPos = pos;
                while ((ch >= '0' && ch <= '9') || ch == '.') {
                    nextChar();
                }
                x = Double.parseDouble(text.substring(startPos, pos));
            } else {
                throw new IllegalArgumentException("Unexpected " + (ch == -1 ? "end" : "'" + (char) ch + "'")
                        + " at " + startPos + " in: " + text);
            }

            if (eat('^')) {
                x = Math.pow(x, parseFactor());
            }
            return x;
        }
    }
}
