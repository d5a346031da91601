package fme;

class CHTabColModel
{
String name, title; boolean editable, visible; CFType validator;
/** The third argument is read by nothing. */
CHTabColModel(String name, String title, boolean f, boolean editable, boolean visible, CFType validator)
{ this.name=name; this.title=title; this.editable=editable; this.visible=visible; this.validator=validator; }
}
