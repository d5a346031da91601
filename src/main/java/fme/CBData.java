package fme;

import javax.swing.JPanel;

/** The sections of the form. */
class CBData
{
static CBRegisto<Frame_ProjInd> ProjInd;
static CBRegisto<Frame_RegimeIVA> RegimeIVA;
/** A section whose page is no part of this program: it is never started. */
static CBRegisto<JPanel> Doc3;
static CBTabela_QInv QInv;
/** True only while a saved form is read; this program reads none. */
static boolean reading_xml = false;
/** The pages must be registered first. */
static void init()
{
	ProjInd = new CBRegisto<Frame_ProjInd>((Frame_ProjInd)fmeFrame.Paginas.getPage("ProjInd"));
	RegimeIVA = new CBRegisto<Frame_RegimeIVA>((Frame_RegimeIVA)fmeFrame.Paginas.getPage("RegimeIVA"));
	Doc3 = new CBRegisto<JPanel>(null);
	QInv = new CBTabela_QInv();
}
/** The project's totals are the sums of the investment table's columns of the same names. */
static void calc_dados_proj_ind()
{
	for(String c : new String[]{"montante","elegivel","elegivelcomiva"})
	{
		double s=0;
		for(int i=0;i<QInv.dados.size();i++) s+=QInv._lib.to_double(QInv.getColValue(c,i));
		ProjInd.getByName(c).setText(QInv._lib.to_string(s));
	}
}
}
