package peltevik.GUI;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import jsyntaxpane.ElementsPeltevik;
import peltevik.Control.Control;
import peltevik.Data.ReadOnlyData;

/**
 * Shows the current file's breakpoints, errors and warnings on the line ruler and its messages in
 * the messages area.
 */
public class UpdateAreas {

    private final Control control;
    private final JTextArea messages;

    public UpdateAreas(Control control, JTextArea messages) {
        this.control = control;
        this.messages = messages;
    }

    /**
     * Hands the line numbers of the current Data to ElementsPeltevik and repaints the given ruler.
     *
     * @param lineRuler the line ruler of the current tab.
     */
    public void update(JPanel lineRuler) {
        ReadOnlyData data = control.getData();
        ElementsPeltevik.setBreakpoints(data.getBreakpoints().getLineNumbers());
        ElementsPeltevik.setErrors(data.getErrors().getLineNumbers());
        ElementsPeltevik.setWarnings(data.getWarnings().getLineNumbers());
        ElementsPeltevik.setLineRuler(lineRuler);
        messages.setText(data.getErrors().toString() + data.getWarnings().toString());
        ElementsPeltevik.repaint();
    }
}
