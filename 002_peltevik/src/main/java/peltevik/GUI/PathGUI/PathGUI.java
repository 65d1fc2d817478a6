/*
 * Builds a three-row form, each row a label, a text field and a button that opens a file chooser
 * into that field. Save writes each field's text as one line to its file in the user folder under
 * the directory the JVM was started in. After all three are written the dialog disposes itself; if
 * the main window is already open it only tells the user the paths hold from the next start,
 * otherwise it checks the new files and opens the main window when they pass.
 */
package peltevik.GUI.PathGUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import peltevik.Control.CheckPaths;
import peltevik.GUI.MainGUI;

/**
 * Lets the user choose mmixal, the working directory and the motherboard program, and writes them
 * to user/mmixPath.txt, user/directoryPath.txt and user/vmbPath.txt, which CheckPaths reads.
 */
public class PathGUI extends JFrame {

    private final JTextArea area = new JTextArea(2, 40);

    /**
     * @param windowOpen whether the main window is already open.
     * @param mainWindow the main window, null at the start.
     */
    public PathGUI(boolean windowOpen, JFrame mainWindow) {
        super("Paths");
        JTextField[] fields = new JTextField[3];
        String[] names = {"mmixal", "working directory", "motherboard program"};
        String[] files = {"mmixPath.txt", "directoryPath.txt", "vmbPath.txt"};
        JPanel rows = new JPanel(new GridLayout(3, 3));
        for (int index = 0; index < 3; index++) {
            JTextField field = new JTextField(30);
            JButton choose = new JButton("...");
            // Only row 1, the working directory, picks directories; mode and field are fresh
            // locals per iteration, so each button's lambda keeps its own row's values.
            int mode = index == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY;
            choose.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(mode);
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            });
            rows.add(new JLabel(names[index]));
            rows.add(field);
            rows.add(choose);
            fields[index] = field;
        }
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            // The user folder is taken relative to user.dir, not to the jar, so it must exist
            // under the start directory for FileWriter to succeed.
            String user = System.getProperty("user.dir") + "/user/";
            for (int index = 0; index < 3; index++) {
                try (PrintWriter pw = new PrintWriter(new FileWriter(user + files[index]))) {
                    pw.println(fields[index].getText());
                } catch (IOException ex) {
                    area.setText(ex.getMessage());
                    // On the first failed write the error shows in the area and the dialog stays
                    // open; files written before it keep their new text.
                    return;
                }
            }
            dispose();
            // A new CheckPaths reads the files just written, not the values still in the fields.
            CheckPaths paths = new CheckPaths();
            if (windowOpen) {
                JOptionPane.showMessageDialog(mainWindow, "The new paths hold from the next start.");
            } else if (paths.checkPaths()) {
                new MainGUI(paths).setVisible(true);
            }
        });
        area.setEditable(false);
        add(rows, BorderLayout.NORTH);
        add(area);
        add(save, BorderLayout.SOUTH);
        pack();
        // At the start this dialog is the only window, so closing it ends the program; opened from
        // the main window it only goes away.
        setDefaultCloseOperation(windowOpen ? DISPOSE_ON_CLOSE : EXIT_ON_CLOSE);
    }

    /**
     * Shows a text, such as the folder the program was started in.
     */
    public void setArea(String text) {
        area.setText(text);
    }
}
