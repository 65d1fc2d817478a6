/*
 * Supplies a syntax kit whose highlighting comes from a new MMIX lexer per instance.
 */
package jsyntaxpane.syntaxkits;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.lexers.MMIXLexer;

public class MmixSyntaxKit extends DefaultSyntaxKit {

    public MmixSyntaxKit() {
        super(new MMIXLexer());
    }
}
