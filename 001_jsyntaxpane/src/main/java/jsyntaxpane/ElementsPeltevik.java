package jsyntaxpane;

import javax.swing.JPanel;

/**
 * All state is static, so the whole program shares one set of arrays and one ruler panel, and each
 * stays null until its setter runs.
 */
public class ElementsPeltevik {

    /**
     * Variable class containing the breakpoint LineElements. This is needed to transmit the values from PELTEVIK to the LineRuler.
     */
    private static int[] breakpoints;
    /**
     * Variable class containing the error LineElements. This is needed to transmit the values from PELTEVIK to the LineRuler.
     */
    private static int[] errors;
    /**
     * Variable class containing the warning LineElements. This is needed to transmit the values from PELTEVIK to the LineRuler.
     */
    private static int[] warnings;
    /**
     * The panel of the line ruler that is repainted when the elements change.
     */
    private static JPanel lineRuler;

    /**
     * Sets the breakpoints.
     *
     * @param breakpoint the breakpoints to set.
     */
    public static void setBreakpoints(final int[] breakpoint) {
	// The array reference is stored, not copied, so later changes the caller makes to it are seen
	// by every getter caller.
	ElementsPeltevik.breakpoints = breakpoint;
    }

    /**
     * Sets the errors.
     *
     * @param error the errors to set.
     */
    public static void setErrors(final int[] error) {
	ElementsPeltevik.errors = error;
    }

    /**
     * Sets the warnings.
     *
     * @param warning the warnings to set.
     */
    public static void setWarnings(final int[] warning) {
	ElementsPeltevik.warnings = warning;
    }

    /**
     * Sets the line ruler.
     *
     * @param lineRulerPanel The panel of the line ruler.
     */
    public static void setLineRuler(final JPanel lineRulerPanel) {
	ElementsPeltevik.lineRuler = lineRulerPanel;
    }

    /**
     * Returns the breakpoints.
     *
     * @return the breakpoints
     */
    public static int[] getBreakpoints() {
	return ElementsPeltevik.breakpoints;
    }

    /**
     * Returns the errors.
     *
     * @return the errors
     */
    public static int[] getErrors() {
	return ElementsPeltevik.errors;
    }

    /**
     * Returns the warnings.
     *
     * @return the warnings
     */
    public static int[] getWarnings() {
	return ElementsPeltevik.warnings;
    }

    /**
     * Repaints the line ruler.
     */
    public static void repaint() {
	// Throws NullPointerException if setLineRuler has not yet been given a panel.
	ElementsPeltevik.lineRuler.repaint();
    }
}
