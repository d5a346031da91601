/*
 * Backs the investment table page "QInv": it builds the column model, fills code and derived
 * columns when a cell changes, checks acquisition months against the project's start and end
 * dates, and lists incomplete or out-of-range rows. The constructor fetches the page and fixes
 * data_limite_inf three months before the current date, then builds the columns before sizing the
 * table. on_update is the hub for edits: it fills the code columns and recomputes the
 * VAT-inclusive amount, then renumbers, calls analisar and CBData.calc_dados_proj_ind.
 * data_limite_inf is shared by on_update and validar, which hold class "50" rows to it.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

class CBTabela_QInv extends CBTabela
{
public String getPagina(){ return "QInv"; }
JComboBox cboEstabs = null;
Frame_QInv PAG = null;
/**
 * Months subtracted from the current date when the table is built, giving data_limite_inf.
 */
private int    limite_meses = 3;
private Calendar cal = Calendar.getInstance();
/**
 * Set once in the constructor, so it stays fixed however long the table is open; only rows of
 * class "50" are checked against it.
 */
private Date data_limite_inf;

CBTabela_QInv()
{
	tag="Inv";
	this.PAG = (Frame_QInv)fmeFrame.Paginas.getPage("QInv");
	PAG.getJTable_QInv().setName("QInv_Tabela");
	PAG.getJScrollPane_QInv().setName("QInv_ScrollPane");
	if(PAG==null) return;
	started = true;
	PAG.getJTable_QInv().addKeyListener(new TableKeyListener(this));
	
	// cal holds the construction time, so a table built on the 20th of a month yields the 20th of
	// the month three months earlier.
	cal.add(Calendar.MONTH, -limite_meses);
	// The round trip through CFType_Data.FMT and parse_date stores the limit in the form that
	// CFType_Data produces.
	data_limite_inf = CFType_Data.parse_date(CFType_Data.FMT.format(cal.getTime()));
	
	onUpdateColunas();
	init_dados(16);
	// setComponentSize takes cols.length, so onUpdateColunas must have filled cols before this
	// call.
	PAG.setComponentSize(df_nlines,cols.length);
}
/**
 * The two VAT columns (taxaiva, elegivelcomiva) are shown only when at least one of the three
 * regime checkboxes is selected. The columns are rebuilt and the handler is re-initialised on
 * every call.
 */
