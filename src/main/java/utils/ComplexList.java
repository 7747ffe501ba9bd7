/*
 * A list of complex numbers with element-wise arithmetic, plus helpers that build and solve
 * polynomials of degree up to three and group nearby values. Methods whose names start with h
 * change this list in place and return it. Their counterparts first copy the list through the copy
 * constructor and then apply the same step, so the original is left as it was. Binary operations
 * on two lists need equal sizes; otherwise they print a message and return null, and a result is
 * flagged converged only when both inputs are. generateCharacteristicPolynomial produces
 * coefficients lowest degree first, and solveCharacteristicPolynomial reads them in that same
 * order.
 */
package utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mesh.Domain;
import mesh.Mesh;

public class ComplexList extends ArrayList<Complex> {
	
	//stored finite-difference coefficient lists (fourth and second order)
	public static final ComplexList coeffs4 = new ComplexList(Arrays.asList(Complex.One(1.0/12.),Complex.One(-2.0/3.),Complex.Zero(),Complex.One(2.0/3.),Complex.One(-1.0/12.)));
	public static final ComplexList coeffs2= new ComplexList(Arrays.asList(Complex.One(-1./2), Complex.Zero(), Complex.One(1./2)));
	
	/**
	 * Starts as true. Only the copy constructor carries it over and only the list-to-list
	 * operations combine it; every other constructor leaves it true.
	 */
	protected boolean converged=true;
        
    public ComplexList(List<Complex> cplxList){addAll(cplxList);}
	
	public ComplexList(ComplexList cplxList){
            addAll(cplxList);
            converged=cplxList.converged;
        }
	
	public ComplexList(int i){
            for(int j=0; j<i; j++){
                add(new Complex(0,0));
            }
        }
	
	/**
	 * Each slot gets its own copy of c; with i equal to 0 the loop never reads c, so null is
	 * accepted there.
	 */
	public ComplexList(int i, Complex c){
            for(int j=0; j<i; j++){
                add(new Complex(c.re(),c.im()));
            }
        }
	
	public ComplexList(int i, double d){
            for(int j=0; j<i; j++){
                add(new Complex(d,0));
            }
        }
	
	
	//SUM
	
	public ComplexList plus(ComplexList cl){
            if(size()!=cl.size()) {System.out.println("ERROR : Trying to sum two complex lists with different sizes !");
            return null;           
            }
            
            ComplexList out=new ComplexList(this);
            for(int i=0; i<cl.size(); i++) out.set(i, get(i).plus(cl.get(i)));
            out.converged=converged && cl.converged;
            return out;
	}
	
	public ComplexList plus(int i, Complex c){
            // Copies the list and changes only entry i; an index outside [0, size) prints a
            // message and returns null.
            if(i<0 ||  i >= size()) {System.out.println("ERROR : Trying to add a complex out of the bounds of the complex list !");
            return null;           
            }
            ComplexList out=new ComplexList(this);
            out.set(i, get(i).plus(c));
            return out;
	}
	
	public ComplexList hplus(int i, Complex c){
            set(i, get(i).plus(c));
            return this;
	}
	
	
	public ComplexList plus(Complex c){
            return (new ComplexList(this)).hplus(c);
	}
	public ComplexList hplus(Complex c){
            for(int i=0; i<size(); i++){
                set(i, get(i).plus(c));
            }
            return this;
	}
	
	
	//SUBSTRACT
	
	public ComplexList minus(ComplexList cl){
            if(size()!=cl.size()) {System.out.println("ERROR : Trying to sum two complex lists with different sizes !");
            return null;           
            }
            ComplexList out=new ComplexList(this);
            for(int i=0; i<cl.size(); i++){
                out.set(i, get(i).minus(cl.get(i)));
            }
            out.converged=converged && cl.converged;
            return out;
        }
	
        public ComplexList minus(Complex c){
            return (new ComplexList(this)).hminus(c);
        }
        public ComplexList hminus(Complex c){            
            for(int i=0; i<size(); i++){
                set(i, get(i).minus(c));
            }
            return this;
        }
	
	
	public ComplexList minus(int i, Complex c){
            if(i >= size()) {System.out.println("ERROR : Trying to substract a complex out of the bounds of the complex list !");
            return null;           
            }
            ComplexList out=new ComplexList(this);
            out.set(i, get(i).minus(c));
            return out;
	}
	
