package fme;

import java.util.Vector;

/** The messages of one validated part, in order. */
class CHValid_Grp
{
String title;
Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
CHValid_Grp(CBTabela tabela, String title){ this.title=title; }
void add_msg(CHValid_Msg m){ msgs.add(m); }
}
