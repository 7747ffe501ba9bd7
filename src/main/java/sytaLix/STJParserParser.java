package sytaLix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

public class STJParserParser extends Parser {
    /**
     * Names indexed by token type, so position i holds the name of the constant whose value is i;
     * for example index 4 is "COMMA" and index 36 is "WS". The first four entries fill the slots
     * the runtime reserves below the first grammar token. getTokenNames hands this array to the
     * base recognizer for building error messages, so it must stay in step with the constants
     * below.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "COMMA", "DEP", "DIEZE", "DIVIDE", "EQU", "EQUAL", "EXPONENT", "EoF", "FLOAT", "FUNC", "FallThrough", "ID", "LEFTB", "LEFTBK", "MATFUNC", "MATID", "MAX", "MIN", "MINUS", "MUL", "OPTLABEL", "PLUS", "POLELABEL", "POLYORDER", "PRECISION", "PUISS", "RETURNS", "RIGHTB", "RIGHTBK", "ROOT", "SEMI", "VAR", "WS"
    };

    /**
     * EOF is the runtime's end-of-stream type and differs from EoF (11), a grammar token that
     * testParser must match explicitly before the input ends.
     */
    public static final int EOF=-1;
    /**
     * Several decisions compare lookahead against ranges rather than single values, for example
     * LA>=MATFUNC && LA<=MATID, LA>=MAX && LA<=MIN and LA>=FLOAT && LA<=FUNC. Those pairs must
     * therefore stay adjacent (18/19, 20/21, 12/13). Renumbering the constants, or the lexer types
     * they mirror, would change which tokens those tests accept and would also invalidate the
     * FOLLOW bit sets at the end of the class.
     */
    public static final int COMMA=4;
    public static final int DEP=5;
    public static final int DIEZE=6;
    public static final int DIVIDE=7;
    public static final int EQU=8;
    public static final int EQUAL=9;
    public static final int EXPONENT=10;
    public static final int EoF=11;
    public static final int FLOAT=12;
    public static final int FUNC=13;
    public static final int FallThrough=14;
    public static final int ID=15;
    public static final int LEFTB=16;
    public static final int LEFTBK=17;
    public static final int MATFUNC=18;
    public static final int MATID=19;
    public static final int MAX=20;
    public static final int MIN=21;
    public static final int MINUS=22;
    public static final int MUL=23;
    public static final int OPTLABEL=24;
    public static final int PLUS=25;
    public static final int POLELABEL=26;
    public static final int POLYORDER=27;
    public static final int PRECISION=28;
    public static final int PUISS=29;
    public static final int RETURNS=30;
    public static final int RIGHTB=31;
    public static final int RIGHTBK=32;
    public static final int ROOT=33;
    public static final int SEMI=34;
    public static final int VAR=35;
    public static final int WS=36;


    /**
     * This parser imports no other grammars, so the delegate list is empty.
     */
    public Parser[] getDelegates() {
        return new Parser[] {};
    }


    /**
     * Starting with a new shared state gives this parser its own follow stack and error-recovery
     * flag.
     */
    public STJParserParser(TokenStream input) {
        this(input, new RecognizerSharedState());
    }
    /**
     * Passing an existing state lets several recognizers share one follow stack and error-recovery
     * flag.
     */
    public STJParserParser(TokenStream input, RecognizerSharedState state) {
        super(input, state);
    }


    public String[] getTokenNames() { return STJParserParser.tokenNames; }
    public String getGrammarFileName() { return "/Users/user/Dropbox/WelsaLix/antlr/STJParser.g"; }



    /**
     * Maps each variable group name to its variables in declaration order. Keys are created only
     * by addGroupVar, and the flat VAR form uses the key "main".
     */
    public Map<String,List<ParseVar>> vars =  new HashMap<String,List<ParseVar>>();
    /**
     * Key that addVar appends under. addGroupVar sets it and addVar looks it up in vars, so a
     * group must be opened before any variable is added.
     */
    protected String groupToFillVar ="";
    /**
     * Key that addEqs and addMatEqs append under. equations() creates a list under it before
     * reading statements, and addGroupEq switches it to each named group in turn.
     */
    protected String groupToFillEq ="main";
    /**
     * Pole expressions in input order, each stored under the fixed name "pol" with type "Complex".
     */
    public List<ParseVar> poles =new ArrayList<ParseVar>();
    /**
     * Dependant definitions in input order, each typed "Complex".
     */
    public List<ParseVar> deps =new ArrayList<ParseVar>();
    /**
     * Equation statements per group; besides assignments, a group may hold a "_returns" entry
     * carrying its returned expression.
     */
    public Map<String,List<ParseVar>> eqs = new HashMap<String,List<ParseVar>>();
    /**
     * Default "real,imaginary" pair. A MIN option replaces it with its two signed numbers joined
     * by a comma, e.g. MIN EQUAL MINUS 1.5 COMMA 2 gives "-1.5,2".
     */
    public String min="-20,-20";
    /**
     * Same pair format as min; a MAX option replaces it.
     */
    public String max="20,20";
    /**
     * Holds the FLOAT token text of a POLYORDER option. reset leaves min, max, polyorder and
     * precision untouched, so values from one parse carry into the next unless the new input
     * overwrites them.
     */
    public String polyorder="2";
    /**
     * Signed number text from a PRECISION option, e.g. PRECISION EQUAL MINUS 8 gives "-8".
     */
    public String precision="-5";


    /**
     * Set by reportError for syntax errors and by checkVar for undeclared identifiers. Neither one
     * stops the parse, so callers read this flag after testParser returns.
     */
    public boolean errorOccured=false;
    /**
     * Line and column of the most recent error. checkVar writes -1 to both, which tells an
     * undeclared-name error apart from a syntax error.
     */
    public int lineErr;
    public int charErr;
    /**
     * Text of the offending token, or the undeclared identifier itself when checkVar recorded the
     * error.
     */
    public String tokenErr;

    public STJParserLexer lexer;

    /**
     * Identifiers that an ID inside an expression may name. Declarations append to it while
     * parsing, so a name is accepted only after the statement that declares it has been read. A
     * repeated declaration appends the name again, which contains() does not mind.
     */
    public List<String> knownVariables= new ArrayList<String>();

    /**
     * Prepares the parser for a new input. It empties each collected list and map and clears the
     * error flag, then seeds the two names that expressions may use without declaring them. The
     * option strings, groupToFillVar and the error position fields are left as they were.
     */
    public void reset()
    {
        vars.clear();
        deps.clear();
        poles.clear();
        eqs.clear();
        // equations() creates its first list under this key. Restoring it keeps the main
        // statements from landing in whatever named group the previous parse ended on.
        groupToFillEq="main";
        errorOccured=false;
        knownVariables.clear();
        knownVariables.add("I");
        knownVariables.add("c_in");
    }
    @Override
    public void reportError(RecognitionException e)
    {
        // The base class does its usual reporting first. The position fields are then overwritten,
        // so after several errors only the last one's line, column and token remain, while
        // errorOccured stays true until reset.
        super.reportError(e);

        errorOccured=true;
        lineErr = e.line;
        charErr=e.charPositionInLine;
        tokenErr=e.token.getText();
    }

    /**
     * HashMap.put replaces any list already under this name, so repeating a group name drops the
     * variables declared under it earlier. The name also becomes the target of the following
     * addVar calls.
     */
    protected void addGroupVar(String in)
    {
        vars.put(in, new ArrayList<ParseVar>());
        groupToFillVar=in;
    }
    /**
     * Uses the same replace-then-select pattern for equation groups, so a repeated function name
     * keeps only its latest statements.
     */
    protected void addGroupEq(String in)
    {
        eqs.put(in, new ArrayList<ParseVar>());
        groupToFillEq=in;
    }
    /**
     * The parameter order differs from the ParseVar constructor's: value and type are swapped when
     * passed, giving (name, type, value). variables() always passes "double" as the type.
     */
    protected void addVar(String in, String value,String type)
    {
        vars.get(groupToFillVar).add(new ParseVar(in,type,value));
    }
    /**
     * Dependants and poles go into flat lists rather than groups, so groupToFillVar and
     * groupToFillEq do not affect them.
     */
    protected void addDep(String in,String value)
    {
        deps.add(new ParseVar(in,"Complex",value));
    }
    protected void addPole(String in,String value)
    {
        poles.add(new ParseVar(in,"Complex",value));
    }
    /**
     * Appends to whichever equation group is current. It is used both for assignments and for the
     * "_returns" entries.
     */
    protected void addEqs(String in,String value)
    {
        eqs.get(groupToFillEq).add(new ParseVar(in,"Complex",value));
    }
    /**
     * Differs from addEqs only in the "Matrix" type tag.
     */
    protected void addMatEqs(String in,String value)
    {
        eqs.get(groupToFillEq).add(new ParseVar(in,"Matrix",value));
    }

