package fme;

/** A cell of a table left empty where it is required. */
class TabError
{
int row, col;
CBTabela tabela;
TabError(int row, int col, CBTabela tabela){ this.row=row; this.col=col; this.tabela=tabela; }
/** %L is the line number, %T the column's title and %o what is wrong. */
String msg(String format)
{
	return format.replace("%L",""+(row+1)).replace("%T",tabela.cols[col].title.replace("<br>"," ")).replace("%o","preenchimento obrigatório");
}
}
