/*
 * Tracks roots found over successive steps as linked modes: each Mode holds a root, an integer
 * mode ID, a multiplicity, and links with distances to the mode it continues from and the one that
 * continues it. On the first step, matchModes numbers the new roots 1..n. On later steps it gives
 * each new root the ID of its nearest current mode; when several new roots pick the same current
 * mode, the nearest keeps the ID and the rest get fresh ones. Forward links for single matches are
 * not set there, so updateParentConnectivity has to run afterwards, and getOrphans and
 * getFurthestFromPreceding then inspect the result.
 */
package utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 	Mode object storing a complex root, a mode ID, a multiplicity and links to the
 *  preceding and following modes, so that roots found at different steps can be tracked.
 * </p>
 * <p>
 * 	Several linked modes share the same mode ID.
 * </p>
 * 
 * @see Complex
 */
public class Mode implements Comparable<Mode>{
	
	protected Complex root;
	protected int modeID;
	protected int multiplicity = 1;
	protected Mode precedingMode, followingMode;
	/**
	 * Infinity marks a missing neighbour; getFurthestFromPreceding treats it as 0.
	 */
	protected Double distToPrecedingMode, distToFollowingMode;
	
	public Mode(Complex root, int multiplicity){
		this.root = root;
		modeID = 0;
		precedingMode = null;
		followingMode = null;
		distToPrecedingMode = Double.POSITIVE_INFINITY; 
		distToFollowingMode = Double.POSITIVE_INFINITY;
		this.multiplicity = multiplicity;
	}
	public Mode(Complex frequency, int modeID, int multiplicity){
		this.root = frequency;
		this.modeID = modeID;
		precedingMode = null;
		followingMode = null;
		distToPrecedingMode = Double.POSITIVE_INFINITY;
		distToFollowingMode = Double.POSITIVE_INFINITY;
		this.multiplicity = multiplicity;
	}
	/**
	 * root is assigned first because distanceTo reads this mode's root.
	 */
	public Mode(Complex frequency, Mode parent, int multiplicity){
		this.root = frequency;
		this.modeID = parent.getModeID();
		precedingMode = parent;
		followingMode = null;
		distToPrecedingMode = this.distanceTo(parent); 
		distToFollowingMode = Double.POSITIVE_INFINITY;
		this.multiplicity = multiplicity;
	}
	
	public static List<Complex> modeList2ComplexList(List<Mode> modeList){
		List<Complex> freqList = new ArrayList<Complex>();
		for(Mode m : modeList) freqList.add(m.getRoot());
		return freqList;
	}
	public static List<Integer> modeList2ModeIDList(List<Mode> modeList){
		List<Integer> modeIDList = new ArrayList<Integer>();
		for(Mode m : modeList) modeIDList.add(m.getModeID());
		return modeIDList;
	}
	/**
	 * Returns the first mode with the given ID, or null; several linked modes may share one ID.
	 */
	public static Mode findMode(List<Mode> modeList, int ID){
		for(Mode m : modeList)	if(m.getModeID()==ID) return m;
		return null;
	}
	public static List<Mode> matchModes(List<Complex> newFreqs, List<Integer> mult, List<Mode> currentModes, List<Mode> oldModes){
		List<Mode> newModes = new ArrayList<Mode>();
		
		if (currentModes==null || currentModes.isEmpty()){
			// Number the modes by increasing root, each keeping its own multiplicity
			List<Integer> order = new ArrayList<Integer>();
			// Sorting indices rather than roots keeps each root paired with its multiplicity in
			// mult.
			for(int k = 0; k < newFreqs.size(); k++) order.add(k);
			Collections.sort(order, (a, b) -> newFreqs.get(a).compareTo(newFreqs.get(b)));
			int i = 1;
			for(int k : order) {
				newModes.add(new Mode(newFreqs.get(k),i,mult.get(k)));
				i++;
			}		
		}else{
			int i = 0;
			for(Complex nf : newFreqs){
				Mode nm = new Mode(nf, 0, mult.get(i));
				// Leaves nm with ID 0 and no parent when no current mode has a non-negative ID.
				nm.closestModeID(currentModes);
				newModes.add(nm);
				i++;
			}
			
			
			// Each clash line holds a mode ID followed by the new modes matched to it
			List<List<Object>> clashList = new ArrayList<List<Object>>();
			
			// Builds one line for each current mode chosen by two or more new modes: the ID, then
			// those new modes ordered by distance to that current mode.
			for(Mode m : currentModes){
				int mID = m.getModeID();
				for(List<Object> line : clashList){
					if((int) line.get(0) == mID)
						System.out.println("Error : Unconsistent mode matching !");
				}
				List<Object> clashLine = new ArrayList<Object>();
				clashLine.add(mID);
				for(Mode mtest : newModes){
					if (mtest.getModeID() == mID){
						if (clashLine.contains(mtest)) System.out.println("Tiens, etrange...");
						clashLine.add(mtest);
					}
				}
				// size > 2 means the ID plus at least two new modes; a single match needs no
				// resolution.
				if (clashLine.size() > 2){
					// The Integer ID is removed before sorting because the comparator casts every
					// entry to Mode; it is put back at index 0 afterwards.
					int id =(int) clashLine.remove(0);
					sortClashLine(clashLine, m);
					clashLine.add(0,id);
					clashList.add(clashLine);
				}
			}	
						
			// The closest new mode keeps the ID, the others get fresh IDs
			for(List<Object> clashLine : clashList){
				// Example: two new modes matched to ID 2 at distances 0.1 and 0.4. The 0.1 mode
				// keeps ID 2 and becomes its parent's following mode, while the 0.4 mode gets max
				// ID + 1 and loses its parent.
				int mID = (int) clashLine.remove(0);
				Mode newm = (Mode) clashLine.remove(0);
				Mode parent = newm.getPrecedingMode();
				parent.setFollowingMode(newm);
				parent.setDistToFollowingMode(parent.distanceTo(newm));
				while(!clashLine.isEmpty()){
					newm = (Mode) clashLine.remove(0);
					if(findNewModeID(newModes) == mID) System.out.println("Error : Unconsistent clash list or new mode ID algorithm !");
					// Each reassignment raises the list's maximum, so successive losers of a clash
					// receive distinct, increasing IDs.
					newm.setModeID(findNewModeID(newModes));
					newm.setPrecedingMode(null);
					newm.setDistToPrecedingMode(Double.POSITIVE_INFINITY);
				}
			}
		}
		
		return newModes;
	}
	
