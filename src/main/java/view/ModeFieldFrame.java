package view;

import javax.swing.JFrame;

// SKELETON - to be written
public class ModeFieldFrame extends JFrame {
    public void updateStat() { }
    public static void askRefresh() { }
}
