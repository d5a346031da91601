/*
 * Three VAT-regime boxes; toggling any of them updates the investment table's VAT columns and then
 * the project totals.
 */
package fme;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** The VAT-regime page: any box ticked shows the table's VAT columns. */
class Frame_RegimeIVA extends JPanel
{
JCheckBox jCheckBox_AR = new JCheckBox("AR"), jCheckBox_art9 = new JCheckBox("Art.º 9.º"), jCheckBox_PR = new JCheckBox("PR");
Frame_RegimeIVA()
{
	super(new GridLayout(0,1));
	for(JCheckBox c : new JCheckBox[]{jCheckBox_AR, jCheckBox_art9, jCheckBox_PR})
	{
		add(c);
		// The totals are summed only after onUpdateColunas, so they read the cell values as that
		// call leaves them.
		c.addItemListener(e -> { CBData.QInv.onUpdateColunas(); CBData.calc_dados_proj_ind(); });
	}
}
JCheckBox getJCheckBox_AR(){ return jCheckBox_AR; }
JCheckBox getJCheckBox_art9(){ return jCheckBox_art9; }
JCheckBox getJCheckBox_PR(){ return jCheckBox_PR; }
}
