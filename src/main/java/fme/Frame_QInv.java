package fme;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The investment page. The scroll pane has its width from the start: the table's column widths are fractions of it. */
class Frame_QInv extends JPanel
{
JTable jTable_QInv = new JTable();
JScrollPane jScrollPane_QInv = new JScrollPane(jTable_QInv);
Frame_QInv()
{
	jTable_QInv.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jScrollPane_QInv.setSize(960,300);
	add(jScrollPane_QInv);
}
JTable getJTable_QInv(){ return jTable_QInv; }
JScrollPane getJScrollPane_QInv(){ return jScrollPane_QInv; }
/** Shows nlines rows, with the header and the horizontal scroll bar. */
void setComponentSize(int nlines, int ncols)
{
	int h = jTable_QInv.getTableHeader().getPreferredSize().height + nlines*jTable_QInv.getRowHeight();
	jScrollPane_QInv.setPreferredSize(new Dimension(jScrollPane_QInv.getWidth(), h+22));
}
}
