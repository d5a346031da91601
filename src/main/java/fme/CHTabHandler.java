/*
 * Binds a CBTabela to a JTable through a model that reads and writes the table's dados rows
 * directly. Each typed value is checked against its column's CFType, then stored and passed to the
 * table's on_update. Columns with visible false leave the view only, so model indexes stay the
 * indexes of cols and view positions come from convertColumnIndexToView. The per-column helpers
 * set width, alignment and combo editors.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/** Shows a CBTabela in a JTable: all of its columns in the model, the visible ones in the view. */
class CHTabHandler
{
CBTabela t;
JTable j;
/**
 * Base width in pixels that set_col_text scales by each column's fraction, so it must be set
 * before those calls; with width 960, f=0.1 gives 96.
 */
int width;
AbstractTableModel model;
CHTabHandler(CBTabela tab, JTable table)
{
	t=tab; j=table;
	j.setModel(model = new AbstractTableModel() {
		public int getRowCount(){ return t.dados.size(); }
		public int getColumnCount(){ return t.cols.length; }
		public String getColumnName(int c){ return "<html><center>"+t.cols[c].title; }
		public Object getValueAt(int r, int c){ return t.dados.elementAt(r)[c]; }
		public boolean isCellEditable(int r, int c){ return t.cols[c].editable; }
		public void setValueAt(Object o, int r, int c)
		{
			String v = o==null ? "" : o.toString();
			// Empty text always passes, so a cell can be cleared; a refused value shows the dialog
			// and leaves both the cell and on_update untouched.
			if(!v.isEmpty() && t.cols[c].validator!=null && !t.cols[c].validator.valid(v))
			{
				JOptionPane.showMessageDialog(j,"Valor inválido: "+v,"Erro",JOptionPane.ERROR_MESSAGE);
				return;
			}
			t.dados.elementAt(r)[c]=v;
			t.on_update(t.cols[c].name,r,v);
		}
	});
	// Goes from the last column down: columns before i are not yet removed, so view index i still
	// names model column i.
	for(int i=t.cols.length-1;i>=0;i--) if(!t.cols[i].visible) j.removeColumn(j.getColumnModel().getColumn(i));
}
TableColumn set_col_text(int col, double f, String align)
{
	int v = j.convertColumnIndexToView(col);
	// A hidden column has no view index, so the caller gets null and sets nothing.
	if(v<0) return null;
	TableColumn tc = j.getColumnModel().getColumn(v);
	tc.setPreferredWidth((int)(f*width));
	DefaultTableCellRenderer r = new DefaultTableCellRenderer();
	r.setHorizontalAlignment("C".equals(align) ? JLabel.CENTER : "R".equals(align) ? JLabel.RIGHT : JLabel.LEFT);
	tc.setCellRenderer(r);
	return tc;
}
/** The combo is filled once. */
SteppedComboBox set_col_comboS(int col, double f, String align, CTabelas tab, int show, int popupWidth){ return set_col_combo(col,f,align,tab,show,popupWidth,'S'); }
/** The table's _filter_populate_<column name less _d> fills the combo each time the cell is edited. */
SteppedComboBox set_col_comboF(int col, double f, String align, CTabelas tab, int show, int popupWidth){ return set_col_combo(col,f,align,tab,show,popupWidth,'F'); }
/** The combo is filled from the table each time the cell is edited. */
SteppedComboBox set_col_comboD(int col, double f, String align, CTabelas tab, int show, int popupWidth){ return set_col_combo(col,f,align,tab,show,popupWidth,'D'); }
private SteppedComboBox set_col_combo(int col, double f, String align, CTabelas tab, int show, int popupWidth, char mode)
{
	TableColumn tc = set_col_text(col,f,align);
	if(tc==null) return null;
	SteppedComboBox cbo = new SteppedComboBox(show,popupWidth);
	if(mode=='S') tab._populateComboBox(cbo,"");
	tc.setCellEditor(new DefaultCellEditor(cbo) {
		public Component getTableCellEditorComponent(JTable table, Object value, boolean sel, int row, int c)
		{
			// 'D' refills the list on each edit and selects the current value.
			if(mode=='D') tab._populateComboBox(cbo,(String)value);
			if(mode=='F') try {
				// For column classe_d this calls _filter_populate_classe with the combo and the
				// edited row; with no such method, the edit fails with a RuntimeException.
				t.getClass().getDeclaredMethod("_filter_populate_"+t.cols[col].name.replace("_d",""),SteppedComboBox.class,int.class).invoke(t,cbo,row);
			} catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
			return super.getTableCellEditorComponent(table,value,sel,row,c);
		}
	});
	return cbo;
}
/** Ends an edit in progress, keeping its value. */
void stop_editing(){ if(j.isEditing()) j.getCellEditor().stopCellEditing(); }
}