	//Multiply
	
	public ComplexList times(ComplexList cl){
            if(size()!=cl.size()) {System.out.println("ERROR : Trying to multiply two complex lists with different sizes !");
            return null;           
            }
            ComplexList out=new ComplexList(this);
            for(int i=0; i<cl.size(); i++){
                out.set(i, get(i).times(cl.get(i)));
            }
            out.converged=converged && cl.converged;
            return out;
        }
	
        public ComplexList times(Complex c){
            ComplexList out=new ComplexList(this);
            for(int i=0; i<size(); i++){
                out.set(i, get(i).times(c));
            }
            return out;
        }
	
        public ComplexList times(double c){
            return (new ComplexList(this)).htimes(c);
        }
	public ComplexList htimes(double c){
            for(int i=0; i<size(); i++){
                set(i, get(i).times(c));
            }
            return this;
        }
        
	public ComplexList divides(ComplexList cl){
            if(size()!=cl.size()) {System.out.println("ERROR : Trying to sum two complex lists with different sizes !");
            return null;           
            }
            ComplexList out=new ComplexList(this);
            for(int i=0; i<cl.size(); i++){
                out.set(i, get(i).divides(cl.get(i)));
            }
            out.converged=converged && cl.converged;
            return out;
	}
	
	public ComplexList divides(Complex c){
		return(new ComplexList(this)).hdivides(c);
	}
	
	public ComplexList hdivides(Complex c){
		for(int i=0; i<size(); i++){
			set(i, get(i).divides(c));
		}
		return this;
	}
	
	public List<Double> abs(){
		List<Double> out=new ArrayList<Double>();
		for (Complex c : this) out.add(c.abs());
		return out;	
	}
	
	/**
	 * Compares every pair once, with j below i, and returns true if any two entries lie within
	 * precision of each other; the break only leaves the inner loop.
	 */
	public boolean checkDuplicates(double precision){
		boolean check=false;
		for(int i=0; i<size(); i++){
			for(int j=0; j<i; j++)
				if(get(i).minus(get(j)).abs()<=precision){
					check=true;
					break;
				}
		}
		return check;	
	}
	
	public void pushAndCycle(Complex c){
		int s=size();
		// Shifts every entry one slot toward the front, dropping the first, and writes c into the
		// freed last slot, so the size stays fixed. For example, [a, b, c] becomes [b, c, x] after
		// pushAndCycle(x), and an empty list is left unchanged.
		for(int i=0; i<s-1; i++) set(i, get(i+1));
		if(s>0) set(s-1, c);
	}
	
	public void trim(Domain d){
		// Uses the iterator so entries can be removed while looping; each entry for which
		// d.contains(w, 0) is false is dropped.
		Iterator<Complex> iter = iterator();
		while(iter.hasNext()){
			Complex w = iter.next();
			if(!d.contains(w,0)) iter.remove();	
		}
	}
	
	public Complex mean(){
		Complex mean=Complex.Zero();
		for (Complex c : this) mean=mean.plus(c);
		// An empty list returns zero instead of dividing by a size of 0.
		if(!isEmpty())mean=mean.divides(size());
		return mean;
	}
	
	public static Complex dotProduct(ComplexList cla, ComplexList clb){
		Complex sum=Complex.Zero();
		// Lists of different sizes print a message and give zero; neither operand is conjugated.
		if(cla.size()!=clb.size()) {System.out.println("ERROR : Trying to compute the dot product of different sized lists.");
		}
		else{
			for(int i=0; i<cla.size(); i++) sum=sum.plus(cla.get(i).times(clb.get(i)));
		}
		return sum;
	}
	
	public Complex getLast(){
            return get(size()-1);
        }
	
	public void setToZero(){
            for(int i=0; i<size(); i++){
                set(i,  Complex.Zero());
            }
        };
	
	public ComplexList opposite(){
            ComplexList out=new ComplexList(size());
            for(int i=0; i<size(); i++){
                out.set(i, get(i).times(-1));
            }
            return out;
        }
        
        public void hopposite(){
            for(int i=0; i<size(); i++){
                set(i, get(i).times(-1 ));
            }
        }
        
	public boolean isConverged() {
		return converged;
	}

	public void setConverged(boolean converged) {
		this.converged = converged;
	}
        