public void onUpdateColunas()
{
	boolean iva = false;
	if(CBData.RegimeIVA.PAG.getJCheckBox_AR().isSelected()) iva = true;
	if(CBData.RegimeIVA.PAG.getJCheckBox_art9().isSelected()) iva = true;
	if(CBData.RegimeIVA.PAG.getJCheckBox_PR().isSelected()) iva = true;
	// Index positions matter: getMask reads cols by index, treating index 5 apart, and on_update
	// tests cols[9].visible. Code columns (unicap, componente, classe, concelho) have no header
	// and hold the value behind the description column that follows each of them.
	cols = new CHTabColModel[18];
	cols[0]    = new CHTabColModel("n_ordem"       ,"Nº no<br>Dossier"          ,true,  false,true, null);
	cols[1]    = new CHTabColModel("unidades"      ,"Nº de<br>Unidades"          ,true, true, true, CFLib.VLD_INT);
	cols[2]    = new CHTabColModel("descricao"     ,"Designação"                ,true,  true, true, null);
	cols[3]    = new CHTabColModel("unicap"        ,null                        ,true,  true, false, null);
	cols[4]    = new CHTabColModel("unicap_d"      ,"Unidade de<br>Capacidade"   ,true,  true, true, null);
	cols[5]    = new CHTabColModel("quantidade"    ,"Capacidade"                ,true,  true, true, CFLib.VLD_VALOR);
	cols[6]    = new CHTabColModel("calendario"    ,"Aquisição<br>(aaaa-mm)"    ,true,  true, true, CFLib.VLD_ANO_MES);
	cols[7]    = new CHTabColModel("montante"      ,"Investimento"              ,true,  true, false, CFLib.VLD_VALOR_0);
	cols[8]    = new CHTabColModel("elegivel"      ,"Investimento Elegível"     ,true,  true, true,  CFLib.VLD_VALOR_0);
	cols[9]    = new CHTabColModel("taxaiva"       ,"Taxa<br>de Iva"            ,true,  true, iva,   CFLib.VLD_VALOR_0);
	cols[10]   = new CHTabColModel("elegivelcomiva","Elegível<br>com IVA"        ,true,  false,iva,   CFLib.VLD_VALOR_0);
	cols[11]   = new CHTabColModel("componente"    ,null                        ,true,  true, false, null);
	cols[12]   = new CHTabColModel("componente_d"  ,"Componente"                ,true,  true, false, null);
	cols[13]   = new CHTabColModel("classe"        ,null                        ,true,  true, false, null); //será oculto
	cols[14]   = new CHTabColModel("classe_d"      ,"Classificação"             ,true,  true, true , null);
	cols[15]   = new CHTabColModel("n_estab"       ,"Local"                     ,true,  true, true , null);
	cols[16]   = new CHTabColModel("concelho"      ,null                        ,true,  true, false, null);
	cols[17]   = new CHTabColModel("concelho_d"    ,"Concelho"                  ,true,  false, true, null);
	init_handler(PAG.getJTable_QInv());	
		
	// Column widths below are fractions of this scroll pane width.
	handler.width=PAG.getJScrollPane_QInv().getWidth();
	handler.set_col_text(         0, 0.065,                    "C");
	handler.set_col_text(         1, 0.080,                    "R");
	handler.set_col_text(         2, 0.235,                     null);
	handler.set_col_comboS(       4, 0.105,                     null,  CTabelas.UniInd, 1, 100);
	handler.set_col_text(         5, 0.115,                    "R");
	handler.set_col_text(         6, 0.100,                    "C");
	handler.set_col_text(         7, 0.135,                    "R");
	handler.set_col_text(         8, 0.200,                    "R");
	handler.set_col_comboS(       9, 0.100,                    "R",           CTabelas.IVA,  1,50);
	handler.set_col_comboF(      12, 0.250,                     null,          CTabelas.Componente,  1, 500);
	handler.set_col_comboF(      14, 0.275,                     null,          CTabelas.DespInd,   1, 175);
	cboEstabs = handler.set_col_comboD(    15, 0.075,                    "C",           CTabelas.EstabInd   ,0,200);
	handler.set_col_text(         17, 0.2,                     null);

	// With no VAT regime, every row loses its rate, and the amount with VAT equals the eligible
	// amount.
	if(!iva)
	{
		for(int i=0;i!=dados.size();i++)
		{
			setColValue("taxaiva",i,"");
			setColValue("elegivelcomiva",i,getColValue("elegivel",i));
		}
	}
}
void _filter_populate_classe(SteppedComboBox cboFiltered, int row)
{
	String classe_d = getColValue("classe_d",row);
	// Clearing first keeps a filter set for another row from carrying over.
	CTabelas.DespIndF1.clear_combo();
	if(getColValue("componente_d",row).equals("")) CTabelas.DespIndF1.clear_combo();
	else {
		String comp = getColValue("componente",row);
		// The row's component code is mapped through the Componente table to the key that
		// DespIndF1 filters on in its column 2.
		String cod_comp = CTabelas.Componente.lookup(0, comp, 2);
		CTabelas.DespIndF1.set_filterProd(2, cod_comp); 
	}
	CTabelas.DespIndF1._populateComboBox(cboFiltered, classe_d);
}

