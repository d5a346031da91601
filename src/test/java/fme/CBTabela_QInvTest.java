/*
 * Starts the real window once and drives it on the event thread by typing into cells, pressing
 * keys and closing dialogs. Each test then checks the table's data, its visible columns and the
 * project totals. Before every test the boxes are unticked, the dates emptied and the table reset
 * to 16 empty rows. The helpers wait for the event thread, so the assertions see finished updates;
 * dialog() polls because a modal dialog holds up the code that opened it.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the window that main builds, as a user types in it. */
public class CBTabela_QInvTest
{
static JTable table;
static CBTabela_QInv q;

@BeforeClass public static void start() throws Exception
{
	fmeFrame.main(new String[0]);
	while(CBData.QInv==null) Thread.sleep(50);
	// main only queues the window's construction; after QInv appears, this empty task returns once
	// the constructor's event has finished.
	edt(() -> {});
	q = CBData.QInv; table = q.PAG.getJTable_QInv();
}
@Before public void reset() throws Exception
{
	edt(() -> {
		// Unticking a ticked box fires its listener, so filters and VAT columns follow the cleared
		// state before the rows are reset.
		for(JCheckBox c : Arrays.asList(iva().getJCheckBox_AR(), iva().getJCheckBox_art9(), iva().getJCheckBox_PR(), proj().get_jCheckBox_Tipo_op1(), proj().get_jCheckBox_Tipo_op2(), proj().get_jCheckBox_Tipo_op3(), proj().get_jCheckBox_Tipo_op4())) c.setSelected(false);
		field("data_inicio", ""); field("data_fim", "");
		// fireTableDataChanged makes the JTable read the 16 new rows.
		q.init_dados(16); q.handler.model.fireTableDataChanged();
	});
}
static Frame_RegimeIVA iva(){ return CBData.RegimeIVA.PAG; }
static Frame_ProjInd proj(){ return CBData.ProjInd.PAG; }
static void field(String name, String v){ CBData.ProjInd.getByName(name).setText(v); }
static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }
/** Edits the cell as the user does: the cell editor takes the value and commits it. */
static void type(int row, String col, String v) throws Exception
{
	// invokeLater, not invokeAndWait: a refused value opens a modal dialog inside setValueAt; the
	// empty task below still runs because a modal dialog keeps dispatching events.
	SwingUtilities.invokeLater(() -> {
		table.editCellAt(row, table.convertColumnIndexToView(q.getColIndex(col)));
		// The combo editor commits when its selection changes, so only a text editor needs
		// stopCellEditing.
		if(table.getEditorComponent() instanceof JComboBox) ((JComboBox<?>)table.getEditorComponent()).setSelectedItem(v);
		else { ((JTextComponent)table.getEditorComponent()).setText(v); table.getCellEditor().stopCellEditing(); }
	});
	edt(() -> {});
}
/** Closes the open message dialog and returns its text. */
static String dialog() throws Exception
{
	// Up to 100 tries, 50 ms apart, before failing.
	for(int i=0;i<100;i++, Thread.sleep(50))
		for(Window w : Window.getWindows())
			if(w instanceof JDialog && w.isShowing())
			{
				JOptionPane p = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
				// Setting the pane's value closes its dialog; the next empty task waits for that
				// to finish.
				edt(() -> p.setValue(JOptionPane.OK_OPTION));
				edt(() -> {});
				return p.getMessage().toString();
			}
	fail("no dialog"); return null;
}
/**
 * A Ctrl key press sent straight to the table.
 */
static void key(int code) throws Exception { edt(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED))); }
/**
 * The first four rows of a column, the only rows these tests fill.
 */
static List<String> col(String name){ List<String> l = new ArrayList<String>(); for(int i=0;i<4;i++) l.add(q.getColValue(name,i)); return l; }
/**
 * Model indexes in view order, so the hidden columns are the ones missing.
 */
static List<Integer> shown(){ List<Integer> l = new ArrayList<Integer>(); for(int i=0;i<table.getColumnCount();i++) l.add(table.convertColumnIndexToModel(i)); return l; }