        public static ComplexList generateCharacteristicPolynomial(int nbZeros, ComplexList cauchyResiduals){
    	ComplexList out=new ComplexList(nbZeros+1);
    	Complex sigma1, sigma2;
    	// Coefficients are stored lowest degree first, with a leading coefficient of 1. The degree
    	// is capped at Mesh.resolutionOrder, which leaves the higher slots of the nbZeros+1 list
    	// at zero. The formulas are Newton's identities when entry k of cauchyResiduals is the
    	// k-th power sum of the zeros; entry 0 is never read. For zeros 1, 2, 3 the sums 6, 14, 36
    	// give -6, 11, -6, 1, that is x³ - 6x² + 11x - 6.
    	switch(Math.min(nbZeros, Mesh.resolutionOrder)){
        case 0:
            break;
        case 1:
            sigma1 = cauchyResiduals.get(1);
            out.set(0, sigma1.times(-1));
            out.set(1, Complex.One());
            break;
        case 2:
            sigma1 = cauchyResiduals.get(1);
            sigma2 = cauchyResiduals.get(2);
            out.set(0, (sigma1.power(2).minus(sigma2)).times(0.5));
            out.set(1, sigma1.times(-1));
            out.set(2, Complex.One());		
            break;
        case 3:
            sigma1 = cauchyResiduals.get(1);
            sigma2 = cauchyResiduals.get(2);
            Complex sigma3 = cauchyResiduals.get(3);
            out.set(3, Complex.One());
            out.set(2, sigma1.times(-1));
            out.set(1, (sigma1.power(2).minus(sigma2)).times(0.5));
        	out.set(0, (((sigma3.times(2)).minus(sigma1.times(sigma2).times(3)).plus(sigma1.power(3))).times(-1.0/6)));
    		break;
    	default:
            // Degrees above three print a message and return the all-zero list.
            System.out.println("ERROR : Polynomials are merely implemented up to third order (tried"+nbZeros+"th)");
            break;
    	}
    	return out;
    }
        
        public ComplexList solveCharacteristicPolynomial(int nbZeros){
            ComplexList solutions;
            // Reads the coefficients lowest degree first, with get(k) multiplying x^k, capped at
            // Mesh.resolutionOrder as in generateCharacteristicPolynomial. Degree 0 returns a
            // single zero, and degrees above three return null.
            switch(Math.min(nbZeros, Mesh.resolutionOrder)){
                case 0:
                    solutions=new ComplexList(1, Complex.Zero());
                    break;
                case 1:{
                    Complex z = (get(0).divides(get(1))).times(-1);
                    solutions=new ComplexList(1, z);
                    break;
                }
                case 2:{
                    // Quadratic formula with the principal square root: for x² - 3x + 2 the
                    // discriminant is 1, giving z1 = 2 and z2 = 1.
                    Complex delta = ((get(1).power(2)).minus(get(2).times(get(0)).times(4)));
                    Complex deltaroot = delta.root(2);
                    Complex z1 = ( (get(1).times(-1)).plus(deltaroot)).divides(get(2).times(2));
                    Complex z2 = ( (get(1).times(-1)).minus(deltaroot)).divides(get(2).times(2));
                    solutions=new ComplexList(1, z1);
                    solutions.add(z2);
                    break;
                }
                case 3: {
                    //a x ** 3 + b x ** 2 + c x + d 
                    solutions=new ComplexList(0,null);
                    Complex a=get(3);
                    Complex b=get(2);
                    Complex c=get(1);
                    Complex d=get(0);
                    // General cubic formula. delta0 and delta1 are its two discriminant terms, j1
                    // and j2 are the non-real cube roots of unity, and C is a cube root of (delta1
                    // + sqrt(delta1² - 4·delta0³))/2. Root k is -(b + jk·C + delta0/(jk·C))/(3a).
                    // For x³ - 6x² + 11x - 6, delta0 = 3 and delta1 = 0, so C ≈ 1.5 + 0.866i and
                    // the j0 root comes out as 1.
                    Complex delta0 = (b.power(2)).minus(a.times(c).times(3) );
                    Complex delta1 =  (((b.power(3)).times(2).minus(a.times(b.times(c)).times(9))).plus(((a.power(2)).times(d)).times(27)  ) );
                    Complex j0=Complex.One();
                    Complex j1=new Complex(-0.5, Math.sqrt(3)/2);
                    Complex j2=new Complex(-0.5, -Math.sqrt(3)/2);
                    Complex cc = ((delta1.power(2)).minus(delta0.power(3).times(4)).root(2));
                    Complex C = ( delta1.plus(cc)).times(0.5).root(3);
                    // A zero C would make delta0/C a division by zero, so this case adds -b/(3a)
                    // three times instead.
                    if(C.equals(Complex.Zero())){
                        solutions.add(b.divides(a.times(-3)));
                        solutions.add(b.divides(a.times(-3)));
                        solutions.add(b.divides(a.times(-3)));
                        break;
                    }                   
                    solutions.add( (b.plus( j0.times(C))).plus(  (delta0.divides(j0.times(C))  )  ).divides(a.times(-3)) ); 
                    solutions.add( (b.plus( j1.times(C))).plus(  (delta0.divides(j1.times(C))  )  ).divides(a.times(-3)) ); 
                    solutions.add( (b.plus( j2.times(C))).plus(  (delta0.divides(j2.times(C))  )  ).divides(a.times(-3)) ); 
                    break;
                }
                default:
                    System.out.println("ERROR : Polynomials are merely implemented up to third order (tried "+nbZeros+"th)");
                    solutions= null;
            }
            return solutions;
        }
        
