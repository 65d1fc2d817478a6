package peltevik.GUI;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows the local registers, one "$k value" per line.
 */
public class RegisterGui extends JFrame {

    private final JTextArea registers = new JTextArea(16, 24);

    public RegisterGui() {
        super("Registers");
        registers.setEditable(false);
        add(new JScrollPane(registers));
        pack();
    }

    /**
     * Shows the register values, one per line, the first line being $0.
     *
     * @param values the values as SynchronizeWrite reads them.
     */
    public void setRegisters(String values) {
        String text = "";
        int index = 0;
        for (String value : values.split("\n")) {
            if (!value.isEmpty()) {
                text += "$" + index++ + "\t" + value + "\n";
            }
        }
        registers.setText(text);
    }
}
