/*
 * Turns the model held by a parsed STJParserParser into Java source for a DataProvider subclass
 * named after the model. writeFile opens the file and calls the section writers in turn: fields,
 * constructor with variable map and initial values, pole list, getCara and getCaraAD. The bodies
 * are built by pasting the parser's variable names and value expressions as text. getCaraAD is
 * derived from the getCara text by string substitution, so both share the same equation logic.
 * declaredLocalVar tracks which locals a getCara body has already declared.
 */
package sytaLix;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class ModelGenerator {

	STJParserParser parser;
	String name;
	/**
	 * Names already declared as locals in the getCara body being built; cleared at the start of
	 * each build.
	 */
	protected List<String> declaredLocalVar;
	
	public ModelGenerator(STJParserParser parser,String name){
		this.parser=parser;
		// Dashes are stripped so the name is a valid class name matching the one LoadModel
		// compiles.
		this.name = name.replace("-","");
		this.declaredLocalVar=new ArrayList<>();
	}
	
	public void writeFile() throws Exception{
		// Written to the working directory in UTF-8, where LoadModel compiles it from.
		PrintWriter writer = new PrintWriter(this.name+".java", "UTF-8");
		writer.println( "import carac.DataProvider; ");
		writer.println( "import java.util.ArrayList;");
		writer.println( "import java.util.HashMap;");
		writer.println( "import java.util.List;");
		writer.println( "import java.util.Map;");
		writer.println( "import utils.MatrixC;");
		writer.println( "import utils.MatrixAD;");
		writer.println( "import utils.Complex;");
		writer.println( "import utils.ComplexAD;");
		writer.println( "import utils.Var;");
		writer.println( "");
		writer.println( "    public class "+name+" extends DataProvider {");
		writer.println( "");
		
		
		this.writeVars(writer);
		
		this.writeConstrAndSetters(writer);
		
		this.writePolesGetter(writer);
		
		this.WriteGetCara(writer);
		
		this.WriteGetCaraAD(writer);
		
		writer.println( "}");
		
		writer.close();
	}
	
	protected void writeVars(PrintWriter buf){
		
		buf.println( "");
		buf.println("//user settable");
		// declare elements
		for(String group : this.parser.vars.keySet()){
			for(ParseVar var : this.parser.vars.get(group)){
				// One public Complex field per variable across all groups, so the host can set
				// each one by name.
				buf.println( " public  Complex "+var.getName()+";");
			}
		}
		buf.println("");
		buf.println("//autocalculated");
		//declare dependency
		for(ParseVar var : this.parser.deps){
			buf.println( "   Complex "+var.getName()+";");
		}
		buf.println( "");
		buf.println( "");
		buf.println( "   protected Complex I = Complex.I();");
		buf.println( "   protected ComplexAD Iad = ComplexAD.I();");
		buf.println( "   protected Complex negI = Complex.neg(Complex.I());");
		buf.println( "   protected Complex One = Complex.One();");
		buf.println( "   protected Complex ZERO = new Complex(0,0);");
		buf.println( "");
	}
	
	protected void writePolesGetter(PrintWriter buf){
		buf.println();
		buf.println( "   public List<Complex> getPoles() {");
		buf.println( "       List<Complex> poles = new ArrayList<>();");
		for(ParseVar var : this.parser.poles){
			// Each pole's value text is pasted as an argument expression.
			buf.println( "   poles.add( "+var.getValue()+");");}
	
		buf.println( "  return poles;");
		buf.println( "   }");
		buf.println( "   ");
	}
		
	protected void writeConstrAndSetters(PrintWriter buf){
		buf.println();
		buf.println( "   public "+this.name+"() {");	
		// initVar ends with calcConst, so dependent values are computed from the initial values
		// before the map is built.
		buf.println( "       this.initVar();");
		buf.println( "       this.setVarMap();");
		buf.println( "   }");
		buf.println( "");
		buf.println( "");
		buf.println( "   protected final void setVarMap(){");
		buf.println( "       varsMap = new HashMap<>();");
		for(String group : this.parser.vars.keySet()){
			buf.println( "//   "+group+" : ");
			buf.println( "       varsMap.put(\""+group+"\", new ArrayList<Var>());");
			for(ParseVar var : this.parser.vars.get(group)){
				// Each entry is a Var holding the field's name and 0, grouped under the same keys
				// as the parser.
				buf.println( "       varsMap.get(\""+group+"\").add( new Var(\""+var.getName()+"\",0));");
			}
		}
		buf.println( "   }");
		buf.println( );
		buf.println( "   protected final void initVar() {");
		//eqTag
		if(this.parser.eqs.keySet().size()==1){
			buf.println( "eqTags.add(\"main\");");
		}
		else{
			for(String group :this.parser.eqs.keySet()){
				if(group!="main"){
				buf.println( "eqTags.add(\""+group+"\");");}
			}
		}
		  
		
		for(String group : this.parser.vars.keySet()){
			for(ParseVar var : this.parser.vars.get(group)){
				// The value text becomes the real part with imaginary part 0, so value "3.5" emits
				// new Complex(3.5,0).
				buf.println( "   "+var.getName()+" = new Complex("+var.getValue()+",0);");
			}
		}
		buf.println( "  this.calcConst();");
		buf.println( "   }");
		buf.println( );
		buf.println( " @Override");
		buf.println( "   public void calcConst() {");
		for(ParseVar var : this.parser.deps){
			// Dependencies are assigned in the parser's order, so one can use those set before it.
			buf.println( "   "+var.getName()+" = "+var.getValue()+";");}
		buf.println( "   }");
		buf.println( );
	}
	
	protected void WriteGetCara(PrintWriter buf){
		buf.print(this.getGetCara());
	}
	
	protected void WriteGetCaraAD(PrintWriter buf){
		String gc=this.getGetCara().toString();
		// For example, "public Complex getCara(Complex c_in) {" becomes "public ComplexAD
		// getCara(ComplexAD c_in) {", which the next replacements turn into getCaraAD taking a
		// plain Complex. That input is wrapped as ComplexAD(c__in, Complex.One()).
		gc=gc.replace("Complex", "ComplexAD");
		gc=gc.replace("MatrixC", "MatrixAD");
		gc=gc.replaceAll("\\bI\\b", "Iad");
		gc= gc.replace("getCara(ComplexAD c_in) {", "getCaraAD(Complex c__in){ \n           ComplexAD c_in = new ComplexAD(c__in,Complex.One());");
		buf.println(gc);
		
	}
	
	protected StringBuilder getGetCara(){
		
		this.declaredLocalVar.clear();
		StringBuilder buf = new StringBuilder();
		String ls = System.lineSeparator();
		buf.append("@Override "+ls);
		buf.append("   public Complex getCara(Complex c_in) {"+ls);
		
		//Handle equation main
		if(this.parser.eqs.containsKey("main")){
			for(ParseVar var : this.parser.eqs.get("main")){
				// The "_returns" entry becomes the method's return statement.
				if(var.getName()=="_returns"){
					buf.append("   return "+var.getValue()+" ;"+ls);
				}
				else {
				if(var.getKind()=="Complex"){
					// The first assignment to a name declares the local, and later ones only
					// reassign it.
					if(!this.declaredLocalVar.contains(var.getName())){
					buf.append("   "+var.getKind()+" "+var.getName()+" = "+var.getValue()+" ;"+ls);
					this.declaredLocalVar.add(var.getName());}
					else
					{
						buf.append("   "+var.getName()+" = "+var.getValue()+" ;"+ls);
					}}
				if (var.getKind()=="Matrix"){
					
					// For a literal such as "[a:b];[c:d]", rows are split on ';' and entries on
					// ':' after dropping brackets. This emits new MatrixC(2) and setCoef(1,1,a),
					// (1,2,b), (2,1,c), (2,2,d), with 1-based indices and the row count as size.
					if(var.getValue().contains("[")){
						String[] pieces = var.getValue().split(";");
						buf.append("    "+(this.declaredLocalVar.contains(var.getName()) ? "" : "MatrixC ")+var.getName()+" = new MatrixC("+pieces.length+");"+ls);
						this.declaredLocalVar.add(var.getName());
						int i=0;
						int j=0;
						for(String st : pieces){
							i++;
							st= st.replace("[","");
							st= st.replace("]","");
							String[] data = st.split (":");
							j=0;
							for(String d : data){
								j++;
								buf.append("       "+var.getName()+".setCoef("+i+","+j+","+d+");"+ls);
							}
						}
						// Skips the non-literal branch below.
						continue;
					}
					if(!this.declaredLocalVar.contains(var.getName())){
					// A non-literal value is passed as text to the MatrixC constructor.
					buf.append("    MatrixC "+var.getName()+" = new MatrixC("+var.getValue()+");"+ls);
					this.declaredLocalVar.add(var.getName());}
					else {
						buf.append("    "+var.getName()+"  = new MatrixC("+var.getValue()+");"+ls);
					}
				}
			}
			}
		}
		
		//Handle other eqs.
		if(this.parser.eqs.keySet().size()>2){//then more than one eq was found.
			buf.append("   switch(eqTag){");
			for(String group : parser.eqs.keySet()){
				if(!"main".equals(group)){
				buf.append("       case \""+group+"\":{"+ls);
				for(ParseVar var : parser.eqs.get(group)){
					buf.append("           return "+var.getValue()+";"+ls);}
					buf.append("       }"+ls);
				}}
			buf.append("      }"+ls);
			buf.append("   return null;"+ls);
		}
		else{ // only one equation (outside of main) was found
			// Otherwise each entry of the non-main groups becomes a direct return statement.
			for(String group : this.parser.eqs.keySet()){
				if(!"main".equals(group)){
				for(ParseVar var : parser.eqs.get(group)){
					buf.append("           return "+var.getValue()+";"+ls);
				}
			}}
		}		
		
		buf.append("   }"+ls);
		
		return buf;
		
	}
	
	
	
	
	
}
