/*
 * Forward-mode differentiation in the complex plane. Each instance pairs a value z with its
 * derivative dz with respect to one variable. Every operation returns a new pair whose second part
 * follows the matching rule: sum, product, quotient or chain rule. Plain Complex operands act as
 * constants with zero derivative, and the two-double constructor builds such a constant directly.
 */
package utils;

import java.util.Objects;

//complex value z carried together with its derivative dz
public class ComplexAD {
	private final Complex z;
	private final Complex dz;
	
	public ComplexAD(Complex in, Complex din){
		z=in;
		dz=din;
	}
	
	public ComplexAD(double a, double b){
		z=new Complex(a,b);
		dz=Complex.Zero();
	}

	public ComplexAD plus(ComplexAD b){
		return new ComplexAD(z.plus(b.getZ()), dz.plus(b.getDz()));
	}
		
	public ComplexAD plus(Complex b){
		return new ComplexAD(z.plus(b),dz);	
	}
		public ComplexAD minus(ComplexAD b){
		return new ComplexAD(z.minus(b.getZ()), dz.minus(b.getDz()));
	}
		
	public ComplexAD minus(Complex b){
		return new ComplexAD(z.minus(b),dz);	
	}
	
	public ComplexAD times(ComplexAD b){
		// Product rule: (zw)' = z·w' + z'·w.
		return new ComplexAD(z.times(b.z),z.times(b.getDz()).plus(dz.times(b.getZ())));	
	}
	
		public ComplexAD times(double b){
		return new ComplexAD(z.times(b),dz.times(b));	
	}
		
	public ComplexAD times(Complex b){
		return new ComplexAD(z.times(b),dz.times(b));	
	}
	public ComplexAD reciprocal(){
		// (1/z)' = -z'/z², taken as two successive divisions by z.
		return new ComplexAD(z.reciprocal(),  Complex.neg(dz.divides(z).divides(z)));	
	}
	
	public Complex getZ(){
		return z;
	}
		public Complex getDz(){
		return dz;
	}
	
	public ComplexAD divides(ComplexAD b){
		// Quotient rule: (z/w)' = (z'·w - w'·z)/w², dividing by w twice.
		return new ComplexAD(z.divides(b.getZ()), (dz.times(b.z).minus(b.getDz().times(z))).divides(b.z).divides(b.z));	
	}
		
	public ComplexAD divides(Complex b){
		return new ComplexAD(z.divides(b),dz.divides(b));	
	}
		
		public static ComplexAD One(){
	return new ComplexAD(Complex.One(), Complex.Zero());
}
public static ComplexAD Zero(){
	return new ComplexAD(Complex.Zero(), Complex.Zero());
}
public static ComplexAD I(){
	return new ComplexAD(Complex.I(), Complex.Zero());
}
		
	
		

		public static ComplexAD neg(ComplexAD in){return new ComplexAD(Complex.neg(in.getZ()),Complex.neg(in.getDz()));}
    public static ComplexAD exp(ComplexAD in){return in.exp();}
    public static ComplexAD ln(ComplexAD in){return in.ln();}
    
    public static ComplexAD sin(ComplexAD in){return in.sin();}
    public static ComplexAD cos(ComplexAD in){return in.cos();}
    public static ComplexAD tan(ComplexAD in){return in.tan();}
 
    public ComplexAD exp(){
		Complex e=z.exp();
		// Chain rules: exp reuses its own value as the factor, ln divides by z, sin multiplies by
		// cos z and cos multiplies by -sin z.
		return new ComplexAD(e, dz.times(e));
	}
    
    public ComplexAD ln(){
		return new ComplexAD(z.ln(), dz.divides(z));
	}
	public ComplexAD sin(){return new ComplexAD(z.sin(), dz.times(z.cos())); }
    public ComplexAD cos(){return new ComplexAD(z.cos(), Complex.neg(dz.times(z.sin())) ); }
    public ComplexAD tan(){ return this.sin().divides(this.cos());}
    public static  ComplexAD sqrt(ComplexAD in){return in.root(2);  }
	/**
	 * Power rule: d(z^p) = p·z^(p-1)·dz, with both the value and the lower power computed by
	 * repeated multiplication.
	 */
	public ComplexAD power(int p){return new ComplexAD(z.power(p), z.power(p-1).times(p).times(dz)); }
	public ComplexAD root(double p) { return new ComplexAD(z.root(p), z.root(p / (1-p)).times(1/p).times(dz)); }	
    
	@Override
	public boolean equals(Object obj){
		if(!(obj instanceof ComplexAD)) return false;
		ComplexAD ob=(ComplexAD) obj;
		// dz is compared through Objects.equals, which also accepts two null derivatives.
		return this.z.equals(ob.getZ()) && Objects.equals(this.dz, ob.getDz()); 
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 59 * hash + Objects.hashCode(this.z);
		hash = 59 * hash + Objects.hashCode(this.dz);
		return hash;
	}
}
