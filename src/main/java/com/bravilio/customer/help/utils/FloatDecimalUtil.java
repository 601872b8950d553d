package com.bravilio.customer.help.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FloatDecimalUtil {

	 
    /**
     * Always two decimals and at least one integer digit, e.g. 3.5f gives "3.50" and 0.5f gives
     * "0.50".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("##0.00"); 
 
    // float to String
	public static String getFormatValue(float value) {
		return decimalFormat.format(value);
	}
 
    /** 
     * 提供精确的加法运算。 
     * @param v1 被加数 
     * @param v2 加数 
     * @return 两个参数的和 
     */
 
    public static float add(float v1,float v2){
        // Both operands widen to double inside BigDecimal, and the sum is narrowed back to float
        // on return.
        BigDecimal b1 = new BigDecimal(v1);  
        BigDecimal b2 = new BigDecimal(v2);  
        return b1.add(b2).floatValue();  
    }  
 
    /** 
     * 提供精确的减法运算。 
     * @param v1 被减数 
     * @param v2 减数 
     * @return 两个参数的差 
     */
 
    public static float sub(float v1,float v2){
        BigDecimal b1 = new BigDecimal(v1);  
        BigDecimal b2 = new BigDecimal(v2);  
        return b1.subtract(b2).floatValue();  
    }  
 
    /** 
     * 提供精确的乘法运算。 
     * @param v1 被乘数 
     * @param v2 乘数 
     * @return 两个参数的积 
     */
 
    public static float mul(float v1,float v2){
        BigDecimal b1 = new BigDecimal(v1);  
        BigDecimal b2 = new BigDecimal(v2);  
        return b1.multiply(b2).floatValue();  
    }  
 
    /** 
     * 提供（相对）精确的除法运算，结果保留两位小数，以后的数字四舍五入。 
     * @param v1 被除数 
     * @param v2 除数 
     * @return 两个参数的商 
     */
 
    public static float div(float v1,float v2){
        // The quotient is rounded half-up to two decimals, e.g. div(1f, 3f) gives 0.33. A zero v2
        // throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(v1);  
        BigDecimal b2 = new BigDecimal(v2);  
        return b1.divide(b2,2,BigDecimal.ROUND_HALF_UP).floatValue();//保留两位小数
    }  
}
