package view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * Editor of the text of the current model, with a line showing the last
 * error found in it.
 */
public class ModelEditor extends JPanel {

    protected JTextArea jTextAreaModel = new JTextArea(10, 40);
    protected JLabel jLabelError = new JLabel(" ");

    public ModelEditor() {
        super(new BorderLayout());
        jTextAreaModel.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        jLabelError.setForeground(Color.RED);
        add(new JScrollPane(jTextAreaModel), BorderLayout.CENTER);
        add(jLabelError, BorderLayout.SOUTH);
    }

    public String getText() {
        return jTextAreaModel.getText();
    }

    public void setText(String text) {
        jTextAreaModel.setText(text);
        jTextAreaModel.setCaretPosition(0);
    }

    /**
     * Shows or clears the error of the model.
     *
     * @param error true to show the error, false to clear it
     * @param line line of the error (from 1), or less than 1 when unknown
     * @param token the token that raised the error
     */
    public void updateError(boolean error, int line, String token) {
        jTextAreaModel.getHighlighter().removeAllHighlights();
        if (!error) {
            jLabelError.setText(" ");
            return;
        }
        if (line < 1) {
            jLabelError.setText("Error : " + token);
            return;
        }
        jLabelError.setText("Error at line " + line + " : " + token);
        try {
            int start = jTextAreaModel.getLineStartOffset(line - 1);
            jTextAreaModel.getHighlighter().addHighlight(start, jTextAreaModel.getLineEndOffset(line - 1),
                    new DefaultHighlighter.DefaultHighlightPainter(Color.PINK));
            jTextAreaModel.setCaretPosition(start);
        } catch (BadLocationException ex) {
            System.out.println("line " + line + " is not in the model text");
        }
    }
}
