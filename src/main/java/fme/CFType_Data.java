/*
 * Parses yyyy-MM-dd text into a Date, giving null when it does not parse.
 */
package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class CFType_Data
{
static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd");
static Date parse_date(String s){ try { return FMT.parse(s); } catch (ParseException e) { return null; } }
}
