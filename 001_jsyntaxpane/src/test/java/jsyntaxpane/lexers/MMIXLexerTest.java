package jsyntaxpane.lexers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.text.Segment;
import jsyntaxpane.Token;
import jsyntaxpane.TokenType;
import org.junit.Test;

/**
 * Tests the token types and positions the MMIXLexer gives.
 */
public class MMIXLexerTest {

    /**
     * A statement line with every kind of token, then a comment line, parsed from a segment that
     * starts inside its array and at document offset 100.
     */
    @Test
    public void parsesStatementAndCommentLine() {
        final String text = "Main  BYTE  \"a b\",'c',$255,#1F,10  % sum\n% comment line";
        final List<Token> tokens = new ArrayList<>();
        new MMIXLexer().parse(new Segment(("xx" + text).toCharArray(), 2, text.length()), 100, tokens);
        assertEquals(Arrays.asList(
                new Token(TokenType.TYPE, 100, 4),
                new Token(TokenType.KEYWORD, 106, 4),
                new Token(TokenType.STRING, 112, 5),
                new Token(TokenType.STRING2, 118, 3),
                new Token(TokenType.KEYWORD2, 122, 4),
                new Token(TokenType.NUMBER, 127, 3),
                new Token(TokenType.NUMBER, 131, 2),
                new Token(TokenType.COMMENT, 135, 5),
                new Token(TokenType.COMMENT, 141, 14)), tokens);
    }
}
