package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class CFType_Data extends CFType
{
static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd");
CFType_Data(){ super("\\d{4}-\\d\\d-\\d\\d", false); }
static Date parse_date(String s){ try { return FMT.parse(s); } catch (ParseException e) { return null; } }
}
