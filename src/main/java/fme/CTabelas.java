package fme;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/** The reference tables, read from tabelas.txt: each line is the table's name and its columns, ';' between them. */
class CTabelas
{
private static final Vector<String> lines = read();
static CTabelas UniInd = new CTabelas("UniInd"), IVA = new CTabelas("IVA"), Componente = new CTabelas("Componente"), ComponenteF1 = new CTabelas("Componente"),
	DespInd = new CTabelas("DespInd"), DespIndF1 = new CTabelas("DespInd"), EstabInd = new CTabelas("EstabInd"), Concelhos = new CTabelas("Concelhos");
Vector<String[]> rows = new Vector<String[]>();
int fcol; String filter;
CTabelas(String name){ for(String l : lines) if(l.startsWith(name+";")) rows.add(l.substring(name.length()+1).split(";")); }
private static Vector<String> read()
{
	Vector<String> v = new Vector<String>();
	try (BufferedReader r = new BufferedReader(new InputStreamReader(CTabelas.class.getResourceAsStream("tabelas.txt"), "UTF-8"))) {
		for(String l; (l=r.readLine())!=null;) v.add(l);
	} catch (IOException e) { throw new RuntimeException(e); }
	return v;
}
String lookup(int colIn, String v, int colOut){ for(String[] r : rows) if(r[colIn].equals(v)) return r[colOut]; return ""; }
void set_filterProd(int col, String f){ fcol=col; filter=f; }
void clear_combo(){ filter=null; }
/** With a filter, a row is listed when its flags in fcol have a 1 where the filter has one. */
boolean listed(String[] r)
{
	if(filter==null) return true;
	for(int i=0;i<filter.length();i++) if(filter.charAt(i)=='1' && r[fcol].charAt(i)=='1') return true;
	return false;
}
void _populateComboBox(SteppedComboBox cbo, String selected)
{
	cbo.removeAllItems(); cbo.addItem("");
	for(String[] r : rows) if(listed(r)) cbo.addItem(r[cbo.col]);
	cbo.setSelectedItem(selected);
}
/** The codes of the rows that the filter does not list. */
Vector<String> refused(){ Vector<String> v = new Vector<String>(); for(String[] r : rows) if(!listed(r)) v.add(r[0]); return v; }
}
