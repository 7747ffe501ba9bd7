/*
 * Reads a model text file from the models directory, checks it with the ANTLR-generated STJ parser
 * and, on success, has ModelGenerator write a Java source that is compiled and loaded as the
 * active DataProvider. The parse step also reports error positions to the model editor and pushes
 * solver limits to the solver view. loadAndCompile drives the steps in order: clean, read, parse,
 * compile and load. checkModel reuses the parse step alone. The generated .java and .class files
 * sit in the working directory, named after fileName, which loadData and compileAndLoadData
 * rewrite along the way.
 */
package sytaLix;

import carac.DataProvider;
import carac.SimuParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

import utils.Complex;
import utils.Utils;

import view.ParamsView;
import view.SolverView;

public class LoadModel {
	/***
	 * fileName : file to open, file data is the file content
	 */
	protected static String extension="stj";
	/**
	 * Relative to the working directory; loadData opens dir+fileName+"."+extension, so fileName
	 * "foo" reads "models/foo.stj".
	 */
	protected static String dir="models/";
	protected String fileName, fileData ;
	
	public static String getExtension(){
		return LoadModel.extension;
	}
	public LoadModel(String fileName){
		this.fileName = fileName;
	}
	
	/**
	 * Validates edited text without generating code: fileData is replaced and updateUI is false,
	 * so no source is written and solver settings stay unchanged, though the editor's error marker
	 * is still updated.
	 */
	public boolean checkModel(String model){
		this.fileData=model;
		return this.parseData(false);
	}
	
	/**
	 * Stale generated files are removed first, so a failed compile cannot pick up an old .class.
	 * Each step stops the chain on failure, and a compile failure is reported to the editor with
	 * line -1.
	 */
	public boolean loadAndCompile(){
		this.cleanPath();
		if(! this.loadData()){
			return false;}
		System.out.println("file "+fileName+" found");
		if(!this.parseData(true)){
			return false;}
		System.out.println("file "+fileName+" parsed");
		if(! this.compileAndLoadData()){
			ParamsView.getParamsView().getModelEditor().updateError(true,-1,"compilation error"); 
			this.cleanPath();
			return false;}
			
		System.out.println("file "+fileName+" loaded");
		// The class is already loaded and instantiated by now, so its files can be removed.
		this.cleanPath();
		return true;
	}
	
	protected boolean loadData(){
		// Each line is followed by the platform line separator, including the last one.
		try (BufferedReader br = new BufferedReader(new FileReader(LoadModel.dir+fileName+"."+LoadModel.extension))) {
			StringBuilder sb = new StringBuilder();
		    String line = br.readLine();
	   			    
		    while (line != null){
		        sb.append(line);
		        sb.append(System.lineSeparator());
		        line = br.readLine();
		    }
		    fileData= sb.toString(); 
		    ParamsView.getParamsView().setModelFile(fileName);
		    ParamsView.getParamsView().setModelText(fileData);
		} catch(Exception ex){
			System.out.println(" Warning : (in LoadModel:loadData) : unable to read file : "+ fileName);
			System.out.println(ex.getMessage() );
			return false;
		}
		// Done after reading because the full path was needed to open the file; later steps name
		// the class and files after Utils.last of the '/'-split pieces instead of the path.
		if(fileName.contains("/")){
			fileName = Utils.last(fileName.split("/"));
		}
		return true;		
	}
	
	protected boolean parseData(boolean updateUI){
		CharStream cs =new ANTLRStringStream(fileData.concat(" %EOF"));
		STJParserLexer lexer = new STJParserLexer(cs);
		CommonTokenStream tokens = new CommonTokenStream();
		tokens.setTokenSource(lexer);
		
		STJParserParser parser = new STJParserParser(tokens) ;
		parser.lexer=lexer;
		
		parser.reset();
	
		try {
		parser.testParser();
			if(parser.errorOccured){
				// When the parser gives no usable line, the first line holding the offending token
				// between delimiters is taken, as a 1-based number.
				if(parser.lineErr<1){
					String[] lines = fileData.split("\n");
					for(int i = 0 ;i<lines.length;i++){
						if(containsVar(parser.tokenErr,lines[i])){
							parser.lineErr=i+1;
							break;
						}
					}
				}
				System.err.println("error occured and catched at line : "+parser.lineErr+" ; reason is : "+parser.tokenErr);
				ParamsView.getParamsView().getModelEditor().updateError(true,parser.lineErr,parser.tokenErr); 
				// Thrown only to reach the shared catch, which returns false.
				throw new RecognitionException();
			}
		} catch (RecognitionException ex) {
			System.out.println(" Warning : (in LoadModel:parseData)");
			return false;
		}
		// A clean parse clears the editor's error marker.
		ParamsView.getParamsView().getModelEditor().updateError(false,parser.lineErr,parser.tokenErr); 
		if(updateUI){
			ModelGenerator mg = new ModelGenerator(parser,fileName);
			try {
				mg.writeFile();
			} catch (Exception ex) {
				System.out.println(" Warning : (in LoadModel:parseData)");
				return false;
			}
			this.setSolverParams(parser);
		}
		return true;
	}
	