    /**
     * var() calls this for each scalar identifier at the moment it is read and ignores the result.
     * The identifier text still goes into the expression and parsing continues; only the error
     * fields change. Example: after reset, "c_in" passes, while "x" fails unless a VAR, DEP or EQU
     * statement declaring x was parsed earlier.
     */
    public boolean checkVar(String id)
    {
        if(!knownVariables.contains(id))
        {
            errorOccured=true;
            //there is an error but we are sure it is not a syntax one so we have a fake coordinate
            lineErr=-1;
            charErr=-1;
            tokenErr=id;

            return false;
        }
        return true;
    }


    // $ANTLR start "testParser"
    // testParser : ( label )* equations EoF ;
    public final void testParser() throws RecognitionException {
        // Each rule method catches its own RecognitionException, reports it and calls recover,
        // which skips tokens using the follow stack. The failure therefore never reaches the
        // caller, and errorOccured is the only signal.
        try {
            {
            loop1:
            do {
                // Any number of sections may come before the equations, in any order and with
                // repeats, e.g. VAR, OPTLABEL, VAR. The loop ends at the first token that opens
                // none of the four sections.
                int alt1=2;
                int LA1_0 = input.LA(1);

                if ( (LA1_0==DEP||LA1_0==OPTLABEL||LA1_0==POLELABEL||LA1_0==VAR) ) {
                    alt1=1;
                }


                switch (alt1) {
            	case 1 :
            	    {
            	    // pushFollow records which tokens may follow the sub-rule, so recover can
            	    // resynchronize after an error inside it. The matching state._fsp-- after the
            	    // call pops that entry. Every sub-rule call in this class is bracketed this
            	    // way, which keeps the stack balanced.
            	    pushFollow(FOLLOW_label_in_testParser82);
            	    label();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    break loop1;
                }
            } while (true);


            // The equations section is mandatory and must follow all label sections. A section
            // placed after it makes the EoF match fail.
            pushFollow(FOLLOW_equations_in_testParser92);
            equations();

            state._fsp--;


            // Matches the grammar's own EoF token, so the token stream must end with that token
            // and not just the runtime end marker.
            match(input,EoF,FOLLOW_EoF_in_testParser104);  

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "testParser"


    // $ANTLR start "label"
    // label : variables | dependants | optLabel | poleLabel ;
    public final void label() throws RecognitionException {
        try {
            // One token of lookahead picks the section. testParser calls label only when the token
            // is one of these four, so the NoViableAltException branch is reached only if label is
            // invoked some other way.
            int alt2=4;
            switch ( input.LA(1) ) {
            case VAR:
                {
                alt2=1;
                }
                break;
            case DEP:
                {
                alt2=2;
                }
                break;
            case OPTLABEL:
                {
                alt2=3;
                }
                break;
            case POLELABEL:
                {
                alt2=4;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 2, 0, input);

                throw nvae;

            }

            switch (alt2) {
                case 1 :
                    {
                    pushFollow(FOLLOW_variables_in_label118);
                    variables();

                    state._fsp--;


                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_dependants_in_label122);
                    dependants();

                    state._fsp--;


                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_optLabel_in_label126);
                    optLabel();

                    state._fsp--;


                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_poleLabel_in_label131);
                    poleLabel();

                    state._fsp--;


                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "label"


    // $ANTLR start "poleLabel"
    // poleLabel : POLELABEL SEMI ( poleDecFirst ( poleDecOthers )* ( COMMA )? )? ;
    public final void poleLabel() throws RecognitionException {
        try {
            {
            match(input,POLELABEL,FOLLOW_POLELABEL_in_poleLabel143); 

            match(input,SEMI,FOLLOW_SEMI_in_poleLabel145);  

            int alt5=2;
            int LA5_0 = input.LA(1);

            // These are the tokens that can start an expression (FLOAT, FUNC, ID, LEFTB, MATFUNC,
            // MATID, MINUS). If the token after POLELABEL SEMI is none of them, the section is
            // empty and no pole is added.
            if ( (LA5_0==FLOAT||LA5_0==FUNC||LA5_0==ID||LA5_0==LEFTB||(LA5_0>=MATFUNC && LA5_0<=MATID)||LA5_0==MINUS) ) {
                alt5=1;
            }
            switch (alt5) {
                case 1 :
                    {
                    pushFollow(FOLLOW_poleDecFirst_in_poleLabel151);
                    poleDecFirst();

                    state._fsp--;


                    loop3:
                    do {
                        int alt3=2;
                        int LA3_0 = input.LA(1);

                        // A comma continues the list only when the token after it can start
                        // another expression, which needs a second token of lookahead. Otherwise
                        // the comma counts as trailing and is left for the optional match below.
                        // Example: 1 COMMA 2 COMMA yields poles 1 and 2, and the last comma is
                        // consumed by that later match.
                        if ( (LA3_0==COMMA) ) {
                            int LA3_1 = input.LA(2);

                            if ( (LA3_1==FLOAT||LA3_1==FUNC||LA3_1==ID||LA3_1==LEFTB||(LA3_1>=MATFUNC && LA3_1<=MATID)||LA3_1==MINUS) ) {
                                alt3=1;
                            }


                        }


                        switch (alt3) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_poleDecOthers_in_poleLabel153);
                    	    poleDecOthers();

                    	    state._fsp--;


                    	    }
                    	    break;

                    	default :
                    	    break loop3;
                        }
                    } while (true);


                    int alt4=2;
                    int LA4_0 = input.LA(1);

                    // At most one trailing comma is consumed; a second one is left unmatched and
                    // reaches testParser's loop.
                    if ( (LA4_0==COMMA) ) {
                        alt4=1;
                    }
                    switch (alt4) {
                        case 1 :
                            {
                            match(input,COMMA,FOLLOW_COMMA_in_poleLabel156);  

                            }
                            break;

                    }


                    }
                    break;

            }


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "poleLabel"


    // $ANTLR start "poleDecFirst"
    // poleDecFirst : val= sumExp ;
    public final void poleDecFirst() throws RecognitionException {
        // Holds null until sumExp returns. Because sumExp recovers from its own errors, whatever
        // string it returns is still added as a pole.
        String val =null;

        try {
            {
            pushFollow(FOLLOW_sumExp_in_poleDecFirst176);
            val=sumExp();

            state._fsp--;


             // Each pole is stored under the same name "pol", so only its list position tells
             // poles apart.
             addPole("pol",val); 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "poleDecFirst"


    // $ANTLR start "poleDecOthers"
    // poleDecOthers : COMMA val= sumExp ;
    public final void poleDecOthers() throws RecognitionException {
        String val =null;

        try {
            {
            // The separating comma belongs to this rule, which is why poleLabel checks the token
            // after a comma before calling it.
            match(input,COMMA,FOLLOW_COMMA_in_poleDecOthers192);  

            pushFollow(FOLLOW_sumExp_in_poleDecOthers196);
            val=sumExp();

            state._fsp--;


             addPole("pol",val); 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "poleDecOthers"


    // $ANTLR start "optLabel"
    // optLabel : OPTLABEL SEMI ( opt )* ;
    public final void optLabel() throws RecognitionException {
        try {
            {
            match(input,OPTLABEL,FOLLOW_OPTLABEL_in_optLabel214); 

            match(input,SEMI,FOLLOW_SEMI_in_optLabel216);  

            loop6:
            do {
                int alt6=2;
                int LA6_0 = input.LA(1);

                // The accepted start tokens are DIEZE, MAX..MIN and POLYORDER..PRECISION, tested
                // as adjacent ranges. The loop ends at the first other token and returns to
                // testParser without an error at this level, even if that token is unexpected.
                if ( (LA6_0==DIEZE||(LA6_0>=MAX && LA6_0<=MIN)||(LA6_0>=POLYORDER && LA6_0<=PRECISION)) ) {
                    alt6=1;
                }


                switch (alt6) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_opt_in_optLabel220);
            	    opt();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    break loop6;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "optLabel"


    // $ANTLR start "opt"
    // opt : MIN EQUAL mr= signedFloat COMMA mi= signedFloat | MAX EQUAL mr= signedFloat COMMA mi= signedFloat | POLYORDER EQUAL is= FLOAT | PRECISION EQUAL sf= signedFloat | comment ;
    public final void opt() throws RecognitionException {
        Token is=null;
        String mr =null;

        String mi =null;

        String sf =null;


        try {
            int alt7=5;
            // optLabel enters opt only after its own start-token check, so the default branch here
            // is reached only by a direct call.
            switch ( input.LA(1) ) {
            case DIEZE:
                {
                alt7=5;
                }
                break;
            case MAX:
                {
                alt7=2;
                }
                break;
            case MIN:
                {
                alt7=1;
                }
                break;
            case POLYORDER:
                {
                alt7=3;
                }
                break;
            case PRECISION:
                {
                alt7=4;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 7, 0, input);

                throw nvae;

            }

            switch (alt7) {
                case 1 :
                    {
                    match(input,MIN,FOLLOW_MIN_in_opt238);  

                    match(input,EQUAL,FOLLOW_EQUAL_in_opt240);  

                    pushFollow(FOLLOW_signedFloat_in_opt245);
                    mr=signedFloat();

                    state._fsp--;


                    match(input,COMMA,FOLLOW_COMMA_in_opt247);  

                    pushFollow(FOLLOW_signedFloat_in_opt251);
                    mi=signedFloat();

                    state._fsp--;


                     // Signs come through signedFloat, so MIN EQUAL MINUS 20 COMMA PLUS 5 gives
                     // "-20,5": a leading plus is dropped.
                     min=mr+","+mi; 

                    }
                    break;
                case 2 :
                    {
                    match(input,MAX,FOLLOW_MAX_in_opt261);  

                    match(input,EQUAL,FOLLOW_EQUAL_in_opt263);  

                    pushFollow(FOLLOW_signedFloat_in_opt268);
                    mr=signedFloat();

                    state._fsp--;


                    match(input,COMMA,FOLLOW_COMMA_in_opt270);  

                    pushFollow(FOLLOW_signedFloat_in_opt274);
                    mi=signedFloat();

                    state._fsp--;


                     // A MAX option replaces the default in the same way; a repeated MIN or MAX
                     // simply overwrites the earlier value.
                     max=mr+","+mi; 

                    }
                    break;
                case 3 :
                    {
                    match(input,POLYORDER,FOLLOW_POLYORDER_in_opt284);  

                    match(input,EQUAL,FOLLOW_EQUAL_in_opt286);  

                    // POLYORDER accepts only a bare FLOAT token, without the sign that signedFloat
                    // would allow.
                    is=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_opt290);  

                     // match returns the consumed token, so the literal is stored exactly as
                     // written, e.g. "3".
                     polyorder=(is!=null?is.getText():null); 

                    }
                    break;
                case 4 :
                    {
                    match(input,PRECISION,FOLLOW_PRECISION_in_opt300);  

                    match(input,EQUAL,FOLLOW_EQUAL_in_opt302);  

                    pushFollow(FOLLOW_signedFloat_in_opt306);
                    sf=signedFloat();

                    state._fsp--;


                     // A repeated PRECISION option overwrites the earlier one.
                     precision=sf; 

                    }
                    break;
                case 5 :
                    {
                    // Comments may sit between options because the optLabel loop re-enters opt for
                    // each DIEZE.
                    pushFollow(FOLLOW_comment_in_opt315);
                    comment();

                    state._fsp--;


                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "opt"


    // $ANTLR start "variables"
    // variables : VAR SEMI ( ( id= ID SEMI ( id= ID EQUAL val= signedFloat | comment )+ )+ | id= ID EQUAL val= signedFloat ( id= ID EQUAL val= signedFloat | comment )* | comment | ) ;
    public final void variables() throws RecognitionException {
        Token id=null;
        String val =null;

        try {
            {
            match(input,VAR,FOLLOW_VAR_in_variables339);  

            match(input,SEMI,FOLLOW_SEMI_in_variables341);  

            // ID SEMI opens named groups, ID EQUAL fills the implicit "main" group
            int alt11=4;
            // Two tokens of lookahead are needed because both the grouped and the flat form begin
            // with ID; the second token, SEMI or EQUAL, decides between them. An ID followed by
            // anything else, or any other first token, leaves alt11 at 4. That is the empty
            // alternative, which consumes nothing.
            int LA11_0 = input.LA(1);

            if ( (LA11_0==ID) ) {
                int LA11_1 = input.LA(2);

                if ( (LA11_1==SEMI) ) {
                    alt11=1;
                }
                else if ( (LA11_1==EQUAL) ) {
                    alt11=2;
                }
            }
            else if ( (LA11_0==DIEZE) ) {
                alt11=3;
            }
            switch (alt11) {
                case 1 :
                    {
                    // The outer loop runs once per group header (ID SEMI); cnt9 requires at least
                    // one header.
                    int cnt9=0;
                    loop9:
                    do {
                        int alt9=2;
                        int LA9_0 = input.LA(1);

                        if ( (LA9_0==ID) ) {
                            alt9=1;
                        }


                        switch (alt9) {
                    	case 1 :
                    	    {
                    	    // The header's name becomes the current group before its entries are
                    	    // read, so each following assignment lands in that group.
                    	    id=(Token)match(input,ID,FOLLOW_ID_in_variables361); 

                    	    match(input,SEMI,FOLLOW_SEMI_in_variables363);  

                    	     addGroupVar((id!=null?id.getText():null)); 

                    	    int cnt8=0;
                    	    loop8:
                    	    do {
                    	        int alt8=3;
                    	        int LA8_0 = input.LA(1);

                    	        // An entry must be ID followed by EQUAL. An ID followed by SEMI is
                    	        // the next group's header, so alt8 stays 3 and this inner loop
                    	        // ends. Example: ID(g1) SEMI ID(a) EQUAL FLOAT(1) ID(g2) SEMI
                    	        // ID(b) EQUAL FLOAT(2) gives vars {g1:[a], g2:[b]}.
                    	        if ( (LA8_0==ID) ) {
                    	            int LA8_2 = input.LA(2);

                    	            if ( (LA8_2==EQUAL) ) {
                    	                alt8=1;
                    	            }
                    	        }
                    	        else if ( (LA8_0==DIEZE) ) {
                    	            alt8=2;
                    	        }


                    	        switch (alt8) {
                    	    	case 1 :
                    	    	    {
                    	    	    id=(Token)match(input,ID,FOLLOW_ID_in_variables378); 

                    	    	    match(input,EQUAL,FOLLOW_EQUAL_in_variables380);  

                    	    	    pushFollow(FOLLOW_signedFloat_in_variables385);
                    	    	    val=signedFloat();

                    	    	    state._fsp--;


                    	    	     // The name is registered in knownVariables before it is
                    	    	     // stored, so expressions in later sections may refer to it.
                    	    	     // Values here are signed literals only, tagged "double".
                    	    	     knownVariables.add((id!=null?id.getText():null));addVar((id!=null?id.getText():null),val,"double"); 
                    	    	    }
                    	    	    break;
                    	    	case 2 :
                    	    	    {
                    	    	    pushFollow(FOLLOW_comment_in_variables395);
                    	    	    comment();

                    	    	    state._fsp--;


                    	    	    }
                    	    	    break;

                    	    	default :
                    	    	    // Every group needs at least one entry or comment. ID(g1) SEMI
                    	    	    // ID(g2) SEMI raises EarlyExitException at g2 because cnt8 is
                    	    	    // still 0 there.
                    	    	    if ( cnt8 >= 1 ) break loop8;
                    	                EarlyExitException eee =
                    	                    new EarlyExitException(8, input);
                    	                throw eee;
                    	        }
                    	        cnt8++;
                    	    } while (true);


                    	    }
                    	    break;

                    	default :
                    	    // Exits once no further header follows; the first pass cannot reach
                    	    // the exception because alt11 was chosen on seeing an ID.
                    	    if ( cnt9 >= 1 ) break loop9;
                                EarlyExitException eee =
                                    new EarlyExitException(9, input);
                                throw eee;
                        }
                        cnt9++;
                    } while (true);


                    }
                    break;
                case 2 :
                    {
                    id=(Token)match(input,ID,FOLLOW_ID_in_variables424); 

                    match(input,EQUAL,FOLLOW_EQUAL_in_variables426);  

                    pushFollow(FOLLOW_signedFloat_in_variables431);
                    val=signedFloat();

                    state._fsp--;


                     // The flat form writes to "main". It names that group and creates it through
                     // addGroupVar, which replaces any "main" list left by an earlier VAR section,
                     // and then stores the first assignment.
                     knownVariables.add((id!=null?id.getText():null)); groupToFillVar="main"; addGroupVar(groupToFillVar); addVar((id!=null?id.getText():null),val,"double"); 

                    loop10:
                    do {
                        int alt10=3;
                        int LA10_0 = input.LA(1);

                        // Here any ID enters the assignment branch and must be followed by EQUAL.
                        // A group header (ID SEMI) therefore cannot follow flat assignments: the
                        // EQUAL match fails and recovery takes over.
                        if ( (LA10_0==ID) ) {
                            alt10=1;
                        }
                        else if ( (LA10_0==DIEZE) ) {
                            alt10=2;
                        }


                        switch (alt10) {
                    	case 1 :
                    	    {
                    	    id=(Token)match(input,ID,FOLLOW_ID_in_variables449); 

                    	    match(input,EQUAL,FOLLOW_EQUAL_in_variables451);  

                    	    pushFollow(FOLLOW_signedFloat_in_variables456);
                    	    val=signedFloat();

                    	    state._fsp--;


                    	     knownVariables.add((id!=null?id.getText():null)); addVar((id!=null?id.getText():null),val,"double"); 

                    	    }
                    	    break;
                    	case 2 :
                    	    {
                    	    pushFollow(FOLLOW_comment_in_variables464);
                    	    comment();

                    	    state._fsp--;


                    	    }
                    	    break;

                    	default :
                    	    break loop10;
                        }
                    } while (true);


                    }
                    break;
                case 3 :
                    {
                    // This form accepts a single comment and nothing more in the section.
                    pushFollow(FOLLOW_comment_in_variables480);
                    comment();

                    state._fsp--;


                    }
                    break;

            }


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "variables"


    // $ANTLR start "dependants"
    // dependants : DEP SEMI ( id= ID EQUAL val= sumExp | comment )* ;
    public final void dependants() throws RecognitionException {
        Token id=null;
        String val =null;

        try {
            {
            match(input,DEP,FOLLOW_DEP_in_dependants529);  

            match(input,SEMI,FOLLOW_SEMI_in_dependants531);  

            loop12:
            do {
                int alt12=3;
                int LA12_0 = input.LA(1);

                // ID starts a definition and DIEZE a comment; any other token ends the section.
                if ( (LA12_0==ID) ) {
                    alt12=1;
                }
                else if ( (LA12_0==DIEZE) ) {
                    alt12=2;
                }


                switch (alt12) {
            	case 1 :
            	    {
            	    id=(Token)match(input,ID,FOLLOW_ID_in_dependants559); 

            	    match(input,EQUAL,FOLLOW_EQUAL_in_dependants561);  

            	    pushFollow(FOLLOW_sumExp_in_dependants565);
            	    val=sumExp();

            	    state._fsp--;


            	     // The name is registered only after its expression has been parsed. A
            	     // dependant may therefore use variables and earlier dependants, but checkVar
            	     // reports a reference to itself. Example: ID(d1) EQUAL x ... followed by
            	     // ID(d2) EQUAL d1 ... is accepted when x is known.
            	     knownVariables.add((id!=null?id.getText():null)); addDep((id!=null?id.getText():null),val); 

            	    }
            	    break;
            	case 2 :
            	    {
            	    pushFollow(FOLLOW_comment_in_dependants572);
            	    comment();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    break loop12;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "dependants"


    // $ANTLR start "equations"
    // equations : EQU SEMI ( id= ID EQUAL val= sumExp | mid= MATID EQUAL (val= matSumExp | nm= newMat ) | comment )* ( (id= ID SEMI ( comment )? RETURNS f= sumExp )+ | RETURNS f= sumExp ) ;
    public final void equations() throws RecognitionException {
        Token id=null;
        Token mid=null;
        String val =null;

        String nm =null;

        String f =null;


        try {
            {
            match(input,EQU,FOLLOW_EQU_in_equations608); 

            match(input,SEMI,FOLLOW_SEMI_in_equations610);  

             // Puts a fresh list under the current group key, normally "main" after reset,
             // replacing any list left there. All assignments before the return part go into it.
             eqs.put(groupToFillEq,new ArrayList<ParseVar>()); 

            loop14:
            do {
                int alt14=4;
                // A second token of lookahead separates ID EQUAL (an assignment) from ID SEMI (a
                // named return group). In the second case alt14 stays 4 and the loop ends. MATID
                // always starts a matrix assignment, and DIEZE a comment.
                switch ( input.LA(1) ) {
                case DIEZE:
                    {
                    alt14=3;
                    }
                    break;
                case ID:
                    {
                    int LA14_1 = input.LA(2);

                    if ( (LA14_1==EQUAL) ) {
                        alt14=1;
                    }


                    }
                    break;
                case MATID:
                    {
                    alt14=2;
                    }
                    break;

                }

                switch (alt14) {
            	case 1 :
            	    {
            	    id=(Token)match(input,ID,FOLLOW_ID_in_equations639); 

            	    match(input,EQUAL,FOLLOW_EQUAL_in_equations641);  

            	    pushFollow(FOLLOW_sumExp_in_equations645);
            	    val=sumExp();

            	    state._fsp--;


            	     // As in dependants, the target name becomes known only after its right-hand
            	     // side. A statement can use the results of earlier statements but not its
            	     // own.
            	     knownVariables.add((id!=null?id.getText():null)); addEqs((id!=null?id.getText():null),val); 

            	    }
            	    break;
            	case 2 :
            	    {
            	    mid=(Token)match(input,MATID,FOLLOW_MATID_in_equations674); 

            	    match(input,EQUAL,FOLLOW_EQUAL_in_equations676);  

            	    int alt13=2;
            	    int LA13_0 = input.LA(1);

            	    // A matrix expression starts with LEFTB, MATFUNC or MATID, and LEFTBK starts a
            	    // literal given row by row. Any other token is a syntax error here.
            	    if ( (LA13_0==LEFTB||(LA13_0>=MATFUNC && LA13_0<=MATID)) ) {
            	        alt13=1;
            	    }
            	    else if ( (LA13_0==LEFTBK) ) {
            	        alt13=2;
            	    }
            	    else {
            	        NoViableAltException nvae =
            	            new NoViableAltException("", 13, 0, input);

            	        throw nvae;

            	    }
            	    switch (alt13) {
            	        case 1 :
            	            {
            	            pushFollow(FOLLOW_matSumExp_in_equations683);
            	            val=matSumExp();

            	            state._fsp--;


            	             // Stored under the MATID token's text with type "Matrix"; the value
            	             // is Java source for the matrix expression.
            	             knownVariables.add((id!=null?id.getText():null)); addMatEqs((mid!=null?mid.getText():null),val); 

            	            }
            	            break;
            	        case 2 :
            	            {
            	            pushFollow(FOLLOW_newMat_in_equations692);
            	            nm=newMat();

            	            state._fsp--;


            	             // For a literal, the stored value is newMat's row encoding rather
            	             // than an expression.
            	             knownVariables.add((id!=null?id.getText():null)); addMatEqs((mid!=null?mid.getText():null),nm); 

            	            }
            	            break;

            	    }


            	    }
            	    break;
            	case 3 :
            	    {
            	    pushFollow(FOLLOW_comment_in_equations713);
            	    comment();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    break loop14;
                }
            } while (true);


            // either named function groups, each with its own return, or a single return
            int alt17=2;
            int LA17_0 = input.LA(1);

            if ( (LA17_0==ID) ) {
                alt17=1;
            }
            else if ( (LA17_0==RETURNS) ) {
                alt17=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 17, 0, input);

                throw nvae;

            }
            switch (alt17) {
                case 1 :
                    {
                    // cnt16 requires at least one named group; the loop continues while the next
                    // token is an ID.
                    int cnt16=0;
                    loop16:
                    do {
                        int alt16=2;
                        int LA16_0 = input.LA(1);

                        if ( (LA16_0==ID) ) {
                            alt16=1;
                        }


                        switch (alt16) {
                    	case 1 :
                    	    {
                    	    id=(Token)match(input,ID,FOLLOW_ID_in_equations776); 

                    	    match(input,SEMI,FOLLOW_SEMI_in_equations778);  

                    	     // Each header opens a new equation group and makes it current.
                    	     // Statements read before the first header stay in the group made at
                    	     // the start of this rule. Each named group receives only its
                    	     // "_returns" entry, because just an optional comment and RETURNS may
                    	     // follow the header. Example: EQU SEMI a EQUAL ... f SEMI RETURNS ...
                    	     // g SEMI RETURNS ... gives eqs {main:[a], f:[_returns],
                    	     // g:[_returns]}.
                    	     addGroupEq((id!=null?id.getText():null)); 

                    	    int alt15=2;
                    	    int LA15_0 = input.LA(1);

                    	    // Only one comment is allowed between a group's header and its
                    	    // RETURNS.
                    	    if ( (LA15_0==DIEZE) ) {
                    	        alt15=1;
                    	    }
                    	    switch (alt15) {
                    	        case 1 :
                    	            {
                    	            pushFollow(FOLLOW_comment_in_equations783);
                    	            comment();

                    	            state._fsp--;


                    	            }
                    	            break;

                    	    }


                    	    match(input,RETURNS,FOLLOW_RETURNS_in_equations798);  

                    	    pushFollow(FOLLOW_sumExp_in_equations802);
                    	    f=sumExp();

                    	    state._fsp--;


                    	     // The return expression is stored under the fixed name "_returns",
                    	     // typed "Complex" like any other scalar statement.
                    	     addEqs("_returns",f); 

                    	    }
                    	    break;

                    	default :
                    	    // Ends once no further ID header follows; on the first pass an ID is
                    	    // guaranteed because alt17 was chosen on one.
                    	    if ( cnt16 >= 1 ) break loop16;
                                EarlyExitException eee =
                                    new EarlyExitException(16, input);
                                throw eee;
                        }
                        cnt16++;
                    } while (true);


                    }
                    break;
                case 2 :
                    {
                    match(input,RETURNS,FOLLOW_RETURNS_in_equations882);  

                    pushFollow(FOLLOW_sumExp_in_equations886);
                    f=sumExp();

                    state._fsp--;


                     // In the single-return form, "_returns" is appended to the group holding the
                     // assignments, normally "main".
                     addEqs("_returns",f); 

                    }
                    break;

            }


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "equations"


    // $ANTLR start "sumExp"
    // sumExp returns [String value] : a= multExp ( op= oppSum b= multExp )* ;
    public final String sumExp() throws RecognitionException {
        // Returned as it stands after recovery, so on an error the caller receives whatever part
        // of the string had been built.
        String value = null;


        String a =null;

        String op =null;

        String b =null;


        try {
            {
            pushFollow(FOLLOW_multExp_in_sumExp966);
            a=multExp();

            state._fsp--;


             // Starting from the first operand, each further operand is appended as a chained
             // call, which makes the operators left-associative.
             value=a; 

            loop18:
            do {
                int alt18=2;
                int LA18_0 = input.LA(1);

                // Only PLUS or MINUS continues the sum; any other token ends it and is left to the
                // caller.
                if ( (LA18_0==MINUS||LA18_0==PLUS) ) {
                    alt18=1;
                }


                switch (alt18) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_oppSum_in_sumExp974);
            	    op=oppSum();

            	    state._fsp--;


            	    pushFollow(FOLLOW_multExp_in_sumExp978);
            	    b=multExp();

            	    state._fsp--;


            	     // Example: with x, y and z known, x MINUS y PLUS z becomes
            	     // "(x).minus((y)).plus((z))". This evaluates as (x−y)+z because the calls run
            	     // left to right.
            	     value+=op+"("+b+")"; 

            	    }
            	    break;

            	default :
            	    break loop18;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "sumExp"


    // $ANTLR start "multExp"
    // multExp returns [String value] : a= atom ( op= oppMult b= atom )* ;
    public final String multExp() throws RecognitionException {
        String value = null;


        String a =null;

        String op =null;

        String b =null;


        try {
            {
            pushFollow(FOLLOW_atom_in_multExp997);
            // Operands come from atom, so products bind tighter than sums: a PLUS b MUL c becomes
            // "(a).plus((b).times((c)))".
            a=atom();

            state._fsp--;


             value=a; 

            loop19:
            do {
                int alt19=2;
                int LA19_0 = input.LA(1);

                if ( (LA19_0==DIVIDE||LA19_0==MUL) ) {
                    alt19=1;
                }


                switch (alt19) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_oppMult_in_multExp1005);
            	    op=oppMult();

            	    state._fsp--;


            	    pushFollow(FOLLOW_atom_in_multExp1009);
            	    b=atom();

            	    state._fsp--;


            	     // The right operand, already parenthesized by atom, is wrapped once more as
            	     // the argument of the times or divides call.
            	     value+=op+"("+b+")"; 

            	    }
            	    break;

            	default :
            	    break loop19;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "multExp"


    // $ANTLR start "matSumExp"
    // matSumExp returns [String value] : a= matMultExp ( op= oppSum b= matMultExp )* ;
    public final String matSumExp() throws RecognitionException {
        String value = null;


        String a =null;

        String op =null;

        String b =null;


        try {
            {
            pushFollow(FOLLOW_matMultExp_in_matSumExp1031);
            // Uses the same left-to-right chaining as sumExp, but over matrix operands, which
            // allow neither a leading minus nor number literals.
            a=matMultExp();

            state._fsp--;


             value=a; 

            loop20:
            do {
                int alt20=2;
                int LA20_0 = input.LA(1);

                if ( (LA20_0==MINUS||LA20_0==PLUS) ) {
                    alt20=1;
                }


                switch (alt20) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_oppSum_in_matSumExp1039);
            	    op=oppSum();

            	    state._fsp--;


            	    pushFollow(FOLLOW_matMultExp_in_matSumExp1043);
            	    b=matMultExp();

            	    state._fsp--;


            	     // Example: M PLUS N MUL P becomes "M.plus(N.times(P))", since a bare matrix
            	     // name carries no parentheses of its own.
            	     value+=op+"("+b+")"; 

            	    }
            	    break;

            	default :
            	    break loop20;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "matSumExp"


    // $ANTLR start "matMultExp"
    // matMultExp returns [String value] : a= matrix ( op= oppMult b= matrix )* ;
    public final String matMultExp() throws RecognitionException {
        String value = null;


        String a =null;

        String op =null;

        String b =null;


        try {
            {
            pushFollow(FOLLOW_matrix_in_matMultExp1062);
            // Operands come from matrix(), so a bare MATID contributes just its name: M MUL N
            // becomes "M.times(N)".
            a=matrix();

            state._fsp--;


             value=a; 

            loop21:
            do {
                int alt21=2;
                int LA21_0 = input.LA(1);

                if ( (LA21_0==DIVIDE||LA21_0==MUL) ) {
                    alt21=1;
                }


                switch (alt21) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_oppMult_in_matMultExp1070);
            	    op=oppMult();

            	    state._fsp--;


            	    pushFollow(FOLLOW_matrix_in_matMultExp1074);
            	    b=matrix();

            	    state._fsp--;


            	     // Left-associative like multExp, e.g. M MUL N DIVIDE P becomes
            	     // "M.times(N).divides(P)".
            	     value+=op+"("+b+")"; 

            	    }
            	    break;

            	default :
            	    break loop21;
                }
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "matMultExp"


    // $ANTLR start "oppSum"
    // oppSum returns [String value] : ( PLUS | MINUS );
    public final String oppSum() throws RecognitionException {
        String value = null;


        try {
            int alt22=2;
            int LA22_0 = input.LA(1);

            if ( (LA22_0==PLUS) ) {
                alt22=1;
            }
            else if ( (LA22_0==MINUS) ) {
                alt22=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 22, 0, input);

                throw nvae;

            }
            switch (alt22) {
                case 1 :
                    {
                    match(input,PLUS,FOLLOW_PLUS_in_oppSum1093);  

                    // The returned text begins with a dot so it can be appended directly after the
                    // left operand's source to form a method call.
                    value=".plus";

                    }
                    break;
                case 2 :
                    {
                    match(input,MINUS,FOLLOW_MINUS_in_oppSum1099);  

                    value=".minus";

                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "oppSum"


    // $ANTLR start "oppMult"
    // oppMult returns [String value] : ( MUL | DIVIDE );
    public final String oppMult() throws RecognitionException {
        String value = null;


        try {
            int alt23=2;
            int LA23_0 = input.LA(1);

            if ( (LA23_0==MUL) ) {
                alt23=1;
            }
            else if ( (LA23_0==DIVIDE) ) {
                alt23=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 23, 0, input);

                throw nvae;

            }
            switch (alt23) {
                case 1 :
                    {
                    match(input,MUL,FOLLOW_MUL_in_oppMult1120);  

                    // MUL maps to a times call and DIVIDE to a divides call, appended in the same
                    // way as the sum operators.
                    value=".times";

                    }
                    break;
                case 2 :
                    {
                    match(input,DIVIDE,FOLLOW_DIVIDE_in_oppMult1126);  

                    value=".divides";

                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "oppMult"


    // $ANTLR start "atom"
    // atom returns [String value] : ( MINUS |) ( var | func | LEFTB fe= sumExp RIGHTB ) ( PUISS flo= FLOAT | ROOT flo= FLOAT |) ;
    public final String atom() throws RecognitionException {
        String value = null;


        Token flo=null;
        String v =null;

        String f =null;

        String fe =null;


        try {
            {
            int alt24=2;
            int LA24_0 = input.LA(1);

            // Every atom is wrapped. A leading MINUS opens "ZERO.minus(" and its absence opens
            // "(", and the single ")" appended at the end closes either one.
            if ( (LA24_0==MINUS) ) {
                alt24=1;
            }
            else if ( ((LA24_0>=FLOAT && LA24_0<=FUNC)||(LA24_0>=ID && LA24_0<=LEFTB)||(LA24_0>=MATFUNC && LA24_0<=MATID)) ) {
                alt24=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 24, 0, input);

                throw nvae;

            }
            switch (alt24) {
                case 1 :
                    {
                    match(input,MINUS,FOLLOW_MINUS_in_atom1148);  

                    value="ZERO.minus(";

                    }
                    break;
                case 2 :
                    {
                    value="(";

                    }
                    break;

            }


            int alt25=3;
            // Literals, identifiers, matrix element reads and matrix functions all go through var.
            // FUNC calls go through func, and LEFTB opens a nested sum.
            switch ( input.LA(1) ) {
            case FLOAT:
            case ID:
            case MATFUNC:
            case MATID:
                {
                alt25=1;
                }
                break;
            case FUNC:
                {
                alt25=2;
                }
                break;
            case LEFTB:
                {
                alt25=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 25, 0, input);

                throw nvae;

            }

            switch (alt25) {
                case 1 :
                    {
                    pushFollow(FOLLOW_var_in_atom1163);
                    v=var();

                    state._fsp--;


                     value+=v; 

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_func_in_atom1171);
                    f=func();

                    state._fsp--;


                     value+=f; 

                    }
                    break;
                case 3 :
                    {
                    match(input,LEFTB,FOLLOW_LEFTB_in_atom1177);  

                    pushFollow(FOLLOW_sumExp_in_atom1181);
                    fe=sumExp();

                    state._fsp--;


                    match(input,RIGHTB,FOLLOW_RIGHTB_in_atom1183);  

                     // A nested sum adds its own parentheses inside the atom's: LEFTB a PLUS b
                     // RIGHTB becomes "(((a).plus((b))))".
                     value+="("+fe+")"; 

                    }
                    break;

            }


            int alt26=3;
            int LA26_0 = input.LA(1);

            // At most one power or root suffix is allowed, and its argument is a single FLOAT
            // token, with no sign and no expression.
            if ( (LA26_0==PUISS) ) {
                alt26=1;
            }
            else if ( (LA26_0==ROOT) ) {
                alt26=2;
            }
            switch (alt26) {
                case 1 :
                    {
                    match(input,PUISS,FOLLOW_PUISS_in_atom1191);  

                    flo=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_atom1195);  

                     // The suffix lands after the operand but before the closing parenthesis, so a
                     // leading minus applies to the powered value: MINUS x PUISS 2 becomes
                     // "ZERO.minus(x.power(2))".
                     value+=".power("+(flo!=null?flo.getText():null)+")"; 

                    }
                    break;
                case 2 :
                    {
                    match(input,ROOT,FOLLOW_ROOT_in_atom1203);  

                    flo=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_atom1207);  

                     // ROOT uses the same placement, e.g. x ROOT 3 becomes "(x.root(3))".
                     value+=".root("+(flo!=null?flo.getText():null)+")"; 

                    }
                    break;

            }


             value+=")" ; 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "atom"


    // $ANTLR start "newMat"
    // newMat returns [String value] : ( LEFTBK se= sumExp ( COMMA sebis= sumExp )+ RIGHTBK )+ ;
    public final String newMat() throws RecognitionException {
        String value = null;


        String se =null;

        String sebis =null;


        try {
            {
            // Starts from an empty string so that the first row can be appended.
            value="";

            int cnt28=0;
            loop28:
            do {
                int alt28=2;
                int LA28_0 = input.LA(1);

                if ( (LA28_0==LEFTBK) ) {
                    alt28=1;
                }


                switch (alt28) {
            	case 1 :
            	    {
            	    match(input,LEFTBK,FOLLOW_LEFTBK_in_newMat1239);  

            	    pushFollow(FOLLOW_sumExp_in_newMat1245);
            	    se=sumExp();

            	    state._fsp--;


            	     // Each row opens with "[" and its first element; further elements follow
            	     // after ":", and "];" closes the row. Example: rows of literals 1, 2 and 3, 4
            	     // give "[(new Complex(1,0)):(new Complex(2,0))];[(new Complex(3,0)):(new
            	     // Complex(4,0))];".
            	     value+="["+se; 

            	    int cnt27=0;
            	    loop27:
            	    do {
            	        int alt27=2;
            	        int LA27_0 = input.LA(1);

            	        if ( (LA27_0==COMMA) ) {
            	            alt27=1;
            	        }


            	        switch (alt27) {
            	    	case 1 :
            	    	    {
            	    	    match(input,COMMA,FOLLOW_COMMA_in_newMat1249);  

            	    	    pushFollow(FOLLOW_sumExp_in_newMat1253);
            	    	    sebis=sumExp();

            	    	    state._fsp--;


            	    	     value+=":"+sebis; 

            	    	    }
            	    	    break;

            	    	default :
            	    	    // Each row needs at least one COMMA, so it has two or more elements; a
            	    	    // one-element row raises EarlyExitException.
            	    	    if ( cnt27 >= 1 ) break loop27;
            	                EarlyExitException eee =
            	                    new EarlyExitException(27, input);
            	                throw eee;
            	        }
            	        cnt27++;
            	    } while (true);


            	    match(input,RIGHTBK,FOLLOW_RIGHTBK_in_newMat1259);  

            	     value+="];"; 

            	    }
            	    break;

            	default :
            	    // At least one row is required; rows continue while the next token is LEFTBK.
            	    if ( cnt28 >= 1 ) break loop28;
                        EarlyExitException eee =
                            new EarlyExitException(28, input);
                        throw eee;
                }
                cnt28++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "newMat"


    // $ANTLR start "matget"
    // matget returns [String value] : mat= MATID LEFTB i= FLOAT COMMA j= FLOAT RIGHTB ;
    public final String matget() throws RecognitionException {
        String value = null;


        Token mat=null;
        Token i=null;
        Token j=null;

        try {
            {
            // Reads one element of a named matrix with literal indices: M LEFTB 1 COMMA 2 RIGHTB
            // becomes "M.getCoef(1,2)", with the FLOAT texts used unchanged. var sends every MATID
            // here, so a matrix name inside a scalar expression must be followed by an index pair.
            mat=(Token)match(input,MATID,FOLLOW_MATID_in_matget1285);  

            match(input,LEFTB,FOLLOW_LEFTB_in_matget1287);  

            i=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_matget1291);  

            match(input,COMMA,FOLLOW_COMMA_in_matget1293);  

            j=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_matget1297);  

            match(input,RIGHTB,FOLLOW_RIGHTB_in_matget1299);  

             value=(mat!=null?mat.getText():null)+".getCoef("+(i!=null?i.getText():null)+","+(j!=null?j.getText():null)+")"; 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "matget"


    // $ANTLR start "matrix"
    // matrix returns [String value] : (mat= MATID | LEFTB matAtom= matSumExp RIGHTB | mf= matfunc ) ( PUISS flo= FLOAT |) ;
    public final String matrix() throws RecognitionException {
        String value = null;


        Token mat=null;
        Token flo=null;
        String matAtom =null;

        String mf =null;


        try {
            {
            // Chooses among three operand forms by one token. Only PUISS may follow a matrix; ROOT
            // is not accepted here.
            int alt29=3;
            switch ( input.LA(1) ) {
            case MATID:
                {
                alt29=1;
                }
                break;
            case LEFTB:
                {
                alt29=2;
                }
                break;
            case MATFUNC:
                {
                alt29=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 29, 0, input);

                throw nvae;

            }

            switch (alt29) {
                case 1 :
                    {
                    mat=(Token)match(input,MATID,FOLLOW_MATID_in_matrix1326);  

                     // A bare matrix name is emitted without parentheses and without checkVar, so
                     // MATID names are not compared with knownVariables.
                     value=(mat!=null?mat.getText():null); 

                    }
                    break;
                case 2 :
                    {
                    match(input,LEFTB,FOLLOW_LEFTB_in_matrix1335);  

                    pushFollow(FOLLOW_matSumExp_in_matrix1339);
                    matAtom=matSumExp();

                    state._fsp--;


                    match(input,RIGHTB,FOLLOW_RIGHTB_in_matrix1342);  

                     // A parenthesized matrix sum keeps one pair of parentheses around its source.
                     value="("+matAtom+")"; 

                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_matfunc_in_matrix1354);
                    mf=matfunc();

                    state._fsp--;


                     value=mf; 

                    }
                    break;

            }


            int alt30=2;
            int LA30_0 = input.LA(1);

            if ( (LA30_0==PUISS) ) {
                alt30=1;
            }
            switch (alt30) {
                case 1 :
                    {
                    match(input,PUISS,FOLLOW_PUISS_in_matrix1361);  

                    flo=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_matrix1365);  

                     // Example: M PUISS 2 becomes "M.power(2)".
                     value+=".power("+(flo!=null?flo.getText():null)+")"; 

                    }
                    break;

            }


            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "matrix"


    // $ANTLR start "matfunc"
    // matfunc returns [String value] : fu= MATFUNC LEFTB matAtom= matSumExp RIGHTB ;
    public final String matfunc() throws RecognitionException {
        String value = null;


        Token fu=null;
        String matAtom =null;

        try {
            {
            fu=(Token)match(input,MATFUNC,FOLLOW_MATFUNC_in_matfunc1387);  

            match(input,LEFTB,FOLLOW_LEFTB_in_matfunc1389);  

            pushFollow(FOLLOW_matSumExp_in_matfunc1393);
            matAtom=matSumExp();

            state._fsp--;


            match(input,RIGHTB,FOLLOW_RIGHTB_in_matfunc1395);  

             // Example: with F standing for the MATFUNC token's text, F LEFTB M RIGHTB gives
             // "MatrixC.F(M)". The argument is a full matrix sum.
             value="MatrixC."+(fu!=null?fu.getText():null)+"("+matAtom+")"; 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "matfunc"


    // $ANTLR start "var"
    // var returns [String value] : (fl= FLOAT | id= ID | mg= matget | md= matfunc );
    public final String var() throws RecognitionException {
        String value = null;


        Token fl=null;
        Token id=null;
        String mg =null;

        String md =null;


        try {
            int alt31=4;
            switch ( input.LA(1) ) {
            case FLOAT:
                {
                alt31=1;
                }
                break;
            case ID:
                {
                alt31=2;
                }
                break;
            case MATID:
                {
                alt31=3;
                }
                break;
            case MATFUNC:
                {
                alt31=4;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 31, 0, input);

                throw nvae;

            }

            switch (alt31) {
                case 1 :
                    {
                    fl=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_var1415);  

                     // A number literal becomes a complex constant with zero imaginary part: 2.5
                     // gives "new Complex(2.5,0)".
                     value="new Complex("+(fl!=null?fl.getText():null)+",0)"; 

                    }
                    break;
                case 2 :
                    {
                    id=(Token)match(input,ID,FOLLOW_ID_in_var1424);  

                     // The identifier text is emitted as it is before checkVar runs. An undeclared
                     // name therefore still appears in the output string while the error fields
                     // record it.
                     value=(id!=null?id.getText():null); checkVar((id!=null?id.getText():null)); 

                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_matget_in_var1433);
                    mg=matget();

                    state._fsp--;


                     value=mg; 

                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_matfunc_in_var1442);
                    md=matfunc();

                    state._fsp--;


                     value=md; 

                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "var"


    // $ANTLR start "func"
    // func returns [String value] : fu= FUNC LEFTB fo= sumExp RIGHTB ;
    public final String func() throws RecognitionException {
        String value = null;


        Token fu=null;
        String fo =null;


        try {
            {
            fu=(Token)match(input,FUNC,FOLLOW_FUNC_in_func1463);  

            match(input,LEFTB,FOLLOW_LEFTB_in_func1465);  

            pushFollow(FOLLOW_sumExp_in_func1469);
            fo=sumExp();

            state._fsp--;


            match(input,RIGHTB,FOLLOW_RIGHTB_in_func1471);  

             // Example: with F as the FUNC token's text, F LEFTB x RIGHTB gives "Complex.F((x))";
             // the argument keeps the parentheses added by atom.
             value="Complex."+(fu!=null?fu.getText():null)+"("+fo+")"; 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "func"


    // $ANTLR start "signedFloat"
    // signedFloat returns [String value] : ( PLUS | MINUS |) f= FLOAT ;
    public final String signedFloat() throws RecognitionException {
        String value = null;


        Token f=null;

        try {
            {
            // A leading PLUS contributes nothing and MINUS contributes "-", so PLUS 3 and 3 both
            // give "3" while MINUS 3 gives "-3".
            int alt32=3;
            switch ( input.LA(1) ) {
            case PLUS:
                {
                alt32=1;
                }
                break;
            case MINUS:
                {
                alt32=2;
                }
                break;
            case FLOAT:
                {
                alt32=3;
                }
                break;
            // Only PLUS, MINUS or FLOAT may start a signed number; anything else is a syntax
            // error.
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 32, 0, input);

                throw nvae;

            }

            switch (alt32) {
                case 1 :
                    {
                    match(input,PLUS,FOLLOW_PLUS_in_signedFloat1493);  

                     value="";

                    }
                    break;
                case 2 :
                    {
                    match(input,MINUS,FOLLOW_MINUS_in_signedFloat1496);  

                     value="-";

                    }
                    break;
                case 3 :
                    {
                    value="";

                    }
                    break;

            }


            f=(Token)match(input,FLOAT,FOLLOW_FLOAT_in_signedFloat1505);  

             value+=(f!=null?f.getText():null); 

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return value;
    }
    // $ANTLR end "signedFloat"


    // $ANTLR start "comment"
    // comment : DIEZE ( ID )* DIEZE ;
    public final void comment() throws RecognitionException {
        try {
            {
            // A comment is DIEZE, any number of ID tokens, then DIEZE, and its words are
            // discarded. A FLOAT or any other token between the markers makes the closing match
            // fail.
            match(input,DIEZE,FOLLOW_DIEZE_in_comment1517);  

            loop33:
            do {
                int alt33=2;
                int LA33_0 = input.LA(1);

                if ( (LA33_0==ID) ) {
                    alt33=1;
                }


                switch (alt33) {
            	case 1 :
            	    {
            	    match(input,ID,FOLLOW_ID_in_comment1519);  

            	    }
            	    break;

            	default :
            	    break loop33;
                }
            } while (true);


            match(input,DIEZE,FOLLOW_DIEZE_in_comment1522);  

            }

        }

            catch (RecognitionException re) {
                reportError(re);
                recover(input,re);
            }
        finally {
        }
        return ;
    }
    // $ANTLR end "comment"


    public static final BitSet FOLLOW_label_in_testParser82 = new BitSet(new long[]{0x0000000805000120L});
    /**
     * Each FOLLOW_ set is a bit set over token types that names the tokens allowed right after one
     * grammar element. match and pushFollow pass these sets to the runtime for error recovery
     * only; they never choose an alternative. Their bit positions are the token numbers, so the
     * sets depend on the constants declared above.
     */
    public static final BitSet FOLLOW_equations_in_testParser92 = new BitSet(new long[]{0x0000000000000800L});
    public static final BitSet FOLLOW_EoF_in_testParser104 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_variables_in_label118 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_dependants_in_label122 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_optLabel_in_label126 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_poleLabel_in_label131 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_POLELABEL_in_poleLabel143 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_poleLabel145 = new BitSet(new long[]{0x00000000004DB002L});
    public static final BitSet FOLLOW_poleDecFirst_in_poleLabel151 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_poleDecOthers_in_poleLabel153 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_COMMA_in_poleLabel156 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_sumExp_in_poleDecFirst176 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_COMMA_in_poleDecOthers192 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_poleDecOthers196 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_OPTLABEL_in_optLabel214 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_optLabel216 = new BitSet(new long[]{0x0000000018300042L});
    public static final BitSet FOLLOW_opt_in_optLabel220 = new BitSet(new long[]{0x0000000018300042L});
    public static final BitSet FOLLOW_MIN_in_opt238 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_opt240 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_opt245 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_COMMA_in_opt247 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_opt251 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MAX_in_opt261 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_opt263 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_opt268 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_COMMA_in_opt270 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_opt274 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_POLYORDER_in_opt284 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_opt286 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_opt290 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_PRECISION_in_opt300 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_opt302 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_opt306 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_comment_in_opt315 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_VAR_in_variables339 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_variables341 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_ID_in_variables361 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_variables363 = new BitSet(new long[]{0x0000000000008040L});
    public static final BitSet FOLLOW_ID_in_variables378 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_variables380 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_variables385 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_comment_in_variables395 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_ID_in_variables424 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_variables426 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_variables431 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_ID_in_variables449 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_variables451 = new BitSet(new long[]{0x0000000002401000L});
    public static final BitSet FOLLOW_signedFloat_in_variables456 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_comment_in_variables464 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_comment_in_variables480 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DEP_in_dependants529 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_dependants531 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_ID_in_dependants559 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_dependants561 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_dependants565 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_comment_in_dependants572 = new BitSet(new long[]{0x0000000000008042L});
    public static final BitSet FOLLOW_EQU_in_equations608 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_equations610 = new BitSet(new long[]{0x0000000040088040L});
    public static final BitSet FOLLOW_ID_in_equations639 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_equations641 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_equations645 = new BitSet(new long[]{0x0000000040088040L});
    public static final BitSet FOLLOW_MATID_in_equations674 = new BitSet(new long[]{0x0000000000000200L});
    public static final BitSet FOLLOW_EQUAL_in_equations676 = new BitSet(new long[]{0x00000000000F0000L});
    public static final BitSet FOLLOW_matSumExp_in_equations683 = new BitSet(new long[]{0x0000000040088040L});
    public static final BitSet FOLLOW_newMat_in_equations692 = new BitSet(new long[]{0x0000000040088040L});
    public static final BitSet FOLLOW_comment_in_equations713 = new BitSet(new long[]{0x0000000040088040L});
    public static final BitSet FOLLOW_ID_in_equations776 = new BitSet(new long[]{0x0000000400000000L});
    public static final BitSet FOLLOW_SEMI_in_equations778 = new BitSet(new long[]{0x0000000040000040L});
    public static final BitSet FOLLOW_comment_in_equations783 = new BitSet(new long[]{0x0000000040000000L});
    public static final BitSet FOLLOW_RETURNS_in_equations798 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_equations802 = new BitSet(new long[]{0x0000000000008002L});
    public static final BitSet FOLLOW_RETURNS_in_equations882 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_equations886 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_multExp_in_sumExp966 = new BitSet(new long[]{0x0000000002400002L});
    public static final BitSet FOLLOW_oppSum_in_sumExp974 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_multExp_in_sumExp978 = new BitSet(new long[]{0x0000000002400002L});
    public static final BitSet FOLLOW_atom_in_multExp997 = new BitSet(new long[]{0x0000000000800082L});
    public static final BitSet FOLLOW_oppMult_in_multExp1005 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_atom_in_multExp1009 = new BitSet(new long[]{0x0000000000800082L});
    public static final BitSet FOLLOW_matMultExp_in_matSumExp1031 = new BitSet(new long[]{0x0000000002400002L});
    public static final BitSet FOLLOW_oppSum_in_matSumExp1039 = new BitSet(new long[]{0x00000000000D0000L});
    public static final BitSet FOLLOW_matMultExp_in_matSumExp1043 = new BitSet(new long[]{0x0000000002400002L});
    public static final BitSet FOLLOW_matrix_in_matMultExp1062 = new BitSet(new long[]{0x0000000000800082L});
    public static final BitSet FOLLOW_oppMult_in_matMultExp1070 = new BitSet(new long[]{0x00000000000D0000L});
    public static final BitSet FOLLOW_matrix_in_matMultExp1074 = new BitSet(new long[]{0x0000000000800082L});
    public static final BitSet FOLLOW_PLUS_in_oppSum1093 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MINUS_in_oppSum1099 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MUL_in_oppMult1120 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DIVIDE_in_oppMult1126 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MINUS_in_atom1148 = new BitSet(new long[]{0x00000000000DB000L});
    public static final BitSet FOLLOW_var_in_atom1163 = new BitSet(new long[]{0x0000000220000002L});
    public static final BitSet FOLLOW_func_in_atom1171 = new BitSet(new long[]{0x0000000220000002L});
    public static final BitSet FOLLOW_LEFTB_in_atom1177 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_atom1181 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_RIGHTB_in_atom1183 = new BitSet(new long[]{0x0000000220000002L});
    public static final BitSet FOLLOW_PUISS_in_atom1191 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_atom1195 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ROOT_in_atom1203 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_atom1207 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_LEFTBK_in_newMat1239 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_newMat1245 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_COMMA_in_newMat1249 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_newMat1253 = new BitSet(new long[]{0x0000000100000010L});
    public static final BitSet FOLLOW_RIGHTBK_in_newMat1259 = new BitSet(new long[]{0x0000000000020002L});
    public static final BitSet FOLLOW_MATID_in_matget1285 = new BitSet(new long[]{0x0000000000010000L});
    public static final BitSet FOLLOW_LEFTB_in_matget1287 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_matget1291 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_COMMA_in_matget1293 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_matget1297 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_RIGHTB_in_matget1299 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MATID_in_matrix1326 = new BitSet(new long[]{0x0000000020000002L});
    public static final BitSet FOLLOW_LEFTB_in_matrix1335 = new BitSet(new long[]{0x00000000000D0000L});
    public static final BitSet FOLLOW_matSumExp_in_matrix1339 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_RIGHTB_in_matrix1342 = new BitSet(new long[]{0x0000000020000002L});
    public static final BitSet FOLLOW_matfunc_in_matrix1354 = new BitSet(new long[]{0x0000000020000002L});
    public static final BitSet FOLLOW_PUISS_in_matrix1361 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_matrix1365 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_MATFUNC_in_matfunc1387 = new BitSet(new long[]{0x0000000000010000L});
    public static final BitSet FOLLOW_LEFTB_in_matfunc1389 = new BitSet(new long[]{0x00000000000D0000L});
    public static final BitSet FOLLOW_matSumExp_in_matfunc1393 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_RIGHTB_in_matfunc1395 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FLOAT_in_var1415 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_var1424 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_matget_in_var1433 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_matfunc_in_var1442 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FUNC_in_func1463 = new BitSet(new long[]{0x0000000000010000L});
    public static final BitSet FOLLOW_LEFTB_in_func1465 = new BitSet(new long[]{0x00000000004DB000L});
    public static final BitSet FOLLOW_sumExp_in_func1469 = new BitSet(new long[]{0x0000000080000000L});
    public static final BitSet FOLLOW_RIGHTB_in_func1471 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_PLUS_in_signedFloat1493 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_MINUS_in_signedFloat1496 = new BitSet(new long[]{0x0000000000001000L});
    public static final BitSet FOLLOW_FLOAT_in_signedFloat1505 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DIEZE_in_comment1517 = new BitSet(new long[]{0x0000000000008040L});
    public static final BitSet FOLLOW_ID_in_comment1519 = new BitSet(new long[]{0x0000000000008040L});
    public static final BitSet FOLLOW_DIEZE_in_comment1522 = new BitSet(new long[]{0x0000000000000002L});

}