@Test public void windowShowsTheTable()
{
	assertTrue(q.started);
	assertEquals(16, table.getRowCount());
	// With no VAT box ticked, model columns 3, 7, 9 to 13 and 16 are out of view.
	assertEquals(Arrays.asList(0,1,2,4,5,6,8,14,15,17), shown());
	// The view's header carries the prefix added by getColumnName.
	assertEquals("<html><center>Nº de<br>Unidades", table.getColumnModel().getColumn(1).getHeaderValue());
}
@Test public void lookupsAndNumbering() throws Exception
{
	type(1, "unidades", "2");
	type(1, "unicap_d", "Não aplicável");
	type(1, "classe_d", "Estudos e projetos");
	type(1, "n_estab", "2");
	// Model column 12 has no view column, so it is set through the model instead of typed.
	edt(() -> table.getModel().setValueAt("Equipamento produtivo", 3, 12));
	assertEquals("12", q.getColValue("unicap",1));
	assertEquals("50", q.getColValue("classe",1));
	assertEquals("1312", q.getColValue("concelho",1));
	assertEquals("Porto", q.getColValue("concelho_d",1));
	assertEquals("02", q.getColValue("componente",3));
	// The expected numbering skips empty rows: only rows 1 and 3 hold data, so they become 1 and
	// 2.
	assertEquals(Arrays.asList("", "1", "", "2"), col("n_ordem"));
}
@Test public void refusedValue() throws Exception
{
	type(0, "unidades", "abc");
	assertEquals("Valor inválido: abc", dialog());
	// The refused text never reaches dados, so the table still counts as empty.
	assertEquals("", q.getColValue("unidades",0));
	assertTrue(q.isEmpty());
}
@Test public void rowKeys() throws Exception
{
	edt(() -> { iva().getJCheckBox_AR().setSelected(true); iva().getJCheckBox_AR().setSelected(false); });
	type(0, "descricao", "A");
	type(1, "descricao", "B");
	type(2, "descricao", "C");
	edt(() -> table.setRowSelectionInterval(0,0));
	// Row 0 cannot move up, so the order stays the same.
	key(KeyEvent.VK_UP);
	assertEquals(Arrays.asList("A", "B", "C", ""), col("descricao"));
	edt(() -> table.setRowSelectionInterval(2,2));
	key(KeyEvent.VK_UP);
	assertEquals(Arrays.asList("A", "C", "B", ""), col("descricao"));
	// Moving row 2 up swaps it with row 1, and the selection follows it.
	assertEquals(1, table.getSelectedRow());
	key(KeyEvent.VK_INSERT);
	// The copy goes just below the selected row and pushes B down to row 3.
	assertEquals(Arrays.asList("A", "C", "C", "B"), col("descricao"));
	assertEquals(Arrays.asList("1", "2", "3", "4"), col("n_ordem"));
	edt(() -> table.setRowSelectionInterval(4,4));
	// Row 4 is empty, so the copy is refused and the 17 rows from the first copy remain.
	key(KeyEvent.VK_INSERT);
	assertEquals(17, q.dados.size());
	edt(() -> table.setRowSelectionInterval(0,0));
	// Deleting brings 17 rows to 16, which is not below df_nlines, so no empty row is added.
	key(KeyEvent.VK_DELETE);
	assertEquals(Arrays.asList("C", "C", "B", ""), col("descricao"));
	assertEquals(Arrays.asList("1", "2", "3", ""), col("n_ordem"));
	assertEquals(16, q.dados.size());
}
@Test public void acquisitionMonthRules() throws Exception
{
	YearMonth now = YearMonth.now();
	// The start lies far in the past and the end a year ahead, so only the month rules below can
	// refuse the input.
	edt(() -> { field("data_inicio", "2000-01-01"); field("data_fim", now.plusYears(1)+"-01"); });
	type(0, "classe_d", "Máquinas e equipamentos");
	type(0, "calendario", "1999-12");
	// For this class the expected check is against the start date.
	assertEquals("A Data inserida não pode ser anterior à Data de Início de Operação.", dialog());
	assertEquals("", q.getColValue("calendario",0));
	type(0, "classe_d", "Estudos e projetos");
	type(0, "calendario", "1999-12");
	// For this class the same month is instead refused by the three-month limit before submission.
	assertEquals("A Data inserida não pode ser anterior à Data de submissão menos 3 meses.", dialog());
	// Two months back is within that limit, so the value is kept.
	type(0, "calendario", now.minusMonths(2).toString());
	assertEquals(now.minusMonths(2).toString(), q.getColValue("calendario",0));
	type(0, "calendario", now.plusYears(2).toString());
	assertEquals("A Data inserida não pode ser posterior à Data de Fim de Operação.", dialog());
	assertEquals("", q.getColValue("calendario",0));
}
@Test public void classFilteredByComponent() throws Exception
{
	edt(() -> table.getModel().setValueAt("Equipamento produtivo", 0, 12));
	// Model column 14 is the class column; its combo is filled when editing starts, so the items
	// are read before cancelling.
	edt(() -> table.editCellAt(0, table.convertColumnIndexToView(14)));
	JComboBox<?> c = (JComboBox<?>)table.getEditorComponent();
	List<Object> l = new ArrayList<Object>(); for(int i=0;i<c.getItemCount();i++) l.add(c.getItemAt(i));
	edt(() -> table.getCellEditor().cancelCellEditing());
	assertEquals(Arrays.asList("", "Edifícios e obras", "Máquinas e equipamentos"), l);
}
@Test public void operationTypesFilterAndClearComponents() throws Exception
{
	edt(() -> table.getModel().setValueAt("Equipamento produtivo", 0, 12));
	type(0, "classe_d", "Máquinas e equipamentos");
	edt(() -> table.getModel().setValueAt("Construção e obras", 1, 12));
	// After type 3 is ticked, the component filter drops row 0's component and the test expects
	// that row's class to be cleared too, while row 1 keeps its own.
	edt(() -> proj().get_jCheckBox_Tipo_op3().setSelected(true));
	assertEquals(Arrays.asList("", "01", "", ""), col("componente"));
	assertEquals(Arrays.asList("", "Construção e obras", "", ""), col("componente_d"));
	assertEquals("", q.getColValue("classe",0) + q.getColValue("classe_d",0));
	// A combo that shows column 1; with the filter set, it is expected to hold the blank item and
	// two others.
	SteppedComboBox c = new SteppedComboBox(1, 0);
	edt(() -> q._filter_populate_componente(c, 0));
	assertEquals(3, c.getItemCount());
	assertEquals("Sistemas de informação", c.getItemAt(2));
}
@Test public void vatRegimeAndTotals() throws Exception
{
	edt(() -> iva().getJCheckBox_art9().setSelected(true));
	// Ticking art9 brings model columns 9 and 10 into view.
	assertEquals(Arrays.asList(0,1,2,4,5,6,8,9,10,14,15,17), shown());
	type(0, "elegivel", "1000");
	type(0, "taxaiva", "23");
	type(1, "elegivel", "500,5");
	// 1000 at a rate of 23 gives 1000 × 1.23 = 1230.00.
	assertEquals("1230.00", q.getColValue("elegivelcomiva",0));
	// The project total sums the rows: 1000 + 500.5 = 1500.50.
	assertEquals("1500.50", CBData.ProjInd.getByName("elegivel").v);
	// Only row 0 has a rate, so this total stays 1230.00.
	assertEquals("1230.00", CBData.ProjInd.getByName("elegivelcomiva").v);
	edt(() -> iva().getJCheckBox_art9().setSelected(false));
	assertEquals(10, table.getColumnCount());
	assertEquals(Arrays.asList("", "", "", ""), col("taxaiva"));
	// With the VAT columns hidden again, the rates are expected to be cleared and elegivelcomiva
	// to copy elegivel.
	assertEquals(Arrays.asList("1000", "500,5", "", ""), col("elegivelcomiva"));
	assertEquals("1500.50", CBData.ProjInd.getByName("elegivelcomiva").v);
	type(0, "elegivel", "700");
	assertEquals("700.00", q.getColValue("elegivelcomiva",0));
}
@Test public void validarCommand() throws Exception
{
	// invokeLater, because validar opens a modal dialog; the empty table is expected to give only
	// "Lista vazia".
	SwingUtilities.invokeLater(() -> ((fmeFrame)SwingUtilities.getWindowAncestor(table)).validar());
	assertEquals("Lista vazia\n", dialog());
	YearMonth now = YearMonth.now();
	edt(() -> { field("data_inicio", "2000-01-01"); field("data_fim", now.plusYears(3)+"-01"); });
	type(0, "unicap_d", "Não aplicável");
	type(1, "unicap_d", "Toneladas/ano");
	type(0, "calendario", "2000-02");
	type(0, "classe_d", "Máquinas e equipamentos");
	type(1, "calendario", now.minusMonths(5).toString());
	type(1, "classe_d", "Estudos e projetos");
	type(2, "calendario", now.plusYears(2).toString());
	// The dates are narrowed after typing, so rows accepted under the wide dates now break them
	// and validation is expected to report it.
	edt(() -> { field("data_inicio", "2000-03-01"); field("data_fim", now.plusYears(1)+"-01"); });
	List<String> m = new ArrayList<String>();
	for(CHValid_Msg e : q.validar(null).msgs) m.add(e.text);
	// Row 1's unit is "Não aplicável", so capacity is expected to be optional there but required
	// on row 2.
	assertFalse(m.contains("Linha 1 incompleta: Capacidade - preenchimento obrigatório"));
	assertTrue(m.containsAll(Arrays.asList("Linha 1: Ano-mês de Realização anterior à Data de Início do Investimento",
		"Linha 2 incompleta: Capacidade - preenchimento obrigatório",
		"Linha 2: Ano-mês de Realização anterior à Data de submissão menos 3 meses",
		"Linha 3: Data de Aquisição posterior à Data de Fim do Investimento")));
}
}