	/**
	 * Each setting is parsed on its own, and any failure falls back to a default. A min of "-5,2"
	 * gives Complex(-5,2), while a missing or malformed one gives (-20,-20). Max defaults to
	 * (20,20), poly order to 2 and precision to -5. The result is always true.
	 */
	protected boolean setSolverParams(STJParserParser parser){
		String param=parser.min,minr,mini;
		double re,im;
		try{ // min attribute.
			minr= param.split(",")[0];
			mini = param.split(",")[1];
			re = Double.parseDouble(minr);
			im = Double.parseDouble(mini);
			Complex out = new Complex(re,im);
			SolverView.getSolverView().setMin(out);
		} catch (Exception ex){
			SolverView.getSolverView().setMin(new Complex(-20.0,-20.0));
			System.out.println("unable to read min parameter from input file");
			}
		
		param=parser.max;
		try{ // max attribute.
			String maxr= param.split(",")[0];
			String maxi = param.split(",")[1];
			re = Double.parseDouble(maxr);
			im = Double.parseDouble(maxi);
			Complex out = new Complex(re,im);
			SolverView.getSolverView().setMax(out);
		} catch (Exception ex){
			SolverView.getSolverView().setMax(new Complex(20.0,20.0));
			System.out.println("unable to read max parameter from input file");
			}
		
		param=parser.polyorder;
		try{ // polyOrder attribute.
			SolverView.getSolverView().setPolyOrder(Integer.parseInt(param));
		} catch (Exception ex){
			SolverView.getSolverView().setPolyOrder(2);
			System.out.println("unable to read poly order parameter from input file");
		}
		
		param=parser.precision;
		try{ // precision attribute.
			SolverView.getSolverView().setPricision(Integer.parseInt(param));
		} catch (Exception ex){
			SolverView.getSolverView().setPricision(-5);
			System.out.println("unable to read precision parameter from input file");
		}	
		return true;
	}

	protected boolean compileAndLoadData(){
			// Dashes are stripped to match the class name ModelGenerator writes, so "my-model"
			// becomes "mymodel".
			fileName=fileName.replace("-", "");
			File sourceFile = new File( fileName+".java");
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler(); 
			if (compiler == null) {
				System.err.println("You probably launched WelsaLix from a JRE. A JDK is required for dynamic compilation");
				return false;
			}
			// The compiler's return status is not read; a failed compile leaves no .class, so
			// loadClass below throws and false is returned.
			compiler.run(null,null,null,sourceFile.getPath());
			
			try{
				
				// The class path is the working directory, where the source and class files are
				// written.
				String url = new File("").toURI().toURL().toString();
				URL classUrl = new URL(url+"/");
				URL[] classUrls = {classUrl};
				URLClassLoader loader = new URLClassLoader(classUrls);
				Class modelClass = loader.loadClass(fileName);
				// Works because the generated class extends DataProvider and has a public
				// no-argument constructor.
				DataProvider dp = (DataProvider)modelClass.newInstance();
				SimuParams.setDataProvider(dp);
				SimuParams.updateSimuParamsModel();
				return true;
			}
			catch(Exception e){
				e.printStackTrace();	
				return false;
			}
	}
	
	
	/**
	 * Paths are relative to the working directory; delete results are ignored, so missing files do
	 * not matter.
	 */
	protected void cleanPath(){
		File sourceFile = new File( fileName+".java");
		sourceFile.delete();
		sourceFile = new File( fileName+".class");
		sourceFile.delete();		
	}
	/**
	 * True when var appears with one of these delimiters on each side. A newline is appended so a
	 * token at the end of the line matches. For example, var "k" in "x=k*2" matches "=k*". A token
	 * at the very start of a line has no delimiter before it.
	 */
	protected boolean containsVar(String var,String line){
		ArrayList<String> opp = new ArrayList<>();
		opp.add("*");
		opp.add("/");
		opp.add("+");
		opp.add("-");
		opp.add(" ");
		opp.add("(");
		opp.add(")");
		opp.add("=");
		opp.add("\n");
		line=line+"\n";
		String fullChain="";
		for(String before : opp){
			for(String after : opp){
				fullChain=before+var+after;
				if(line.contains(fullChain)){return true;}
			}
		}
		return false;
	}
	public static String getDir() {
		return dir;
	}


}
