/*
 * Holds a square grid of ComplexAD coefficients, reached 1-based through setCoef/getCoef, with
 * sums, products, powers and a determinant. For dimension 2, det uses the closed form; for other
 * sizes it calls detPivot. detPivot has toGauss reduce a copy to upper-triangular form, multiplies
 * the diagonal, and reads the swap count that toGauss has just stored in lastSwap. If a pivot's
 * modulus is no larger than EPSILON, toGauss returns null and detPivot falls back to cofactor
 * expansion built on getLowMatrix.
 */
package utils;

 /**
 * <p>
 * 	Square matrix of complex coefficients with their derivatives.
 * </p>
 * 
 * @see Complex
 */
public class MatrixAD {
	
	protected int dim;
	protected ComplexAD[][] coeff;
	/**
	 * Number of line swaps performed by the last call to toGauss().
	 * <p>
	 * 	Gives the sign of the determinant computed from the triangular matrix.
	 * </p> 
	 */
	protected int lastSwap;
	private static final double EPSILON = 1e-10;
	
	/**
	 * Each row array is new, so row swaps made in a copy leave the source's rows in place, but the
	 * coefficient objects themselves are shared references.
	 */
	public MatrixAD(MatrixAD in) {
		this.dim = in.dim;
		this.coeff = new ComplexAD[dim][dim];
		for (int i = 0; i < dim; i++)
			System.arraycopy(in.coeff[i], 0, this.coeff[i], 0, dim);
	}
	public MatrixAD(int dim){
		this.dim = dim;
		coeff = new ComplexAD[dim][dim];
	}
	
	public void setCoef(int i, int j, ComplexAD in){
		this.coeff[i-1][j-1] = in;
	}
	/**
	 * Wraps a plain Complex as a ComplexAD whose second component is Complex.Zero().
	 */
	public void setCoef(int i, int j, Complex in){
		this.coeff[i-1][j-1] = new ComplexAD(in,Complex.Zero());
	}
	public ComplexAD getCoef(int i, int j){
		return	this.coeff[i-1][j-1];
	}
	public static ComplexAD det(MatrixAD in){
		if(in.dim ==2) 
			return (in.getCoef(1,1)
							.times(in.getCoef(2, 2)))
							.minus(in.getCoef(1, 2).times(in.getCoef(2,1)));
		return in.detPivot();
	}
	/**
	 * Perform the calculation of a determinant by cofactor expansion along the first column.
	 */
	public static ComplexAD unOptimizedDet(MatrixAD m){
		if (m.dim==2) return MatrixAD.det(m);
		else{
			ComplexAD out = ComplexAD.Zero();
			double mul = 1;
			for(int i = 0; i < m.dim; i++){
				// Signs alternate down column 0: for dimension 3 this sums a00*M0 - a10*M1 +
				// a20*M2, where each minor Mi comes from getLowMatrix(i).
				out = out.plus(unOptimizedDet(m.getLowMatrix(i)).times(m.coeff[i][0]).times(mul));
				mul = -mul;
			}
			return out;
		}
	}
	/**
	 * Returns the minor obtained by removing line i and the first column.
	 */
	public MatrixAD getLowMatrix(int i){
		int d = dim-1;
		MatrixAD m = new MatrixAD(d);
		int c = 0;
    	// c walks the source rows and steps over row i once; for dim 3 and i = 1 the minor takes
    	// row 0, then row 2, each from column 1 onward.
    	for(int j = 0; j < d; j++){
    		if (i==c) c++;
    		System.arraycopy(coeff[c], 1, m.coeff[j], 0, d);
    		c++;
    	}
		return m;
	}
	
	public ComplexAD detPivot(){
		ComplexAD d = ComplexAD.One();
		MatrixAD gaussMat = this.toGauss();
		if (gaussMat==null){
			return unOptimizedDet(this);
		}else{
			for(int i=1; i<=dim; i++)
				d = d.times(gaussMat.getCoef(i,i));
			// Each row swap flips the determinant's sign, so an odd lastSwap negates the diagonal
			// product.
			double mult = Math.pow(-1,lastSwap);
			return d.times(mult);
		} 
	}
	
	public MatrixAD toGauss(){
		MatrixAD out = new MatrixAD(this);
		int i,p,j;
		int swap = 0;
		
		// Partial pivoting: for each column p, the row at or below p with the largest modulus of
		// getZ() is moved to row p, which keeps alpha's divisor as large as available.
		for( p=0; p<dim-1; p++){
	        int maxi = p; 
	        for( i = p+1; i<dim; i++){
	            if( out.coeff[i][p].getZ().abs() > out.coeff[maxi][p].getZ().abs()){
	                maxi = i;
	            }
	        }
	        // Counted only for a real exchange; when maxi equals p the pointer swap below changes
	        // nothing.
	        if (maxi != p) swap++;
	 
	         // Swap line pointers
	         ComplexAD[] temp = out.coeff[p];
	         out.coeff[p] = out.coeff[maxi];
	         out.coeff[maxi] = temp;
	 
	         // Singular or Nearly singular
	         if(out.coeff[p][p].getZ().abs() <= EPSILON)
	             return null;
	 
	         for( i=p+1; i<dim; i++){ 
	             ComplexAD alpha = out.coeff[i][p].divides(out.coeff[p][p]); 
	             // Starting j at p is enough, because the columns left of p are already zero in
	             // the rows below p.
	             for( j=p; j<dim; j++)
	                 out.coeff[i][j] = out.coeff[i][j].minus(alpha.times(out.coeff[p][j]));
	           }
	     }
	
		// Only a full reduction updates lastSwap; a null return leaves the count from an earlier
		// call.
		lastSwap = swap;
    	return out;
	}
	public MatrixAD minus(MatrixAD b){
		MatrixAD local = new MatrixAD(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++)
    			local.coeff[i][j] = this.coeff[i][j].minus(b.coeff[i][j]);
		return	local;
	}
	public MatrixAD plus(MatrixAD b){
		MatrixAD local = new MatrixAD(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++)
    			local.coeff[i][j] = this.coeff[i][j].plus(b.coeff[i][j]);
		return	local;
	}
	public MatrixAD times(MatrixAD b){
		MatrixAD local = new MatrixAD(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++){
    			local.coeff[i][j] = ComplexAD.Zero();
    			for(int k = 0; k<dim; k++)
    				local.coeff[i][j] = local.coeff[i][j].plus(this.coeff[i][k].times(b.coeff[k][j]));
    		}
		return	local;
	}	
	/**
	 * p = 3 runs two multiplications, giving this·this·this; for p of 1 or less the loop does not
	 * run and this same object is returned, not a copy.
	 */
	public MatrixAD power(int p){
		MatrixAD local = this;
		for(int i = 1; i<p; i++)
			local = local.times(this);
		return local;
	}
    
    public String toString(){
    	String out="";
    	for(int i =0; i<dim;i++){
    		// Shows only the modulus of each coefficient's getZ().
    		out+="["+coeff[i][0].getZ().abs();
    		for(int j = 1;j<dim;j++){
    			out+="  ,  "+coeff[i][j].getZ().abs();
    		}
    		out+="]"+System.lineSeparator();
    	}
    	return out;
    }
}
