package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** A combo that lists column col of a CTabelas table, its popup popupWidth wide at least. */
class SteppedComboBox extends JComboBox<String>
{
int col, popupWidth;
private boolean layingOut;
SteppedComboBox(int col, int popupWidth){ this.col=col; this.popupWidth=popupWidth; }
public void doLayout(){ layingOut=true; super.doLayout(); layingOut=false; }
/** The popup takes its width from getSize. */
public Dimension getSize(){ Dimension d=super.getSize(); if(!layingOut) d.width=Math.max(d.width,popupWidth); return d; }
}
