package fme;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JTable;

/** A table of the form: dados holds one String[] a row, one entry a column of cols. */
class CBTabela
{
String tag;
boolean started;
CHTabColModel[] cols;
Vector<String[]> dados = new Vector<String[]>();
int df_nlines;
CHTabHandler handler;
CFLib _lib = new CFLib();

void init_dados(int n){ df_nlines=n; dados = new Vector<String[]>(); while(dados.size()<n) dados.add(new_row()); }
String[] new_row(){ String[] r = new String[cols.length]; Arrays.fill(r,""); return r; }
void init_handler(JTable j){ handler = new CHTabHandler(this,j); }
int getColIndex(String name){ for(int i=0;i<cols.length;i++) if(cols[i].name.equals(name)) return i; return -1; }
String getColValue(String name, int row){ return dados.elementAt(row)[getColIndex(name)]; }
void setColValue(String name, int row, String v){ dados.elementAt(row)[getColIndex(name)]=v; }
/** A row has data when one of its editable cells is filled. */
boolean isRowEmpty(int row){ for(int i=0;i<cols.length;i++) if(cols[i].editable && !dados.elementAt(row)[i].isEmpty()) return false; return true; }
boolean isEmpty(){ for(int i=0;i<dados.size();i++) if(!isRowEmpty(i)) return false; return true; }
boolean isColEmpty(String name){ for(int i=0;i<dados.size();i++) if(!getColValue(name,i).isEmpty()) return false; return true; }
void numerar(int col){ int n=0; for(int i=0;i<dados.size();i++) dados.elementAt(i)[col] = isRowEmpty(i) ? "" : ""+(++n); }
void on_update(String colname, int nRow, String v){}
boolean on_del_row()
{
	int r = handler.j.getSelectedRow();
	if(r<0) return false;
	dados.remove(r);
	if(dados.size()<df_nlines) dados.add(new_row());
	handler.model.fireTableDataChanged();
	return true;
}
boolean on_up_row()
{
	int r = handler.j.getSelectedRow();
	if(r<1) return false;
	Collections.swap(dados,r,r-1);
	handler.model.fireTableDataChanged();
	handler.j.setRowSelectionInterval(r-1,r-1);
	return true;
}
boolean on_copy_row()
{
	int r = handler.j.getSelectedRow();
	if(r<0 || isRowEmpty(r)) return false;
	dados.add(r+1, dados.elementAt(r).clone());
	handler.model.fireTableDataChanged();
	return true;
}
/** For a row with data, an error for each column whose mask character is R and whose cell is empty. */
TabError[] isIncompletAll(int row, String mask)
{
	if(isRowEmpty(row)) return null;
	Vector<TabError> v = new Vector<TabError>();
	for(int i=0;i<cols.length;i++) if(mask.charAt(i)=='R' && dados.elementAt(row)[i].isEmpty()) v.add(new TabError(row,i,this));
	return v.isEmpty() ? null : v.toArray(new TabError[0]);
}
}