        public Complex getLessStable(){
            // Picks the entry with the largest imaginary part, keeping the earliest one on ties;
            // an empty list gives null.
            if(size()==0) return null;
            Complex out=get(0);
            for (Complex c : this) if(out.im()<c.im()) out=c;
            return out;
        }
        
        public Complex getClosest( Complex z){
            if(size()==0) return null;
            double norm=1e8;
            Complex out=get(0);
            // The first entry seeds the distance, so ties keep the earlier entry; an empty list
            // gives null.
            norm=out.minus(z).abs();
            for (Complex c : this) if(c.minus(z).abs()<norm) {
                out=c;
                norm=c.minus(z).abs();
            }
            return out;
        }
        
        public ComplexList getMultipleElements(int multiplicity, double vicinity){                        
            ComplexList out=new ComplexList(0);
            ComplexList cp=new ComplexList(this);
            ComplexList toRemove=new ComplexList(0);
            // Greedy grouping. Each pass takes the first remaining entry as a seed and collects
            // every entry strictly closer than vicinity to that seed, not to each other. The seed
            // is always removed. A group of exactly multiplicity entries is removed and its mean
            // recorded, a larger group is removed and discarded, and a smaller group leaves its
            // other members for later passes. removeAll matches by equals, so exact copies of a
            // member also disappear.
            while(cp.size()>1){
                toRemove.clear();
                toRemove.add(cp.get(0));
                for(int i=1; i<cp.size(); i++){
                    if( (cp.get(i).minus(cp.get(0))).abs() < vicinity){
                        toRemove.add(cp.get(i));
                    }
                }
                cp.remove(cp.get(0));
                if(toRemove.size()==multiplicity){
                    cp.removeAll(toRemove);
                    out.add(toRemove.mean());
                }
                if(toRemove.size()>multiplicity){
                    cp.removeAll(toRemove);
                }
            }
            // The loop stops with at most one entry left, and a lone leftover is added only when
            // multiplicity is 1.
            if(multiplicity==1 && cp.size()==1) out.add(cp.get(0));
            return out;
        }
        
        public static boolean testGetMultipleElements(){
            ComplexList test=new ComplexList(0);
            test.add(Complex.One(0));
            test.add(Complex.One(1.2));
            test.add(Complex.One(3.4));
            test.add(Complex.One(3.41));
            test.add(Complex.One(5.2));
            test.add(Complex.One(6));
            test.add(Complex.One(6.1));
            test.add(Complex.One(5.99));
            test.add(Complex.One(1.21));
            test.add(Complex.One(3.405));
            test.add(Complex.One(28));
            // With vicinity 0.15 the groups are {0}, {1.2, 1.21}, {3.4, 3.41, 3.405}, {5.2}, {6,
            // 6.1, 5.99} and {28}. The printed moduli are about 0, 5.2 and 28 for multiplicity 1,
            // 1.205 for 2, and 3.405 and 6.03 for 3. The method always returns true.
            double vicinity=0.15;
            for(int mult=1; mult<4; mult++){
                System.out.println("multiplicity : "+mult);
                System.out.println(test.getMultipleElements(mult, vicinity).abs());
            }
            return true;
        }

}
