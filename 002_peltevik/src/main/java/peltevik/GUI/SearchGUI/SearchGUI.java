/*
 * Builds a search-and-replace dialog around one Search tied to the tab that is current when the
 * dialog opens, so later tab switches do not move it. Each button calls Search and turns its
 * boolean result into the status text. The four by two grid fills row by row, which leaves the
 * status label alone in the last row.
 */
package peltevik.GUI.SearchGUI;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import peltevik.GUI.TextAreas;

/**
 * The dialog to search and replace in the tab that is current when it opens.
 */
public class SearchGUI extends JDialog {

    public SearchGUI(JFrame owner, TextAreas textAreas) {
        super(owner, "Search");
        // The tab is fixed here, once per dialog, not looked up on each click.
        Search search = new Search(textAreas, textAreas.getCurrentTab());
        JTextField keyword = new JTextField(20);
        JTextField replacement = new JTextField(20);
        JCheckBox ignorePrefix = new JCheckBox("ignore PREFIX");
        JLabel status = new JLabel(" ");
        JButton searchButton = new JButton("Search");
        searchButton.addActionListener(e -> status.setText(search.search(keyword.getText()) ? " " : "Nothing (more) found."));
        JButton replace = new JButton("Replace");
        replace.addActionListener(e -> status.setText(search.replace(replacement.getText()) ? "Replaced." : "Search first."));
        JButton replaceAll = new JButton("Replace all");
        // The ignore PREFIX box is read only by Replace all, at the time of the click.
        replaceAll.addActionListener(e -> status.setText(search.replaceAll(replacement.getText(), ignorePrefix.isSelected()) ? "Replaced." : "Search first."));
        setLayout(new GridLayout(4, 2));
        add(keyword);
        add(searchButton);
        add(replacement);
        add(replace);
        add(ignorePrefix);
        add(replaceAll);
        add(status);
        pack();
    }
}