	/**
	 * Orders modes by the distance of their root from m's root, nearest first.
	 */
	protected static void sortClashLine(List<Object> clashLine, final Mode m){
	    Collections.sort(clashLine , new Comparator<Object>() {
	        public int compare(Object m1, Object m2)
	        {
	            Mode mode1 = (Mode) m1 ;
	            Mode mode2 = (Mode) m2 ;
	            Double a = mode1.getRoot().minus(m.getRoot()).abs();
	            Double b = mode2.getRoot().minus(m.getRoot()).abs();
	            return a < b ? -1
	                       : a > b ? 1
	                       : 0;
	        }
	    });
	}
	/**
	 * Smallest positive ID not in use: IDs 1, 2 and 4 give 3.
	 */
	protected static int findFreeModeID(List<Mode> modes){
		int testID = 1;
		
		while(modeList2ModeIDList(modes).contains(testID))
			testID++;
		return testID;
	}
	
	/**
	 * IDs 1 and 5 give 6; Collections.max throws NoSuchElementException on an empty list.
	 */
	protected static int findNewModeID(List<Mode> modes){
		return Collections.max(modeList2ModeIDList(modes)) + 1;
	}
	
	protected void closestModeID(List<Mode> currentModes){
		
		if (currentModes==null || currentModes.isEmpty()) 
			System.out.println("ERROR : Trying to identify closest frequency within empty list !");
		else{
			// Strict < keeps the first of equally close modes, and modes with negative IDs are
			// never chosen.
			Double distToClosestMode = Double.MAX_VALUE;
			Mode mClosest = null;
			Iterator<Mode> mIterator = currentModes.iterator();
			while(mIterator.hasNext()){
				Mode mTest = mIterator.next();
				if(this.distanceTo(mTest) < distToClosestMode && mTest.getModeID() >= 0){
					distToClosestMode = this.distanceTo(mTest);
					mClosest = mTest;
				}
			}
			if (mClosest==null) {
				System.out.println("ERROR : Impossible to match frequency"+this.getRoot().toString()+"with an existing mode !");
				return;
			}
			setModeID(mClosest.modeID);
			setPrecedingMode(mClosest);
			setDistToPrecedingMode(distToClosestMode);
		}		
		
		return;
	}
	
	
	
