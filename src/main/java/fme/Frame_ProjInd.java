package fme;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The project page: its dates, its operation types and the totals of the investment table. */
class Frame_ProjInd extends JPanel
{
JCheckBox[] jCheckBox_Tipo_op = new JCheckBox[4];
Frame_ProjInd()
{
	super(new GridLayout(0,2,8,4));
	campo("data_inicio","Data de Início de Operação (aaaa-mm-dd)",true);
	campo("data_fim","Data de Fim de Operação (aaaa-mm-dd)",true);
	for(int i=0;i<4;i++)
	{
		add(jCheckBox_Tipo_op[i] = new JCheckBox("Tipo de operação "+(i+1)));
		// _filter_populate_componente sets ComponenteF1's filter by the ticked boxes; the rows
		// whose component it no longer lists lose their component and class.
		jCheckBox_Tipo_op[i].addItemListener(e -> {
			CBData.QInv._filter_populate_componente(new SteppedComboBox(0,0),0);
			CBData.QInv.clearComponente(CTabelas.ComponenteF1.refused());
			CBData.QInv.handler.j.repaint();
		});
	}
	campo("montante","Investimento",false);
	campo("elegivel","Investimento Elegível",false);
	campo("elegivelcomiva","Elegível com IVA",false);
}
private void campo(String name, String label, boolean editable)
{
	CHCampo c = new CHCampo();
	c.setName(name);
	c.setEditable(editable);
	add(new JLabel(label));
	add(c);
}
JCheckBox get_jCheckBox_Tipo_op1(){ return jCheckBox_Tipo_op[0]; }
JCheckBox get_jCheckBox_Tipo_op2(){ return jCheckBox_Tipo_op[1]; }
JCheckBox get_jCheckBox_Tipo_op3(){ return jCheckBox_Tipo_op[2]; }
JCheckBox get_jCheckBox_Tipo_op4(){ return jCheckBox_Tipo_op[3]; }
}
