/*
 * Accumulates, across samples of mode lists, per-index sums of the roots and of Utils.sq applied
 * to each root's re() and im(), and reports a per-index mean and standard deviation. Position i of
 * every sample is treated as the same quantity, so samples must list their modes in a consistent
 * order.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

public class Statistics{
	
	protected List<Complex> sum;
	protected List<Double> sumSqRe, sumSqIm;
	protected int samples = 0; 
	
	public Statistics(){
		sum = new ArrayList<Complex>();
		sumSqRe = new ArrayList<Double>();
		sumSqIm = new ArrayList<Double>();
	}
	
	public void resetStat(){
		sum.clear();
		sumSqRe.clear();
		sumSqIm.clear();
		samples=0;
	}
	public int addSample(List<Mode> modes){
		List<Complex> in = Mode.modeList2ComplexList(modes);
		
		if(sum.isEmpty()) sum = new ArrayList<Complex>(in);
		else{
			// A sample whose size differs from the first one is rejected and is not counted.
			if (in.size() != sum.size()) {
				System.out.println(in.size()+" does not correspond to statistic size : "+sum.size()+" : this sample won't be used");
				return samples;
			}
			for(int i=0; i < in.size(); i++)
				sum.set(i,sum.get(i).plus(in.get(i)));
		}
		if(sumSqRe.isEmpty()){
			for(int i = 0; i < in.size(); i++){
				sumSqRe.add(Utils.sq(in.get(i).re()));
				sumSqIm.add(Utils.sq(in.get(i).im()));
			}
		}else	
			for(int i = 0; i < in.size(); i++){
				sumSqRe.set(i, sumSqRe.get(i)+Utils.sq(in.get(i).re()));
				sumSqIm.set(i, sumSqIm.get(i)+Utils.sq(in.get(i).im()));
			}
		
		
		samples++;
		return samples;
	}
	
	public List<Complex> getMean(){
		if (samples==0){return new ArrayList<Complex>();}
		
		List<Complex> out = new ArrayList<Complex>(sum);
		for(int i = 0; i <out.size(); i++)
			out.set(i,out.get(i).times(1.0/samples));
		return out;
	}
	public List<Double> getStdevReal(){
		if (samples<2) {return new ArrayList<Double>();}
		
		List<Double> out = Utils.listCopyD(sumSqRe);
		for(int i = 0; i <out.size(); i++)
			out.set(i,Math.sqrt(Math.max(0, (out.get(i)/samples)-Utils.sq(sum.get(i).re()/samples))));
		return out;
	}
	public List<Double> getStdevImag(){
		if (samples<2) {return new ArrayList<Double>();}
		
		List<Double> out = Utils.listCopyD(sumSqIm);
		for(int i = 0; i <out.size(); i++)
			out.set(i,Math.sqrt(Math.max(0, (out.get(i)/samples)-Utils.sq(sum.get(i).im()/samples))));
		return out;
	}
	
}
