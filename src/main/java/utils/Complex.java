/*
 * An immutable complex number with arithmetic, the elementary functions exp, ln, sin, cos and tan,
 * integer powers, real roots and text output. Every operation returns a new instance and leaves
 * its operands as they were. The overloads that take a ComplexAD treat this number as a constant
 * and build the value/derivative pair from the ComplexAD's parts, so mixed expressions keep
 * carrying derivatives. Static factories and wrappers mirror the instance methods. Equality
 * compares both parts exactly, while ordering looks at the real part alone.
 */
package utils;

public class Complex implements Comparable<Complex>{
	
	//parameters
	private final double Re;
	private final double Im;

	
//constructors
	
	public Complex(double r, double i){
	    this.Re = r;
	    this.Im = i;
	    }

//printing functions
	    @Override
	public String toString(){
		return toString(Utils.getUserSize());
	}
	    
    public String toString(int userSize){
            // Chooses the shortest form. A zero imaginary part prints only the real part, so zero
            // prints as the real zero. A zero real part prints only the imaginary term. A negative
            // imaginary part is shown as a subtraction of its magnitude, e.g. 1 - 2i rather than 1
            // + -2i.
            if (Im == 0) return Utils.userString(Re, userSize) + "";
            if (Re == 0) return Utils.userString(Im, userSize) + "i";
            if (Im < 0) return Utils.userString(Re, userSize) + " - " + Utils.userString(-Im, userSize) + "i";
            return Utils.userString(Re, userSize) + " + " + Utils.userString(Im, userSize) + "i";
        }
  
    public String prettyPrint() {
		return "Fr = "+Utils.userString(Re, 16)+" ;  Fi = "+Utils.userString(Im,16);
    }
    public double abs() {return Math.hypot(Re, Im);  } 
    public double phase() { return Math.atan2(Im, Re);  } 

    public Complex plus(Complex b) {
        return new Complex(this.Re + b.Re, this.Im + b.Im);
    }
    
    public ComplexAD plus(ComplexAD b) {
        return new ComplexAD(plus(b.getZ()), b.getDz());
    }

    public Complex minus(Complex b) {
        return new Complex(this.Re - b.Re, this.Im - b.Im);
    }
    
    public ComplexAD minus(ComplexAD b) {
        // A constant has zero derivative, so the derivative of the difference is just the negated
        // derivative of b.
        return new ComplexAD(minus(b.getZ()), Complex.neg(b.getDz()));
    }

    public Complex times(Complex b) {
        return new Complex(this.Re * b.Re - this.Im * b.Im, this.Re * b.Im + this.Im * b.Re);
    }
    
    public Complex times(double alpha) {return new Complex(alpha * this.Re, alpha * this.Im);}
    
    public ComplexAD times(ComplexAD b) {
        return new ComplexAD(times(b.getZ()), times(b.getDz()));
    }

    public Complex conjugate()  { return new Complex(this.Re, -this.Im);        }
    public Complex reciprocal() { 
        // Multiplies the conjugate by 1/|z|²; for zero, both parts divide 0 by 0 and become NaN.
        double scale = this.Re * this.Re + this.Im * this.Im;
        return new Complex(this.Re / scale, -this.Im / scale);
    }
    public double re() { return Re;  }
    public double im() { return Im;  }
    
    public Complex divides(Complex b) { return this.times(b.reciprocal()); }
    public Complex divides(double alpha) {return new Complex(this.Re / alpha, this.Im / alpha); }
		public ComplexAD divides(ComplexAD b){
			// Quotient rule with a constant numerator, d(c/z) = -c·dz/z², so the derivative is the
			// negated product over z squared.
			return new ComplexAD(divides(b.getZ()),  Complex.neg(this.times(b.getDz()).divides(b.getZ().times(b.getZ()))));	
		}
		
		public static Complex One(){return new Complex(1.,0.);}
		public static Complex Zero(){return new Complex(0.,0.);}
		public static Complex I(){return new Complex(0.,1.);}
		public static Complex Neginf(){return One(-Double.POSITIVE_INFINITY);}
		public static Complex One(double in){return new Complex(in,0.);}
		public static Complex I(double in){return new Complex(0.,in);}
    
    
    public static Complex neg(Complex in){return new Complex(-in.Re, -in.Im);}
    public static Complex exp(Complex in){return in.exp();}
    public static Complex ln(Complex in){return in.ln();}
    
    public static Complex sin(Complex in){return in.sin();}
    public static Complex cos(Complex in){return in.cos();}
    public static Complex tan(Complex in){return in.tan();}
    
    
    public Complex exp() {
        double exp = Math.exp(this.Re);
        return new Complex(exp * Math.cos(this.Im), exp * Math.sin(this.Im));
    }
    
    public Complex ln() {return  new Complex(Math.log(this.abs()),  this.phase());  }
    
    public Complex sin() { return new Complex(Math.sin(this.Re) * Math.cosh(this.Im), Math.cos(this.Re) * Math.sinh(this.Im)); }
    public Complex cos() { return new Complex(Math.cos(this.Re) * Math.cosh(this.Im), -Math.sin(this.Re) * Math.sinh(this.Im)); }
    public Complex tan() { return this.sin().divides(this.cos());}
    public  static Complex sqrt(Complex in){return in.root(2);}
   
    public static Complex mean(Complex a, Complex b){
    	return new Complex((a.re()+b.re())/2, (a.im()+b.im())/2);
    }
    public static Complex plus(Complex a, Complex b){
    	return new Complex(a.Re+b.Re, a.Im+b.Im);
    }
  

    
    public Complex power(int p){
    	// Builds the result by p repeated multiplications starting from one, e.g. p=3 gives
    	// ((1·z)·z)·z. A negative p inverts the positive power, and p=0 returns one even for a
    	// zero base.
    	if(p==0) return new Complex(1.,0.);
    	Complex out=new Complex(1.,0.);
    	if(p>0){
    		for(int i=0; i<p; i++) out=out.times(this);
    		return out;
    	}
    	return One().divides(this.power(-p));
    }
    public Complex root(double p){
    	// phase() already lies in (-π, π], so the modulo leaves it unchanged and the result is the
    	// principal root. For example, root(2) of -4 has angle π/2 and modulus 2, giving about 2i.
    	// p=0 returns one, and a negative p inverts the root of -p.
    	if(p==0) return new Complex(1.,0.);
    	if(p>0){
    		double ang=((this.phase()% (2*Math.PI))/p);
    		double mod=Math.pow(this.abs(), 1/p);
    		return (new Complex(Math.cos(ang), Math.sin(ang))).times(mod);
    	}
    	return One().divides(this.root(-p));
    } 
  
    @Override
    public boolean equals(Object obj){
    	if(!(obj instanceof Complex)) return false;
    	Complex ob=(Complex) obj;
    	// Compares with ==, so 0.0 and -0.0 match and a NaN part never equals anything.
    	return this.Re==ob.Re && this.Im==ob.Im; 
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 61 * hash + Double.hashCode(this.Re + 0.0); // + 0.0: -0.0 equals 0.0
        hash = 61 * hash + Double.hashCode(this.Im + 0.0);
        return hash;
    }

    @Override
    public int compareTo(Complex o) {
        // Orders by real part only, so two numbers with equal real parts but different imaginary
        // parts compare as 0.
        return this.Re<o.re() ? -1 : this.Re>o.re() ? 1 : 0;
    }

}
