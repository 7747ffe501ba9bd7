lexer grammar STJParserLexer;

@header {
package sytaLix;
}

// Section labels
VAR       : '_variables' ;
DEP       : '_dependants' ;
EQU       : '_equations' ;
OPTLABEL  : '_options' ;
POLELABEL : '_poles' ;

// Options and keywords
MIN       : 'min' ;
MAX       : 'max' ;
POLYORDER : 'polyorder' ;
PRECISION : 'precision' ;
RETURNS   : 'returns' ;
FUNC      : 'exp' | 'ln' | 'sin' | 'cos' | 'tan' | 'sqrt' ;
MATFUNC   : 'det' ;
EoF       : '%EOF' ;

ID        : ('a'..'z' | 'A'..'Z') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;
MATID     : '_' ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')+ ;
FLOAT     : ('0'..'9')+ ('.' ('0'..'9')*)? EXPONENT? ;
fragment
EXPONENT  : ('e' | 'E') ('+' | '-')? ('0'..'9')+ ;

SEMI      : ':' ;
COMMA     : ',' ;
EQUAL     : '=' ;
DIEZE     : '#' ;
LEFTB     : '(' ;
RIGHTB    : ')' ;
LEFTBK    : '[' ;
RIGHTBK   : ']' ;
PLUS      : '+' ;
MINUS     : '-' ;
MUL       : '*' ;
DIVIDE    : '/' ;
ROOT      : '^/' ;
PUISS     : '^' ;

WS        : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

FallThrough : . ;
