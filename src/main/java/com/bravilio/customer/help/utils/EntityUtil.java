/*
 * Converts loosely typed values into Long, Double, String, Integer, Float or Date using one
 * pattern: null first, then direct casts for matching types, BigDecimal through its own
 * conversion, and otherwise the value's toString text parsed as the target type. Each method
 * stands alone and keeps no state. Null handling differs by target: most return null, while
 * Integer returns -999 and Float returns 0.
 */
package com.bravilio.customer.help.utils;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "UseValueOf"})
public final class EntityUtil {

	
    public static final Long getLongValue(Object object) {
        Long result=null;
        if (object == null) {
            result = null;
        } else if (object instanceof Long) {
            result=(Long)object;
        }else if (object instanceof BigDecimal) {
            BigDecimal bd = (BigDecimal) object;
            // longValue drops any fraction, so a BigDecimal of 7.9 becomes 7.
            result = new Long(bd.longValue());
        } else {
            String str_value = object.toString();
            // Text must be a plain integer: an Integer 5 gives "5" and then 5L, but "2.0" throws
            // NumberFormatException to the caller.
            result=new Long(str_value);
        }
        return result;
    }
    
    public static final Double getDoubleValue(Object object) {
        Double result=null;
        if (object == null) {
            result = null;
        } else if (object instanceof Double) {
            result=(Double)object;
        }else if (object instanceof BigDecimal) {
            BigDecimal bd = (BigDecimal) object;
            result = new Double(bd.doubleValue());
        } else {
            // Any other type, such as an Integer or Long, goes through its text, so 3 becomes "3"
            // and then 3.0.
            result = new Double(object.toString());
        }
        return result;
    }

    public static final String getStringValue(Object value) {
        String result = null;
        if (value == null) {
            result = null;
        } else if (value instanceof java.lang.String) {
            result = value.toString();
        } else if (value instanceof java.math.BigDecimal) {
            result = value.toString();
        } else if (value instanceof java.sql.Timestamp) {
            Timestamp timestamp = (Timestamp) value;
            // Timestamps and Dates share one pattern in the default time zone, for example
            // "2000-01-31 08:05:09"; every other type uses toString.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = sdf.format(new Date(timestamp.getTime()));
        } else if (value instanceof java.lang.Integer) {
            result = value.toString();
        } else if (value instanceof java.lang.Long) {
            result = value.toString();
        } else if (value instanceof Double) {
            result = value.toString();
        } else if (value instanceof Date) {
        	Date date = (Date) value;
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	result = sdf.format(date);
        } else {
            result = value.toString();
        }
        return result;
    }

    public static final Integer getIntegerValue(Object value) {
        Integer integer = null;
        if (value == null) {
            // Null maps to the sentinel -999, not null, so callers must compare against -999 to
            // spot a missing value.
            integer = -999;
        } else if (value instanceof Integer) {
            integer = (Integer) value;
        } else if (value instanceof BigDecimal) {
            BigDecimal bd = (BigDecimal) value;
            integer = new Integer(bd.intValue());
        } else {
            String str_value = value.toString();
            // 有些字段会返回 xx.0 格式的数据
            int li_pos = str_value.indexOf(".");
            if (li_pos >= 0) {
            	// Cuts at the first dot without rounding, so "12.0" gives 12 and "3.9" gives 3.
            	str_value = str_value.substring(0, li_pos);
            }
            integer = new Integer(str_value);
        }
        return integer;
    }    
    
    public static final Float getFloatValue(Object value) {
        Float result = null;
        if (value == null) {
            // Null yields 0f rather than null, unlike the Long and Double conversions.
            result = 0f;
        } else if (value instanceof Float) {
            result = (Float) value;
        } else if (value instanceof BigDecimal) {
            BigDecimal bd = (BigDecimal) value;
            result = new Float(bd.floatValue());
        } else {
            String str_value = value.toString();
            result = new Float(str_value);
        }
        return result;
    }  
    
    public static final Date getDateValue(Object value) {
        Date result = null;
        if (value == null) {
            result = null;
        } else if (value instanceof java.sql.Timestamp) {
            Timestamp timestamp = (Timestamp) value;
            result = new Date(timestamp.getTime());
        } else if (value instanceof java.util.Date) {
            result = (Date) value;
        } else if (value instanceof Long) {
            // A Long is taken as milliseconds since the epoch.
            result = new Date((Long) value);
		} else {
			String str_value = value.toString().trim();
			Date dtemp = null;

			try {
				// Only trimmed lengths 10 ("yyyy-MM-dd") and 19 ("yyyy-MM-dd HH:mm:ss") are tried;
				// any other length returns null without parsing.
				if (str_value.length() == 10) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					dtemp = sdf.parse(str_value);
					result = new Date(dtemp.getTime());
				} else if (str_value.length() == 19) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					dtemp = sdf.parse(str_value);
					result = new Date(dtemp.getTime());
				}
			} catch (Exception ex) {
				// A parse failure is only printed, and result stays null.
				ex.printStackTrace();

			}
		}
        return result;
    }

}
