/*
 * Converts loosely typed values into Long, Double, String, Integer, Float or Date. Each getter
 * checks for null first, and most then try the target type, then BigDecimal, then parse
 * toString(). Null gives null for Long, Double, String and Date, but -999 for Integer and 0.0 for
 * Float. Bad text makes the numeric getters throw NumberFormatException, while getDateValue
 * returns null.
 */
package com.pririlix.android.update;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "UseValueOf"})
public final class EntityUtil {
	public static final Long getLongValue(Object object) {
		Long l;
		if (object == null) {
			l = null;
		} else {
			if (object instanceof Long) {
				l = (Long)object;
			} else if (object instanceof BigDecimal) {
				BigDecimal bd = (BigDecimal)object;
				// longValue drops any fraction, so a BigDecimal of 12.9 gives 12.
				l = new Long(bd.longValue());
			} else {
				String str_value = object.toString();
				// The text must be a whole number: "12.5" throws here because, unlike
				// getIntegerValue, no fraction is cut off.
				l = new Long(str_value);
			}
		}
		return l;
	}
    public static final Double getDoubleValue(Object object) {
        Double d;
        if (object == null) {
        	d = null;
        } else {
	        if (object instanceof Double) {
	        	d = (Double)object;
	        } else if (object instanceof BigDecimal) {
	            BigDecimal bd = (BigDecimal)object;
	            d = new Double(bd.doubleValue());
	        } else {
	        	d = new Double(object.toString());
	        }
        }
        return d;
    }
	public static final String getStringValue(Object o) {
		String s;
		if (o == null) {
			s = null;
		} else {
			if (o instanceof String) {
				s = o.toString();
			} else if (o instanceof BigDecimal) {
				s = o.toString();
			} else if (o instanceof Timestamp){
				// Timestamp extends Date, so it has to be tested before the Date branch below;
				// both are formatted to whole seconds in the default time zone.
				Timestamp ts = (Timestamp)o;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				s = sdf.format(new Date(ts.getTime()));
			} else if (o instanceof Integer) {
				s = o.toString();					
			} else if (o instanceof Long) {
				s = o.toString();					
			} else if (o instanceof Double) {
				s = o.toString();					
			} else if (o instanceof Date){
				Date date = (Date) o;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				s = sdf.format(date);
			} else {
				s = o.toString();
			}
		}
		return s;
	}
    public static final Integer getIntegerValue(Object o) {
        Integer integer;
        if (o == null) {
        	// Null maps to -999 rather than null, so callers compare against that value.
        	integer = -999;
        } else {
	        if (o instanceof Integer) {
	        	integer = (Integer)o;
	        } else if (o instanceof BigDecimal) {
	            BigDecimal bd = (BigDecimal)o;
	            // intValue drops the fraction and keeps only the low 32 bits for values outside
	            // the int range.
	            integer = new Integer(bd.intValue());
	        } else {
		        String str_value = o.toString();
		        int li_pos = str_value.indexOf(".");
		        // Everything from the first dot on is dropped without rounding, so "42.7" gives 42
		        // and "-3.9" gives -3.
		        if (li_pos >= 0) str_value = str_value.substring(0, li_pos);
		        integer = new Integer(str_value);
	        }
        }
        return integer;
    }	
    public static final Float getFloatValue(Object o)
    {
        Float f;
        if (o == null)
        {
            // Null maps to 0.0 rather than null.
            f = 0.0F;
        }
        else
        {
            if (o instanceof Float)
            {
                f = (Float) o;
            }
            else
                if (o instanceof BigDecimal)
                {
                    BigDecimal bd = (BigDecimal) o;
                    f = new Float(bd.floatValue());
                }
                else
                {
                    String str_value = o.toString();
                    f = new Float(str_value);
                }
        }
        return f;
    }
	public static final Date getDateValue(Object o) {
		Date date;
		if (o == null) {
			date = null;
		} else {
			if (o instanceof Timestamp){
				// This is tested before the Date branch because Timestamp is a subclass of Date.
				Timestamp ts = (Timestamp)o;
				date = new Date(ts.getTime());
			} else if (o instanceof Date){
				date = (Date)o;
			} else if (o instanceof Long) {
				// A Long is read as milliseconds since the epoch.
				date = new Date(((Long)o).longValue());
			} else {
				String str_value = o.toString().trim();
				try {
					// Only trimmed strings of exactly 10 or 19 characters are parsed; every other
					// length returns null without trying a pattern.
					if (str_value.length() == 10) { // "yyyy-MM-dd".
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");						
						Date date1 = sdf.parse(str_value);
						date = new Date(date1.getTime());						
					} else if (str_value.length() == 19) { // "yyyy-MM-dd HH:mm:ss".
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");						
						Date date1 = sdf.parse(str_value);
						date = new Date(date1.getTime());						
					} else {
						return null;
					}				
				} catch (Exception ex) {
					// A parse failure is logged and turned into null instead of being thrown.
					ex.printStackTrace();
					return null;
				}
			}
		}
		return date;
	}	
}
