/*
 * Holds a square grid of Complex coefficients, reached 1-based through setCoef/getCoef, with sums,
 * products, powers and a determinant. det always goes through detPivot. There, toGauss row-reduces
 * a copy with partial pivoting and stores its swap count in lastSwap; detPivot then multiplies the
 * diagonal and applies the sign (-1)^lastSwap. If a pivot's modulus is at or below EPSILON,
 * toGauss prints a message and returns null, and detPivot falls back to cofactor expansion via
 * getLowMatrix.
 */
package utils;

 /**
 * <p>
 * 	Square matrix of complex coefficients.
 * </p>
 * 
 * @see Complex
 */
public class MatrixC {
	
	protected int dim;
	protected Complex[][] coeff;
	/**
	 * Number of line swaps performed by the last call to toGauss().
	 * <p>
	 * 	Gives the sign of the determinant computed from the triangular matrix.
	 * </p> 
	 */
	protected int lastSwap;
	private static final double EPSILON = 1e-25;
	
	public MatrixC(MatrixC in) {
		this.dim = in.dim;
		this.coeff = new Complex[dim][dim];
		for (int i = 0; i < dim; i++)
			System.arraycopy(in.coeff[i], 0, this.coeff[i], 0, dim);
	}
	public MatrixC(int dim){
		this.dim = dim;
		coeff = new Complex[dim][dim];
	}
	
	
	public void setCoef(int i, int j, Complex in){
		this.coeff[i-1][j-1] = in;
	}
	public Complex getCoef(int i, int j){
		return	this.coeff[i-1][j-1];
	}
	public static Complex det(MatrixC in){
		return in.detPivot();
	}
	/**
	 * Perform the calculation of a determinant by cofactor expansion along the first column.
	 */
	public static Complex unOptimizedDet(MatrixC m){
		// Dimension 2 is the recursion's base case, a00*a11 - a01*a10; larger sizes expand along
		// column 0 with alternating signs.
		if (m.dim==2) return (m.getCoef(1,1)
								.times(m.getCoef(2, 2)))
								.minus(m.getCoef(1, 2).times(m.getCoef(2,1)));
		else{
			Complex out = Complex.Zero();
			double mul = 1;
			for(int i = 0; i < m.dim; i++){
				out = out.plus(unOptimizedDet(m.getLowMatrix(i)).times(m.coeff[i][0]).times(mul));
				mul = -mul;
			}
			return out;
		}
	}
	/**
	 * Returns the minor obtained by removing line i and the first column.
	 */
	public MatrixC getLowMatrix(int i){
		int d = dim-1;
		MatrixC m = new MatrixC(d);
		int c = 0;
    	// Row i is skipped by bumping c once; for dim 4 and i = 0 the minor takes rows 1, 2 and 3,
    	// each from column 1 onward.
    	for(int j = 0; j < d; j++){
    		if (i==c) c++;
    		System.arraycopy(coeff[c], 1, m.coeff[j], 0, d);
    		c++;
    	}
		return m;
	}
	
	public Complex detPivot(){
		Complex d = Complex.One();
		MatrixC gaussMat = this.toGauss();
		if (gaussMat==null){
			return unOptimizedDet(this);
		}else{
			for(int i=1; i<=dim; i++)
				d = d.times(gaussMat.getCoef(i,i));
			// Example: one swap on the way to triangular form gives mult = -1 and negates the
			// diagonal product.
			double mult = Math.pow(-1,lastSwap);
			return d.times(mult);
		} 
	}
	
	public MatrixC toGauss(){
		MatrixC out = new MatrixC(this);
		int i,p,j;
		int swap = 0;
		
		// For dimension 1 the loop does not run, so the copy comes back unchanged with lastSwap 0.
		for( p=0; p<dim-1; p++){
	        int max = p; 
	        for( i = p+1; i<dim; i++){
	            // Comparing by abs() picks the candidate in column p with the largest modulus, so
	            // alpha's divisor is as large as available.
	            if( out.coeff[i][p].abs() > out.coeff[max][p].abs()){
	                max = i;
	            }
	        }
	        if (max != p) swap++;
	 
	         // Swap line pointers
	         Complex[] temp = out.coeff[p];
	         out.coeff[p] = out.coeff[max];
	         out.coeff[max] = temp;
	 
	         // Singular or Nearly singular
	         if(out.coeff[p][p].abs() <= EPSILON){
	        	 System.out.println("Matrix is singular or nearly singular"); 
	        	 return null;
	        }
	 
	         for( i=p+1; i<dim; i++){ 
	             Complex alpha = out.coeff[i][p].divides(out.coeff[p][p]); 
	             for( j=p; j<dim; j++)
	                 out.coeff[i][j] = out.coeff[i][j].minus(alpha.times(out.coeff[p][j]));
	           }
	     }
	
		// Set only after a full reduction, so a null return leaves lastSwap from an earlier call.
		lastSwap = swap;
    	return out;
	}
	public MatrixC minus(MatrixC b){
		MatrixC local = new MatrixC(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++)
    			local.coeff[i][j] = this.coeff[i][j].minus(b.coeff[i][j]);
		return	local;
	}
	public MatrixC plus(MatrixC b){
		MatrixC local = new MatrixC(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++)
    			local.coeff[i][j] = this.coeff[i][j].plus(b.coeff[i][j]);
		return	local;
	}
	public MatrixC times(MatrixC b){
		MatrixC local = new MatrixC(this.dim);
    	for(int i =0; i<dim; i++)
    		for(int j = 0; j<dim; j++){
    			local.coeff[i][j] = Complex.Zero();
    			for(int k = 0; k<dim; k++)
    				local.coeff[i][j] = local.coeff[i][j].plus(this.coeff[i][k].times(b.coeff[k][j]));
    		}
		return	local;
	}	
	/**
	 * Returns this itself for p of 1 or less; each further power costs one call to times.
	 */
	public MatrixC power(int p){
		MatrixC local = this;
		for(int i = 1; i<p; i++)
			local = local.times(this);
		return local;
	}
    
    public String toString(){
    	String out="";
    	for(int i =0; i<dim;i++){
    		out+="["+coeff[i][0];
    		for(int j = 1;j<dim;j++){
    			out+="  ,  "+coeff[i][j];
    		}
    		out+="]"+System.lineSeparator();
    	}
    	return out;
    }
}
