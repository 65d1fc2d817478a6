package jsyntaxpane.lexers;

import java.util.List;
import javax.swing.text.Segment;
import jsyntaxpane.Lexer;
import jsyntaxpane.Token;
import jsyntaxpane.TokenType;

/**
 * Hand-written lexer for MMIX assembly. Each line is split into its columns: label (TYPE), operation
 * (KEYWORD), operand field and comment (COMMENT). In the operand field, registers $0 to $255 are
 * KEYWORD2, decimal and #hex numbers NUMBER, strings STRING and characters STRING2.
 */
public class MMIXLexer implements Lexer {

    @Override
    public void parse(final Segment segment, final int ofst, final List<Token> tokens) {
        final char[] s = segment.array;
        final int end = segment.offset + segment.count;
        int start = segment.offset;
        while (start < end) {
            int eol = start;
            while (eol < end && s[eol] != '\n') {
                eol++;
            }
            parseLine(s, start, eol, ofst - segment.offset, tokens);
            start = eol + 1;
        }
    }

    /**
     * Adds the tokens of one line.
     *
     * @param s the characters.
     * @param from the index of the line's first character.
     * @param end the index just past the line's last character.
     * @param base added to an index to give the document offset.
     * @param tokens the list the tokens are added to.
     */
    private static void parseLine(final char[] s, final int from, final int end, final int base,
            final List<Token> tokens) {
        if (from == end) {
            return;
        }
        if (!Character.isLetterOrDigit(s[from]) && !Character.isWhitespace(s[from])) {
            tokens.add(new Token(TokenType.COMMENT, base + from, end - from));
            return;
        }
        // A line starting with a blank has an empty label.
        int i = addWord(s, from, end, base, TokenType.TYPE, tokens);
        i = addWord(s, skipBlanks(s, i, end), end, base, TokenType.KEYWORD, tokens);
        i = skipBlanks(s, i, end);
        while (i < end && !Character.isWhitespace(s[i])) {
            i = addOperand(s, i, end, base, tokens);
        }
        i = skipBlanks(s, i, end);
        if (i < end) {
            tokens.add(new Token(TokenType.COMMENT, base + i, end - i));
        }
    }

    /**
     * Adds a token for the characters up to the next blank, if there are any.
     *
     * @return the index just past the word.
     */
    private static int addWord(final char[] s, final int from, final int end, final int base,
            final TokenType type, final List<Token> tokens) {
        int i = from;
        while (i < end && !Character.isWhitespace(s[i])) {
            i++;
        }
        if (i > from) {
            tokens.add(new Token(type, base + from, i - from));
        }
        return i;
    }

    /**
     * Adds the token, if any, of the operand field part that starts at from: a string, a character,
     * a register or a number. Symbols and operators get no token.
     *
     * @return the index just past that part.
     */
    private static int addOperand(final char[] s, final int from, final int end, final int base,
            final List<Token> tokens) {
        final char c = s[from];
        int i = from + 1;
        TokenType type = null;
        if (c == '"' || c == '\'') {
            // A character always holds one character, even a quote.
            i = c == '"' ? from + 1 : from + 2;
            while (i < end && s[i] != c) {
                i++;
            }
            i = Math.min(i + 1, end);
            type = c == '"' ? TokenType.STRING : TokenType.STRING2;
        } else if (c == '$' || c == '#' || isSymbolChar(c)) {
            while (i < end && isSymbolChar(s[i])) {
                i++;
            }
            if (c == '$' && isDigits(s, from + 1, i, 10) && i - from <= 4
                    && Integer.parseInt(new String(s, from + 1, i - from - 1)) <= 255) {
                type = TokenType.KEYWORD2;
            } else if (c == '#' && isDigits(s, from + 1, i, 16) || isDigits(s, from, i, 10)) {
                type = TokenType.NUMBER;
            }
        }
        if (type != null) {
            tokens.add(new Token(type, base + from, i - from));
        }
        return i;
    }

    /**
     * Returns whether c can be part of a symbol or number.
     */
    private static boolean isSymbolChar(final char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == ':';
    }

    /**
     * Returns whether the characters from from to end are one or more digits of the radix.
     */
    private static boolean isDigits(final char[] s, final int from, final int end, final int radix) {
        for (int i = from; i < end; i++) {
            if (Character.digit(s[i], radix) < 0) {
                return false;
            }
        }
        return end > from;
    }

    /**
     * Returns the index of the first non-blank character at or after from, or end.
     */
    private static int skipBlanks(final char[] s, final int from, final int end) {
        int i = from;
        while (i < end && Character.isWhitespace(s[i])) {
            i++;
        }
        return i;
    }
}
