/*
 * A validation message and its cell; row and col stay -1 when no cell applies.
 */
package fme;

class CHValid_Msg
{
String tag, text;
int row=-1, col=-1;
CHValid_Msg(String tag, String text){ this.tag=tag; this.text=text; }
CHValid_Msg(String tag, String text, int row, int col){ this(tag,text); this.row=row; this.col=col; }
CHValid_Msg(TabError e, String format){ this(null,e.msg(format),e.row,e.col); }
}
