/*
 * Plots computed roots in the complex frequency plane, real part across and imaginary part up,
 * inside the window set by fmin and fmax. paint walks SimulationManager's mode lists every
 * sampling steps and draws each mode's track: a line from its preceding mode, a circle where a
 * track starts, a cross at the last sampled step and a star where a track ends early; uncertainty
 * mode draws crosses and dots instead. Poles, the frame and grid, the real axis when in range and,
 * in debug mode, mesh contours are drawn on top. Callers must set fmin and fmax before refresh,
 * and the mouse listener maps the cursor back to a frequency for the owning frame.
 */
package view;

import WelsaLix.SimulationManager;

import carac.EqCarac;
import carac.SimuParams;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import mesh.Domain;
import mesh.Mesh;
import mesh.Path;

import utils.Complex;
import utils.Mode;
import utils.Utils;

public class ModeFieldDisplay extends JPanel {
    protected ModeFieldFrame mfFrame;

    /**
     * Zoom factors scale the plot area; the setters take tenths, so a value of 15 gives 1.5.
     */
    protected double zoomX=1;
    protected double zoomY=1;

    /**
     * Step through the sequence of mode lists, also passed to getPrecedingMode so tracks join
     * sampled neighbours; 1 draws every list.
     */
    protected int sampling=1;
    protected boolean showId=false;

    protected boolean persist=false;
    protected boolean clean=false;

    /**
     * Plot bounds in frequency units; they hold extreme sentinels until setconst copies them from
     * fmin and fmax.
     */
    protected double xmin = Double.MAX_VALUE;
    protected double xmax = -Double.MAX_VALUE;
    protected double ymin = Double.MAX_VALUE;
    protected double ymax = -Double.MAX_VALUE;
    /**
     * Plot area size in pixels, set by updateSize with the same formula as the preferred size.
     */
    protected int sx;
    protected int sy;

    /**
     * Last cursor position in frequency units, read by getFrequencyCursor.
     */
    protected double mouseX=0;
    protected double mouseY=0;

    protected double max = +1.0;
    protected double min = -1.0;
    /**
     * fmin supplies the lower-left corner (minimum real and imaginary parts), fmax the
     * upper-right.
     */
    protected Complex fmin;
    protected Complex fmax;

    /**
     * In debug mode paint replaces this list with the manager's last debug meshes.
     */
    protected List<Mesh> meshes;

    /**
     * Marker sizes and stroke widths in pixels, used by the draw helpers in paint.
     */
    protected int crossSize=4;
    protected int crossWidth=2;

    protected int starSize=4;
    protected int starWidth=2;
    protected int starNbArms=8;

    protected int circleRadius=3;
    protected int circleWidth=2;

    protected int squareSide=8;
    protected int squareWidth=2;

    protected int dotSize=2;


    /**
     * Mode colours are picked by mode id modulo the 8 entries, so id 10 maps to index 2, green.
     */
    protected List<Color> colors = new ArrayList<Color>();

    public ModeFieldDisplay(ModeFieldFrame mfF) {
        meshes = new ArrayList<Mesh>();

        mfFrame=mfF;
        colors.add(Color.RED);
        colors.add(Color.DARK_GRAY);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.ORANGE);
        colors.add(Color.MAGENTA);
        colors.add(Color.PINK);
        colors.add(Color.CYAN);

