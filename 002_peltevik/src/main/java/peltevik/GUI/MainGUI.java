/*
 * Builds the main window around a Control made from the chosen paths, with a TextAreas of editor
 * tabs on the left and, on the right, the opcode specification above a tabbed pane of assembler
 * messages and a run console. Menu items and toolbar buttons wrap their actions as Runnables
 * through item and button. Run and Debug assemble the current tab first and then start a Play that
 * writes to the console and the register window; Stop, Registers and the command field all act on
 * that latest Play. Closing the window, like the Exit item, goes through exit, so Control is told
 * the caret position before the JVM ends.
 */
package peltevik.GUI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import peltevik.Control.CheckPaths;
import peltevik.Control.Control;
import peltevik.Control.Play.Play;
import peltevik.GUI.PathGUI.PathGUI;
import peltevik.GUI.SearchGUI.SearchGUI;

/**
 * The main window: the tabs of the open files, the specification of the caret line's opcode, the
 * messages of the assembler and the console of a run.
 */
public class MainGUI extends JFrame {

    private final Control control;
    private final TextAreas textAreas;
    private final JTextArea console = new JTextArea();
    private final RegisterGui registerGui = new RegisterGui();
    /**
     * Set only by play, so it stays null until Run or Debug is pressed, and each later run
     * replaces it.
     */
    private Play play;

    /**
     * Starts the program with the paths of user/config.properties or of the three user/ path
     * files; without them the path dialog opens.
     */
    public static void main(String[] args) {
        // The check and the windows it opens are all built on the event dispatch thread, as Swing
        // frames need.
        SwingUtilities.invokeLater(() -> {
            CheckPaths paths = new CheckPaths();
            // The || means checkPaths is tried only when readProperties returns false, so
            // config.properties wins over the three path files.
            if (paths.readProperties() || paths.checkPaths()) {
                new MainGUI(paths).setVisible(true);
            } else if (Arrays.stream(Frame.getFrames()).noneMatch(frame -> frame instanceof PathGUI)) {
                PathGUI pathGui = new PathGUI(false, null);
                pathGui.setVisible(true);
                pathGui.setArea(paths.getJarDirectory());
            }
        });
    }

    public MainGUI(CheckPaths paths) {
        super("PELTEVIK");
        control = new Control(paths.getMmixPath(), paths.getWorkingDirectoryPath(), paths.getJarDirectory());
        JTextArea specification = new JTextArea(6, 30);
        JTextArea messages = new JTextArea(6, 30);
        // The messages area reaches TextAreas only through UpdateAreas, while the specification
        // area is given directly, since the caret listener of each tab writes to it.
        textAreas = new TextAreas(control, new UpdateAreas(control, messages), specification);
        specification.setEditable(false);
        messages.setEditable(false);
        console.setEditable(false);

        JMenu file = new JMenu("File");
        // New uses a save dialog so a file that does not exist yet can be named; open then creates
        // its Data and tab.
        item(file, "New", () -> choose(true, textAreas::open));
        item(file, "Open", () -> choose(false, textAreas::open));
        // The path comes from the current tab's tooltip, so Save writes the tab's lines to the
        // file the tab was opened or last saved as.
        item(file, "Save", () -> control.setPath(textAreas.getPath(), textAreas.split()));
        // The file is written under the new path first, then the tab is renamed so its tooltip,
        // which getPath and indexOfPath read, matches that path.
        item(file, "Save as", () -> choose(true, path -> {
            control.setPath(path, textAreas.split());
            textAreas.rename(path);
        }));
        item(file, "Close", textAreas::closeCurrent);
        item(file, "Paths", () -> new PathGUI(true, this).setVisible(true));
        item(file, "Exit", this::exit);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        setJMenuBar(menuBar);

        JToolBar toolBar = new JToolBar();
        button(toolBar, "Assemble", this::assemble);
        button(toolBar, "Run", () -> play(false));
        button(toolBar, "Debug", () -> play(true));
        button(toolBar, "Stop", () -> play.close());
        button(toolBar, "Registers", () -> {
            registerGui.setVisible(true);
            play.doCommand("rL");
        });
        button(toolBar, "Search", () -> new SearchGUI(this, textAreas).setVisible(true));

        JTextField command = new JTextField();
        // Pressing Enter sends the field's text to the current Play as one command and clears the
        // field for the next.
        command.addActionListener(e -> {
            play.doCommand(command.getText());
            command.setText("");
        });
        JPanel consolePanel = new JPanel(new BorderLayout());
        consolePanel.add(new JScrollPane(console));
        consolePanel.add(command, BorderLayout.SOUTH);
        JTabbedPane bottom = new JTabbedPane();
        bottom.addTab("Messages", new JScrollPane(messages));
        bottom.addTab("Console", consolePanel);
        JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(specification), bottom);
        add(toolBar, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, textAreas, right));

        // Closing through the title bar is routed to exit by the listener below instead of ending
        // the program directly, so Control still gets its close call.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        setSize(1100, 700);
    }

    private static void item(JMenu menu, String name, Runnable action) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    private static void button(JToolBar toolBar, String name, Runnable action) {
        JButton button = new JButton(name);
        button.addActionListener(e -> action.run());
        toolBar.add(button);
    }

    /**
     * The chooser starts in Control's working directory; save picks the save dialog over the open
     * dialog, and the action runs only on approval, so a cancelled dialog changes nothing.
     */
    private void choose(boolean save, Consumer<String> action) {
        JFileChooser chooser = new JFileChooser(control.getWorkingDirectoryPath());
        if ((save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this)) == JFileChooser.APPROVE_OPTION) {
            action.accept(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Control assembles the current tab's lines, then update shows the resulting errors, warnings
     * and breakpoints on the ruler and in the messages area.
     */
    private void assemble() {
        control.update(textAreas.split());
        textAreas.update();
    }

    /**
     * Assembling first makes the run use the text now in the editor; in debug mode the breakpoints
     * are written to the Play's debug writer only after start.
     */
    private void play(boolean debug) {
        assemble();
        play = new Play(console, registerGui, debug, textAreas.getPath());
        play.start();
        if (debug) {
            control.writeBreakpointsToDebug(play.getDebugWrite());
        }
    }

    /**
     * The caret position is handed to Control so a later start can put the caret back, as
     * ControlTest checks with 42.
     */
    private void exit() {
        control.close(textAreas.getCurrentTab().getCaretPosition());
        System.exit(0);
    }
}
