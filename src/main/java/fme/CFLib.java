/*
 * Regex value types for table cells, plus conversion between cell text and double.
 */
package fme;

import java.util.Locale;

class CFLib
{
static final String NUM = "\\d+([.,]\\d+)?";
static final CFType VLD_INT = new CFType("\\d+", false);
static final CFType VLD_VALOR = new CFType(NUM, true);
static final CFType VLD_VALOR_0 = new CFType(NUM, false);
static final CFType VLD_ANO_MES = new CFType("\\d{4}-(0[1-9]|1[0-2])", false);
/**
 * A comma counts as the decimal point, so "500,5" reads as 500.5; text that fails to parse, or
 * null, gives 0.
 */
static double to_double(String s){ try { return Double.parseDouble(s.replace(',','.')); } catch (Exception e) { return 0; } }
/**
 * Locale.ROOT keeps the dot, so 1500.5 becomes "1500.50".
 */
static String to_string(double d){ return String.format(Locale.ROOT, "%.2f", d); }
}
