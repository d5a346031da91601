package fme;

/** A cell's value type: the text must match re, and be above 0 when pos. */
class CFType
{
String re; boolean pos;
CFType(String re, boolean pos){ this.re=re; this.pos=pos; }
boolean valid(String s){ return s.matches(re) && (!pos || CFLib.to_double(s)>0); }
}
