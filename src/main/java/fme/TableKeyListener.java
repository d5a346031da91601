package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Ctrl+Delete deletes the selected row, Ctrl+Up moves it up and Ctrl+Insert copies it. */
class TableKeyListener extends KeyAdapter
{
CBTabela t;
TableKeyListener(CBTabela t){ this.t=t; }
public void keyPressed(KeyEvent e)
{
	if(!e.isControlDown()) return;
	int k = e.getKeyCode();
	if(k==KeyEvent.VK_DELETE) t.on_del_row();
	else if(k==KeyEvent.VK_UP) t.on_up_row();
	else if(k==KeyEvent.VK_INSERT) t.on_copy_row();
	else return;
	e.consume();
	t.handler.j.repaint();
}
}
