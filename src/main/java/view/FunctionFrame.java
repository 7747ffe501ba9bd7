package view;

import javax.swing.JFrame;

// SKELETON - to be written
public class FunctionFrame extends JFrame {
    public void updateData() { }
}
