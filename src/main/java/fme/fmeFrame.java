/*
 * Builds the main window: each page is registered under a name and wrapped in a tab, then the
 * form's sections are set up by looking the pages up by those names. Validar runs the investment
 * table's check and shows all of its messages in one dialog, or "Sem erros." when there are none.
 */
package fme;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/** The main window: one tab a page, and the Validar command. */
public class fmeFrame extends JFrame
{
/** The pages, by name. */
static class Paginas
{
	static HashMap<String,JPanel> pages = new HashMap<String,JPanel>();
	static JPanel getPage(String name){ return pages.get(name); }
}
JTabbedPane jTabbedPane = new JTabbedPane();
fmeFrame()
{
	super("Formulário de candidatura");
	add_page("ProjInd","Projeto",new Frame_ProjInd());
	add_page("RegimeIVA","Regime de IVA",new Frame_RegimeIVA());
	add_page("QInv","Classificação dos Investimentos",new Frame_QInv());
	// Must follow the add_page calls, because CBData.init takes its pages from Paginas and would
	// otherwise get null.
	CBData.init();
	JButton jButton_Validar = new JButton("Validar");
	jButton_Validar.addActionListener(e -> validar());
	JToolBar jToolBar = new JToolBar();
	jToolBar.add(jButton_Validar);
	add(jToolBar,BorderLayout.NORTH);
	add(jTabbedPane);
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	pack();
}
private void add_page(String name, String title, JPanel page)
{
	Paginas.pages.put(name,page);
	JPanel p = new JPanel(new BorderLayout());
	// At NORTH the page keeps its preferred height instead of stretching to fill the tab.
	p.add(page,BorderLayout.NORTH);
	jTabbedPane.addTab(title,p);
}
void validar()
{
	CHValid_Grp g = CBData.QInv.validar(null);
	// The tab holds the wrapper panel, not the page, so the page's parent is the component to
	// select.
	jTabbedPane.setSelectedComponent(Paginas.getPage(CBData.QInv.getPagina()).getParent());
	StringBuilder sb = new StringBuilder();
	for(CHValid_Msg m : g.msgs) sb.append(m.text).append('\n');
	JOptionPane.showMessageDialog(this,sb.length()==0 ? "Sem erros." : sb.toString(),g.title,JOptionPane.INFORMATION_MESSAGE);
}
public static void main(String[] args){ SwingUtilities.invokeLater(() -> new fmeFrame().setVisible(true)); }
}