        setBackground(Color.white);
        setVisible(true);
        addMouseMotionListener(  new  MouseMotionListener(){

			@Override
			public void mouseDragged(MouseEvent e) {
				
				
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				// Undoes the 35/8 pixel offset paint translates by, then scales; with xmin 0, xmax
				// 10, sx 500, a mouse x of 285 gives 250*10/500 = 5. The y factor is negative so
				// the top row maps to ymax.
				mouseX= (float) ( ((e.getX()-35)*(xmax-xmin)/sx + xmin) );
	            mouseY= (float) ( ((e.getY()-8)*(ymin-ymax)/sy + ymax) );
	            mfFrame.updateStat();
			}        	
        });
    }

    public boolean isShowId() {
        return showId;
    }
    public void setShowId(boolean showId) {
        this.showId = showId;
    }
    public double getZoomX() {
        return zoomX;
    }
    public void setZoomX(int zoom) {
        // The new zoom is also printed to standard output.
        this.zoomX = zoom/10.0;
        System.out.println(zoomX);
    }
    public double getZoomY() {
        return zoomY;
    }
    public void setZoomY(int zoom) {
        this.zoomY = zoom/10.0;
    }

    public int getSampling() {
        return sampling;
    }
    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public void setMeshList(List<Mesh> meshList) {
        // Stores a copy, so later changes to the caller's list do not reach this panel.
        meshes = new ArrayList<>(meshList);
    }

    public void refresh() {
        // Needs a parent container for its size, and setconst then needs fmin and fmax already
        // set.
        updateSize(getParent().getWidth(), getParent().getHeight());
        setconst();
        repaint();
    }

    public void updateSize( int w, int h){// update la taille de la fenetre
        // 45 and 32 pixels are kept for the margins and scale labels; with width 545 and zoom 1
        // the plot is 500 pixels wide, and zoom above 1 makes the panel larger than its parent.
        setPreferredSize( new Dimension( (int)((w-45)*zoomX), (int)((h-32)*zoomY)) );
        revalidate();
        sx = (int)((w-45)*zoomX);
        sy = (int)((h-32)*zoomY);

    }
    public void setFmin(Complex fmin) {
		this.fmin = fmin;
	}
    public void setFmax(Complex fmax) {
		this.fmax = fmax;
	}
    void setconst(){// ajuste la fréquence max et min de la fenetre par rapport a la gamme max et min
    	 // Re-reads the bounds from fmin and fmax each refresh, so changing those only takes
    	 // effect after refresh.
    	 xmax = fmax.re();
         ymax = fmax.im();
         ymin = fmin.im();
         xmin = fmin.re();
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Add an offset for the scales
        g.translate(35, 8);
        
        g.setColor(Color.black);
        // Y-axis limits are formatted through Utils.userString at the bottom and top left margin;
        // x limits are printed as raw doubles under the plot.
        g.drawString(Utils.userString(ymin), -31, sy);
        g.drawString(Utils.userString(ymax), -31, 10);
        
        g.setColor(Color.BLACK);
        g.drawString(" " + xmin, 5, sy + 15);
        g.drawString(" " + xmax, sx - 30, sy + 15);

        g.setColor(Color.RED);
        // Dash patterns: 3 on, 7 off for the grid; 10 on, 10 off for the thick stroke of
        // unresolved meshes; {1, 0} leaves no gap, so the last two strokes draw solid.
        float[] tab={3f,7f};
        float[] dash={10};
        float[] tab2={1f,0f};
        BasicStroke dashed = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,tab,0);
        BasicStroke dashedthick= new BasicStroke(2.6f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,dash,0);
        BasicStroke solid = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1,tab2,1.0f);
        BasicStroke solidthick = new BasicStroke(2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1,tab2,1.0f);

        

        Color color;
        // Each entry of the mode list sequence is drawn only when its index is a multiple of
        // sampling.
        for(int i=0; i < SimulationManager.getAllModes().size(); i+=sampling)
        {
            for(Mode m : SimulationManager.getAllModes().get(i))
            {
                // Modes with a negative id are drawn grey; all others take a palette colour.
                if(m.getModeID() < 0) color = Color.LIGHT_GRAY;
                else color = colors.get(m.getModeID()%colors.size());
                
                if (SimuParams.isUncertaintyMode()) {
                    // In uncertainty mode the first list is marked with double-size crosses and
                    // every other sampled list with small crosses and dots, with no track lines.
                    if ( i == 0 ) {
                        drawCross(g, m.getRoot(), 2*crossSize, 2*crossWidth, color);
                    } else {
                        drawCross(g, m.getRoot(), 3, 1, color);
                        drawDot  (g, m.getRoot(), dotSize, color);
                    }
                } else {
                    // With no mode sampling steps back the mode starts a track and gets a circle;
                    // otherwise a thick line joins it to that earlier mode.
                    if (m.getPrecedingMode(sampling) == null) {
                        drawCircle(g, m.getRoot(), circleRadius, circleWidth, color);
                    } else {
                        drawFreqLine(g, m.getPrecedingMode(sampling).getRoot(), m.getRoot(), solidthick, color);
                    }
                    // True only for the last sampled list: with 10 lists and sampling 3, i takes
                    // 0, 3, 6, 9 and only 9 satisfies 9 >= 7.
                    if( i >= SimulationManager.getAllModes().size() - sampling)
                    {
                        drawCross(g, m.getRoot(), crossSize, crossWidth, color);
                        if(showId) drawString(g, m.getRoot(), m.getModeID()+"");
                    }else
                    {
                        // Before the last step, a mode with no following mode ends its track and
                        // is marked with a star.
                        if(m.getFollowingMode() == null) drawStar(g,m.getRoot(), starSize, starWidth, starNbArms, color);
                    }
                }
            }
        }

        // Poles from EqCarac are overlaid as magenta squares in every mode.
        for ( Complex p : EqCarac.getPoles() ) {
            drawSquare(g, p, squareSide, squareWidth, Color.MAGENTA);
        }

        g.setColor(Color.black);
        // Draws the four borders of the plot area.
        g.drawLine(0,sy, 0,0);
        g.drawLine(0,sy, sx,sy);
        g.drawLine(0,0, sx,0);
        g.drawLine(sx,0, sx,sy);
        
        g.setColor(Color.lightGray);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(dashed);
        // Nine dashed lines each way split the plot into tenths.
        for(int i=1; i<10; i++) g2D.drawLine(sx*i/10, sy, sx*i/10, 0);
        for(int i=1; i<10; i++) g2D.drawLine(0, sy*i/10, sx, sy*i/10);

        // A negative product means the imaginary range spans zero, so the real axis is drawn; with
        // ymax 2, ymin -2 and sy 400 it sits at y = 200.
        if(this.fmin.im()* this.fmax.im()<0)
        {
            g.setColor(Color.red);
            g2D.setStroke(solid);
            double ynew = (ymax - 0)*sy/(ymax - ymin);
            g.drawLine(0, (int)ynew, sx, (int)ynew);
        }
        if(SimuParams.isDebugMode()){
            // The mesh list is refetched on every debug paint, discarding any list set through
            // setMeshList.
            this.meshes=SimulationManager.getLastDebugMeshes();
            if(this.meshes==null) System.out.println("ERROR : Mesh list is null !");
            else {
                BasicStroke linestyle;
                for (Mesh m : meshes ) {
                	linestyle=dashedthick;
                    // Consistent, resolved meshes are grey and solid, thicker once reshaped; any
                    // other mesh is red with the thick dashed stroke.
                    if (m.isConsistent() && m.isResolved()){ 
                    	linestyle=solid;
                    	color = Color.lightGray;
                        // Reshaped meshes are drawn with a thicker line
                        if(m.getReshapedCounter() != 0) linestyle=solidthick;
                    }
                    else {
                        color = Color.RED;
                    }
                    
                    drawDomain(g, m.getDomain(), linestyle, color );
                }
            }
        }
    }

    protected void drawCross(Graphics g, Complex f, int csize, int cwidth, Color color){
        Point center = freqToPoint(f);
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(new BasicStroke(cwidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2D.drawLine(center.x-csize, center.y-csize,
                     center.x+csize, center.y+csize);
        g2D.drawLine(center.x+csize, center.y-csize,
                     center.x-csize, center.y+csize);
    }

    protected void drawStar(Graphics g, Complex f, int ssize, int swidth, int nbArms, Color color){
        Point center = freqToPoint(f);
        // The outline alternates 2*ssize and ssize radii over 2*nbArms vertices spaced PI/nbArms
        // apart; 8 arms give 16 vertices every 22.5 degrees.
        int rOuter = 2*ssize;
        int rInner = ssize;
        double angle = Math.PI / (nbArms);

        GeneralPath path = new GeneralPath();
        for ( int i=0; i<2*nbArms; i++ ) {
            double r = (i&1)==0 ? rOuter : rInner;
            Point2D.Double p = new Point2D.Double(center.x+Math.cos(i*angle)* r,
                                                  center.y+Math.sin(i*angle)* r);
            if (i == 0) path.moveTo(p.getX(), p.getY());
            else        path.lineTo(p.getX(), p.getY());
        }
        path.closePath();
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(new BasicStroke(swidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2D.draw(path);
    }

    protected void drawFreqLine(Graphics g, Complex f1,Complex f2, BasicStroke style, Color color){
        Point start = freqToPoint(f1);
        Point end   = freqToPoint(f2);
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(style);
        g2D.drawLine(start.x, start.y, end.x, end.y);
    }

    protected void drawCircle(Graphics g, Complex f, int cradius, int cwidth, Color color){
        Point center = freqToPoint(f);
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(new BasicStroke(cwidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2D.drawOval(center.x-cradius, center.y-cradius, 2*cradius, 2*cradius);
    }

    protected void drawSquare(Graphics g, Complex f, int sside, int swidth, Color color){
        Point center = freqToPoint(f);
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(new BasicStroke(swidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // Offsets by half a side so the square is centred on the frequency.
        g2D.drawRect(center.x-sside/2, center.y-sside/2, sside, sside);
    }

    protected void drawDot(Graphics g, Complex f, int dradius, Color color){
        Point center = freqToPoint(f);
        g.setColor(color);
        Graphics2D g2D = (Graphics2D) g;
        // A filled disc of diameter 2*dradius centred on the point.
        g2D.fillOval(center.x-dradius, center.y-dradius, 2*dradius, 2*dradius);
    }

    protected void drawString(Graphics g, Complex f, String modeID){
        Point center = freqToPoint(f);
        g.setColor(Color.black);
        Graphics2D g2D = (Graphics2D) g;
        // The id label is placed 14 pixels left of and below the root.
        g2D.drawString(modeID, center.x-14, center.y+14);
    }

    protected void drawDomain(Graphics g, Domain d, BasicStroke style, Color color){
        // Each contour path is drawn as one straight segment from its start to its end.
        for (Path p : d.getContour()) {
            drawFreqLine(g, p.getStart(), p.getEnd(), style, color);
        }
    
    }

   
    public Point freqToPoint(Complex f){

        // With xmin 0, xmax 10, sx 500, real part 5 gives x 250; with ymax 2, ymin -2, sy 400,
        // imaginary part 1 gives y 100, since y grows downward. A zero-width range divides by zero
        // in double arithmetic and the int cast then yields 0 or an extreme value.
        return new Point((int)( (f.re() - xmin)*sx/(xmax-xmin)),
                         (int)((ymax-f.im())*sy /(ymax-ymin)));
    }
    public Complex getFrequencyCursor(){
        // Returns the position recorded by the last mouseMoved event, or zero before any movement.
        return new Complex(mouseX,mouseY);
    }

}
