/*
 * A text field that copies its text into v on every insert or removal, so v always follows what is
 * shown.
 */
package fme;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A field of a page: v is its text. */
class CHCampo extends JTextField
{
String v = "";
CHCampo()
{
	super(10);
	// changedUpdate reports attribute changes only, so it has no new text to copy.
	getDocument().addDocumentListener(new DocumentListener() {
		public void insertUpdate(DocumentEvent e){ v=getText(); }
		public void removeUpdate(DocumentEvent e){ v=getText(); }
		public void changedUpdate(DocumentEvent e){}
	});
}
boolean isEmpty(){ return v.isEmpty(); }
}
