package peltevik.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Looks up specifications in the opcode files shipped under ide/. */
public class OpcodesTest {

    private final Opcodes opcodes = new Opcodes(System.getProperty("peltevik.dir"));

    @Test
    public void lineWithMnemonicGivesItsOwnBlock() {
        assertTrue(opcodes.checkIt("Main ADD $1,$2,3").startsWith("ADD "));
        // 2ADDU holds ADD, so it must not be mistaken for ADD or ADDU
        assertTrue(opcodes.checkIt("\t2ADDU\t$1,$2,$3").startsWith("2ADDU "));
    }

    @Test
    public void lineWithoutMnemonicGivesEmptyText() {
        assertEquals("", opcodes.checkIt("% just a comment"));
    }
}