//para poder filtrar o campo componente tem que ser populado aqui
void _filter_populate_componente(SteppedComboBox cboFiltered, int row)
{
	String componente_d = getColValue("componente_d", row);
	if(CBData.ProjInd.PAG.get_jCheckBox_Tipo_op1().isSelected() ||
	   CBData.ProjInd.PAG.get_jCheckBox_Tipo_op2().isSelected() ||
	   CBData.ProjInd.PAG.get_jCheckBox_Tipo_op3().isSelected() ||
	   CBData.ProjInd.PAG.get_jCheckBox_Tipo_op4().isSelected() )
	{
		// Each selected operation type sets its own decimal digit. For example, types 1 and 3 give
		// 101, which is padded to "0101" and matched against column 2 of ComponenteF1.
		int filter=0;
		if(CBData.ProjInd.PAG.get_jCheckBox_Tipo_op1().isSelected()) filter += 1;
		if(CBData.ProjInd.PAG.get_jCheckBox_Tipo_op2().isSelected()) filter += 10;
		if(CBData.ProjInd.PAG.get_jCheckBox_Tipo_op3().isSelected()) filter += 100;
		if(CBData.ProjInd.PAG.get_jCheckBox_Tipo_op4().isSelected()) filter += 1000;
		StringBuilder sb = new StringBuilder();	sb.append(filter); while(sb.length()<4) sb.insert(0,"0");
		CTabelas.ComponenteF1.set_filterProd(2, sb.toString());
	}
	else CTabelas.ComponenteF1.clear_combo();
	
	CTabelas.ComponenteF1._populateComboBox(cboFiltered, componente_d);
}
boolean on_del_row()
{
	if(super.on_del_row()==false)return false;	
	analisar();
	numerar(0);
	return true;
}
boolean on_up_row()
{
	if(super.on_up_row()==false)return false;
	numerar(0);
	return true;
}
boolean on_copy_row()
{
	if(super.on_copy_row()==false)return false;
	numerar(0);
	return true;
}
private boolean exists(Vector<String> v, String s){Iterator<String> it = v.iterator(); while(it.hasNext()) if(it.next().equals(s))return true; return false;}
/**
 * For each row whose component code is in v, resets the component and the classification to the
 * codes paired with an empty description and blanks both descriptions.
 */
