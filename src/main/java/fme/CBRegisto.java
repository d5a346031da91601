package fme;

import java.awt.Component;

import javax.swing.JPanel;

/** A section of the form: its page PAG and the fields on it. */
class CBRegisto<P extends JPanel>
{
boolean started;
P PAG;
CBRegisto(P PAG){ this.PAG=PAG; }
CHCampo getByName(String name){ for(Component c : PAG.getComponents()) if(name.equals(c.getName())) return (CHCampo)c; return null; }
}