	/**
	 * Sets each mode as the following mode of its preceding mode.
	 * <p>
	 * 	Stops and returns false as soon as a preceding mode has a different mode ID.
	 * </p>
	 */
	public static boolean updateParentConnectivity(List<Mode> newModes){
		boolean check = true;
		
		for(Mode m:newModes){
			
			if (m.getPrecedingMode() ==null) continue;
			
			if (m.getPrecedingMode().getModeID() != m.getModeID()){
				System.out.println("ERROR : Backward connectivity for mode "+m.toString()+" has been mistakenly established !");
				check = false;
				break;
			}
			// Copies the backward distance so both directions of the link carry the same value;
			// modes handled before a mismatch stay linked when the loop breaks.
			m.getPrecedingMode().setFollowingMode(m);
			m.getPrecedingMode().setDistToFollowingMode(m.getDistToPrecedingMode());
		}
		return check;
	}
	/**
	 * Calculate the distance to an other mode.
	 * @param m - another mode object used as reference.
	 * @return the modulus of the frequency difference between instance mode and mode m.
	 */
	public Double distanceTo(Mode m){
		return this.getRoot().minus(m.getRoot()).abs();
	}
	/**
	 * Sort a copy of the list of modes by increasing real part of the root.
	 * Modes with the same real part stay ordered by mode ID.
	 * 
	 * @param in - list of modes to be sorted.
	 * @return a new list of modes sorted by increasing real part.
	 */
	public static List<Mode> sortModeByRealPart(List<Mode> in){
		if (in == null) return null;
		if (in.isEmpty()) return new ArrayList<Mode>();
		
		// Sorting first by mode ID and then by re() of the root relies on Collections.sort being
		// stable, so ties in re() keep ID order.
		List<Mode> out = new ArrayList<Mode>(in);
		Collections.sort(out);
		Collections.sort(out, new Comparator<Mode>() {
	        @Override
	        public int compare(Mode m1, Mode m2)
	        {
	            return m1.getRoot().re()<m2.getRoot().re() ? -1
	            		: m1.getRoot().re()>m2.getRoot().re() ? 1
	            				: 0;
	        }
	    });
		
		return out;
	}
	
	public static Mode getFurthestFromPreceding(List<Mode> modes){
		
		if (modes == null || modes.isEmpty()) return null;
		
		Mode furthestMode = Collections.max(modes, new Comparator<Mode>(){
					public int compare(Mode mode1, Mode mode2)
						{
							double a = mode1.getDistToPrecedingMode();
							// Orphans have infinite distance; mapping it to 0 keeps them from
							// being picked over any mode that has a parent.
							if (a == Double.POSITIVE_INFINITY) a = 0d;
							double b = mode2.getDistToPrecedingMode();
							if (b == Double.POSITIVE_INFINITY) b = 0d;
							
							return a < b ? -1
									   : a > b ? 1
									   : 0;
						}
					});
	
		return furthestMode;
	}
	public static boolean hasOrphans(List<Mode> modes){
		
		if (modes==null) {
			System.out.println("ERROR : Trying to find orphan modes in null list of modes.");
			return false;
		}
		List<Mode> orphans = getOrphans(modes);
		// True when at least one mode has no preceding mode.
		return (orphans != null && !orphans.isEmpty());
	}
	public static List<Mode> getOrphans(List<Mode> modes){
		
		if (modes==null) {
			System.out.println("ERROR : Trying to find orphan modes in null list of modes.");
			return null;
		}
		List<Mode> orphanModes  = new ArrayList<Mode>();
		for (Mode m : modes) {
			if (m.getPrecedingMode()==null) orphanModes.add(m);
		}
		
		return orphanModes;
	}
	

	@Override
	public String toString() {
		return "Mode{" +
				"frequency=" + root.toString() +
				", modeID=" + modeID +
				'}';
	}
	public Complex getRoot() {
		return root;
	}
	public void setRoot(Complex root){
		this.root = root;
	}
	public int getModeID(){
		return modeID;
	}
	public void setModeID(int modeId){
		this.modeID = modeId;
	}
	public Mode getFollowingMode(){
		return followingMode;
	}
	/**
	 * Walks i links back: i = 0 is this mode, i = 2 is the parent's parent, and null comes back if
	 * the chain ends first.
	 */
	public Mode getPrecedingMode(int i){
		if (i==0) return this;
		if (this.getPrecedingMode() == null) return null;
		
		return this.getPrecedingMode().getPrecedingMode(i-1);	
	}
	public Mode getPrecedingMode(){
		return precedingMode;
	}
	public void setPrecedingMode(Mode precedingMode){
		this.precedingMode = precedingMode;
	}
	public void setFollowingMode(Mode followingMode){
		this.followingMode = followingMode;
	}
	public Double getDistToPrecedingMode() {
		return distToPrecedingMode;
	}

	public void setDistToPrecedingMode(Double distToPrecedingMode) {
		this.distToPrecedingMode = distToPrecedingMode;
	}

	public Double getDistToFollowingMode() {
		return distToFollowingMode;
	}

	public void setDistToFollowingMode(Double distToFollowingMode) {
		this.distToFollowingMode = distToFollowingMode;
	}
	@Override
	public int compareTo(Mode m) {
		// Ascending by mode ID; the first Collections.sort in sortModeByRealPart uses this order.
		return this.getModeID() - m.getModeID();
	}
	
	public int compare(Mode mode1, Mode mode2)
    {
        
        return mode1.getModeID() < mode2.getModeID() ? -1
                   : mode1.getModeID() > mode2.getModeID() ? 1
                   : 0;
    }
	public int getMultiplicity() {
		return multiplicity;
	}
	public void setMultiplicity(int multiplicity) {
		this.multiplicity = multiplicity;
	}
}