void clearComponente(Vector<String> v)
{
	for(int i=0; i < dados.size(); i++)
	{
		if(exists(v, getColValue("componente",i)))
		{
			// Looking up the empty description in column 1 yields the code stored for it in column
			// 0.
			String componente = CTabelas.Componente.lookup(1,"",0);
			setColValue("componente",i,componente);
			setColValue("componente_d",i,"");	
			String classe = CTabelas.DespInd.lookup(1, "", 0);
			setColValue("classe",i,classe);
			setColValue("classe_d",i,"");	
		}
	}
}
void on_update(String colname, int nRow, String v)
{
	//A data de aquisição não pode ser inferior à data de início do projeto
	if(!CBData.reading_xml)//é para só efetuar este teste com o preenchimento manual
		if(colname.equals("calendario") && !isEmpty() && !v.equalsIgnoreCase(""))
		{		
			// The month is read back from the cell rather than from v, and "yyyy-MM" parses to the
			// first day of that month.
			DateFormat data = new SimpleDateFormat("yyyy-MM");			
			Date dt = new Date();
			// A blank project date asks for the dates first. A project date not in "yyyy-MM" form
			// makes parse throw: the error is only printed and the month is kept unchecked.
			try {
				dt = data.parse(this.getColValue(colname, nRow));
				if(!CBData.ProjInd.getByName("data_inicio").isEmpty() && !CBData.ProjInd.getByName("data_fim").isEmpty())
				{
		  			 // A row with a classification other than "50" may not be dated before the
		  			 // start month. A row with no classification skips both lower-bound checks.
		  			 if(dt.before(data.parse(CBData.ProjInd.getByName("data_inicio").v)) && !(this.getColValue("classe", nRow)).isEmpty() && !(this.getColValue("classe", nRow)).equalsIgnoreCase("50"))
		  			 {
		  				JOptionPane.showMessageDialog(null,"A Data inserida não pode ser anterior à Data de Início de Operação.","Erro",JOptionPane.ERROR_MESSAGE);
		  				this.setColValue(colname,nRow,"");
		  			 }
		  			 // Formatting and reparsing the limit truncates it to day 1. For example, a
		  			 // limit on the 20th becomes day 1 of that month, so the limit's own month is
		  			 // accepted.
		  			 if(dt.before(data.parse(data.format(data_limite_inf))) && !(this.getColValue("classe", nRow)).isEmpty() && (this.getColValue("classe", nRow)).equalsIgnoreCase("50"))
		  			 {
		  				JOptionPane.showMessageDialog(null,"A Data inserida não pode ser anterior à Data de submissão menos 3 meses.","Erro",JOptionPane.ERROR_MESSAGE);
		  				this.setColValue(colname,nRow,"");
		  			 }
		  			 // Because both sides are first days of months, an acquisition in the end
		  			 // month itself passes. Each failing check shows its own dialog and clears the
		  			 // cell again.
		  			 if(dt.after(data.parse(CBData.ProjInd.getByName("data_fim").v)))
		  			 {
		  				JOptionPane.showMessageDialog(null,"A Data inserida não pode ser posterior à Data de Fim de Operação.","Erro",JOptionPane.ERROR_MESSAGE);
		  				this.setColValue(colname,nRow,"");
		  			 }
				}else{
					JOptionPane.showMessageDialog(null,"Preencher em primeiro as Datas de Início e Fim de Operação","Erro",JOptionPane.ERROR_MESSAGE);
					this.setColValue(colname,nRow,"");
				}
	  		} 
	  		catch (ParseException e) {
				e.printStackTrace();
			}  
        }
	
	if(colname.equals("unicap_d"))
	{
		String unicap = CTabelas.UniInd.lookup(1, v, 0);
		setColValue("unicap",nRow,unicap);
	}
	if(colname.equals("taxaiva") || colname.equals("elegivel"))
	{
		double percent = 0d;
		double val     = 0d;
		// The rate is stored as a percentage, so 23 becomes 0.23.
		if(!getColValue("taxaiva",nRow).isEmpty())  percent = _lib.to_double(getColValue("taxaiva",nRow)) / 100d;
		if(!getColValue("elegivel",nRow).isEmpty()) val     = _lib.to_double(getColValue("elegivel",nRow));
		// Example: a rate of 23 and an eligible amount of 1000 give 1230; with no VAT regime, 1000.
		// Otherwise, if either cell is empty, elegivelcomiva keeps its previous value.
		if((!cols[9].visible || !getColValue("taxaiva",nRow).isEmpty()) && !getColValue("elegivel",nRow).isEmpty())setColValue("elegivelcomiva",nRow,_lib.to_string(val * (1d + percent)));
	}
	
	if(colname.equals("componente_d"))
	{
		String componente = CTabelas.Componente.lookup(1,v,0);
		setColValue("componente",nRow,componente);
	}
	if(colname.equals("classe_d"))
	{
		String classe = CTabelas.DespInd.lookup(1,v,0);
		setColValue("classe",nRow,classe);
	}
	// The recursive call makes the concelho step below also fill the municipality description. The
	// nested call repeats the renumbering and recalculation, which then run again here.
	if(colname.equals("n_estab"))
	{
		String concelho = CTabelas.EstabInd.lookup(0,v,2);
		setColValue("concelho",nRow,concelho);
		on_update("concelho", nRow, concelho);
	}
	if(colname.equals("concelho"))
	{
		String concelho_d = CTabelas.Concelhos.lookup(0,v,1);
		setColValue("concelho_d",nRow,concelho_d);
	}
	
	// Every edit, including those made while reading XML, renumbers the rows and recomputes the
	// project data before repainting.
	numerar(0);
	analisar();
	CBData.calc_dados_proj_ind();
	handler.j.repaint();	
}
private void analisar()
{
	boolean isInvestEleg=false;
	if(!isEmpty())
	{
		for(int i=0;i<dados.size();i++)
		{
			if(isRowEmpty(i))continue;
			if(getColValue("classe",i).equals("20")){if(isColEmpty("elegivel"))continue; isInvestEleg=true;break;}
		}
	}

	if(CBData.Doc3.started)
	{
		
	}

}
CHValid_Grp validar(CHValid_Grp err_list)
{
	// Ends any cell edit in progress before the rows are read.
	handler.stop_editing();
	// A null argument starts a new group, so callers can either collect errors into an existing
	// group or get a fresh one.
	if(err_list==null)err_list=new CHValid_Grp(this,"Classificação dos Investimentos");
	if(isEmpty())err_list.add_msg(new CHValid_Msg("q_invest","Lista vazia"));

	for(int i=0;i<dados.size();i++)
	{
		// The mask says, column by column, which cells isIncompletAll must find filled.
		String mask=getMask(i);
		TabError[] e = isIncompletAll(i,mask);
		for(int ii=0;e!=null && ii<e.length;ii++)
		{
			err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o"),e[ii].row,e[ii].col));
		}
		if(!CBData.ProjInd.getByName("data_inicio").isEmpty())
		{
			Date data_inicio = CFType_Data.parse_date(CBData.ProjInd.getByName("data_inicio").v);
			Date dt_qi = data_inicio;       
			String sdate = dados.elementAt(i)[CBData.QInv.getColIndex("calendario")];
			// Only a full "yyyy-MM" value is checked here; empty cells are left to the
			// incompleteness check.
			if(sdate.length()==7)
			{
				// The month is moved to its last day, for example the 28th or 29th for February,
				// so an acquisition in the same month as the start date passes.
				sdate=java.time.YearMonth.parse(sdate).atEndOfMonth().toString();
				dt_qi = CFType_Data.parse_date(sdate);
				
				if(data_inicio!=null && dt_qi.before(data_inicio) && !(CBData.QInv.getColValue("classe", i)).isEmpty() && !(CBData.QInv.getColValue("classe", i)).equalsIgnoreCase("50"))
				{
					err_list.add_msg(new CHValid_Msg(new TabError(i,this.getColIndex("calendario"),this),"Linha %L: Ano-mês de Realização anterior à Data de Início do Investimento"));
				}	
				if(data_limite_inf!=null && dt_qi.before(data_limite_inf) && !(CBData.QInv.getColValue("classe", i)).isEmpty() && CBData.QInv.getColValue("classe", i).equalsIgnoreCase("50"))
				{
					err_list.add_msg(new CHValid_Msg(new TabError(i,this.getColIndex("calendario"),this),"Linha %L: Ano-mês de Realização anterior à Data de submissão menos 3 meses"));
				}	
			}
		}
		if(!CBData.ProjInd.getByName("data_fim").isEmpty())
		{
			Date data_fim = CFType_Data.parse_date(CBData.ProjInd.getByName("data_fim").v);
			Date dt_qi = data_fim;       
			String sdate = dados.elementAt(i)[CBData.QInv.getColIndex("calendario")];
			if(sdate.length()==7)
			{
				// Here the month is taken at day 1 instead. A month equal to the end month
				// therefore passes, and only a later month is reported.
				sdate=sdate+"-01";
				dt_qi = CFType_Data.parse_date(sdate);
				
				if(data_fim.before(dt_qi))
					err_list.add_msg(new CHValid_Msg("data_fim","Linha "+(i+1)+": Data de Aquisição posterior à Data de Fim do Investimento"));		
			}
		}
	}
	
	return err_list;
}
/**
 * One character per column: "R" marks a required column and "-" one that is skipped. The capacity
 * column is skipped when the unit code is "12". With no VAT regime and any other unit, the result
 * is "RRR-RRR-R-----RR-R".
 */
private String getMask(int nRow)
{
	StringBuffer mask= new StringBuffer();
	for(int i=0;i<5;i++)
		if(cols[i].visible)mask.append("R");
		else mask.append("-");

		if(getColValue("unicap",nRow).equals("12"))mask.append("-");
			else mask.append("R");

			for(int i=6;i<cols.length;i++)
				if(cols[i].visible)mask.append("R");
				else mask.append("-");
			
			return mask.toString();
			
}


}
