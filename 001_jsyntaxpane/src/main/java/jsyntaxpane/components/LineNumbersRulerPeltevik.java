package jsyntaxpane.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import javax.swing.JEditorPane;
import jsyntaxpane.ElementsPeltevik;

/**
 * Line number ruler that also marks the lines named by ElementsPeltevik: a breakpoint is a red circle
 * in the left margin, an error a purple and a warning an orange bar in the right margin (an error
 * covers a warning on the same line).
 */
public class LineNumbersRulerPeltevik extends LineNumbersRuler {

    /**
     * Colour of the breakpoint marks.
     */
    private static final Color BREAKPOINT_COLOR = Color.RED;
    /**
     * Colour of the error marks.
     */
    private static final Color ERROR_COLOR = new Color(0x9900cc);
    /**
     * Colour of the warning marks.
     */
    private static final Color WARNING_COLOR = new Color(0xff9900);
    /**
     * The editor pane the ruler is installed on.
     */
    private JEditorPane editor;

    /**
     * Installs the ruler on the editor and registers it with ElementsPeltevik. The base class's
     * goto-line click is removed, as a click on the ruler toggles a breakpoint.
     *
     * @param editorPane the editor pane.
     */
    @Override
    public void install(final JEditorPane editorPane) {
        super.install(editorPane);
        for (final MouseListener listener : getMouseListeners()) {
            removeMouseListener(listener);
        }
        this.editor = editorPane;
        ElementsPeltevik.setLineRuler(this);
    }

    /**
     * Paints the line numbers, then the marks.
     *
     * @param g the graphics to paint with.
     */
    @Override
    public void paintComponent(final Graphics g) {
        super.paintComponent(g);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintMarks(g, ElementsPeltevik.getWarnings(), WARNING_COLOR, false);
        paintMarks(g, ElementsPeltevik.getErrors(), ERROR_COLOR, false);
        paintMarks(g, ElementsPeltevik.getBreakpoints(), BREAKPOINT_COLOR, true);
    }

    /**
     * Paints a mark on each of the given lines, placed like the base class places the numbers.
     *
     * @param g the graphics to paint with.
     * @param lines the 1-based line numbers, or null for none.
     * @param color the colour of the marks.
     * @param circle true for a circle in the left margin, false for a bar in the right margin.
     */
    private void paintMarks(final Graphics g, final int[] lines, final Color color, final boolean circle) {
        if (lines == null) {
            return;
        }
        final FontMetrics metrics = editor.getFontMetrics(editor.getFont());
        final int height = metrics.getHeight();
        final int size = height / 2;
        g.setColor(color);
        for (final int line : lines) {
            final int top = (line - 1) * height + metrics.getDescent() - 1;
            if (circle) {
                g.fillOval(2, top + (height - size) / 2, size, size);
            } else {
                g.fillRect(getWidth() - 5, top + 1, 4, height - 2);
            }
        }
    }
}
