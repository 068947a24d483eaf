/*
 * Parses one JSON value by recursive descent over a single string and one shared cursor, pos.
 * nextValue skips whitespace and picks the object, array, string or bare-literal reader by the
 * first character. The object and array readers call nextValue again for each nested name and
 * value, so nesting follows the call stack. After the top-level value, expectEnd rejects any
 * further text.
 */
package ai.edward.assistant.mjson;

/**
 * Reads JSON text into MJSONObject, MJSONArray, String, Boolean, Number and MJSONObject.NULL
 * values, for the MJSONObject(String) constructor.
 */
class MJSONTokener {

    private final String in;
    /**
     * Index of the next unread character. nextClean leaves it one past the character it returns,
     * so readers that only peek step it back with pos--.
     */
    private int pos;

    MJSONTokener(String in) {
        // Null text becomes empty, so nextValue then fails with End of input.
        this.in = in == null ? "" : in;
    }

    Object nextValue() throws MJSONException {
        char c = nextClean();
        switch (c) {
            // nextClean returns 0 once the text is used up.
            case 0:
                throw syntaxError("End of input");
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
            // Single-quoted strings are read too, and readString stops only at the same quote
            // character that opened the string.
            case '\'':
                return readString(c);
            default:
                pos--;
                return readLiteral();
        }
    }

    void expectEnd() throws MJSONException {
        if (nextClean() != 0) {
            throw syntaxError("Unexpected text after the value");
        }
    }

    private char nextClean() {
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
                return c;
            }
        }
        return 0;
    }

    private MJSONObject readObject() throws MJSONException {
        MJSONObject result = new MJSONObject();
        char first = nextClean();
        if (first == '}') {
            return result;
        }
        if (first == 0) {
            throw syntaxError("Unterminated object");
        }
        pos--;
        while (true) {
            // Names go through nextValue, so an unquoted name fails. For {a:1}, the literal a is
            // not null, true, false or a number, which gives Invalid value a. For {1:2}, the name
            // fails the check below with Names must be strings.
            Object name = nextValue();
            if (!(name instanceof String)) {
                throw syntaxError("Names must be strings, but " + name + " is not");
            }
            if (nextClean() != ':') {
                throw syntaxError("Expected ':' after " + name);
            }
            result.put((String) name, nextValue());
            // Only } or , may follow a value, and end of text (0) also gives Unterminated object.
            // With a trailing comma, as in {"a":1,}, the next nextValue reads an empty literal and
            // fails with Expected literal value.
            char c = nextClean();
            if (c == '}') {
                return result;
            } else if (c != ',') {
                throw syntaxError("Unterminated object");
            }
        }
    }

    private MJSONArray readArray() throws MJSONException {
        MJSONArray result = new MJSONArray();
        char first = nextClean();
        if (first == ']') {
            return result;
        }
        if (first == 0) {
            throw syntaxError("Unterminated array");
        }
        pos--;
        while (true) {
            result.put(nextValue());
            char c = nextClean();
            if (c == ']') {
                return result;
            } else if (c != ',') {
                throw syntaxError("Unterminated array");
            }
        }
    }

    private String readString(char quote) throws MJSONException {
        StringBuilder sb = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == quote) {
                return sb.toString();
            }
            if (c == '\\') {
                // A backslash as the last character breaks out of the loop to Unterminated string.
                if (pos >= in.length()) {
                    break;
                }
                char escaped = in.charAt(pos++);
                switch (escaped) {
                    case 'u':
                        // Exactly four characters after u are read as one hex code unit, so 0041
                        // gives 'A'. pos moves past them only when they parse.
                        if (pos + 4 > in.length()) {
                            throw syntaxError("Unterminated escape sequence");
                        }
                        try {
                            sb.append((char) Integer.parseInt(in.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException e) {
                            throw syntaxError("Invalid escape sequence");
                        }
                        pos += 4;
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    case 'b':
                        sb.append('\b');
                        break;
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    case 'f':
                        sb.append('\f');
                        break;
                    default:
                        sb.append(escaped);
                }
            } else {
                sb.append(c);
            }
        }
        throw syntaxError("Unterminated string");
    }

    private Object readLiteral() throws MJSONException {
        int start = pos;
        while (pos < in.length()) {
            char c = in.charAt(pos);
            // The delimiter is not consumed, so the caller's next nextClean sees the , } or ] that
            // ended the literal.
            if (c == ',' || c == ':' || c == '}' || c == ']' || c == ' ' || c == '\t'
                    || c == '\n' || c == '\r' || c == '{' || c == '[' || c == '"') {
                break;
            }
            pos++;
        }
        String literal = in.substring(start, pos);
        if (literal.isEmpty()) {
            throw syntaxError("Expected literal value");
        } else if ("null".equals(literal)) {
            return MJSONObject.NULL;
        } else if ("true".equals(literal)) {
            return Boolean.TRUE;
        } else if ("false".equals(literal)) {
            return Boolean.FALSE;
        }
        try {
            // Text without ., e or E is read as an integer. -5 becomes an Integer, and 3000000000
            // is outside the int range, so it stays a Long. A value past the long range throws and
            // becomes Invalid value. 1e3 goes to Double.valueOf instead and gives 1000.0.
            if (literal.indexOf('.') < 0 && literal.indexOf('e') < 0 && literal.indexOf('E') < 0) {
                long l = Long.parseLong(literal);
                if (l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE) {
                    return (int) l;
                }
                return l;
            }
            return Double.valueOf(literal);
        } catch (NumberFormatException e) {
            throw syntaxError("Invalid value " + literal);
        }
    }

    private MJSONException syntaxError(String message) {
        return new MJSONException(message + " at character " + pos + " of " + in);
    }
}
