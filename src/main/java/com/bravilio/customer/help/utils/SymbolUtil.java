package com.bravilio.customer.help.utils;

public class SymbolUtil {
	// 处理字符串函数
	public static char[] toCharArray(String str) {
		return str.toCharArray();
	}
	
	// 判断是否符合括号范围的符号	
	public static boolean isSymbol(char ch) {

        // Covers symbol ranges across ASCII, general punctuation and fullwidth forms. The space
        // and U+3000 count as symbols. U+FF65 is also accepted by isPunctuation, so it counts as both.
        return isCnSymbol(ch) || isEnSymbol(ch)
            || 0x2010 <= ch && ch <= 0x2017
            || 0x2020 <= ch && ch <= 0x2027
            || 0x2B00 <= ch && ch <= 0x2BFF
            || 0xFF03<= ch && ch <= 0xFF06
            || 0xFF08<= ch && ch <= 0xFF0B
            || ch == 0xFF0D
            || ch == 0xFF0F
            || 0xFF1C<= ch && ch <= 0xFF1E
            || ch == 0xFF20
            || ch == 0xFF65
            || 0xFF3B<= ch && ch <= 0xFF40
            || 0xFF5B<= ch && ch <= 0xFF60
            || ch == 0xFF62
            || ch == 0xFF63
            || ch == 0x20
            || ch == 0x3000;

    }

    /**
     * 判断一个字符是否是中文符号
     * @param ch 字符
     * @return 是否符
     *
     */
    public static boolean isCnSymbol(char ch) {

        // CJK block U+3004–U+301C and U+3020–U+303F. U+3001–U+3003 and U+301D–U+301F are left to
        // isCjkPunc, so the two never overlap.
        return  0x3004 <= ch && ch <= 0x301C || 0x3020 <= ch && ch <= 0x303F;

    }
    
    public static boolean isEnSymbol(char ch) {

        // ASCII @ - / # $ % & ( ) * + < = > [ \ ] ^ _ ` { | } ~. Together with isEnPunc this
        // covers every printable ASCII non-alphanumeric, with no overlap.
        return ch==64 || ch == 45 || ch == 47 || 35 <= ch && ch <= 38 || 40 <= ch && ch <= 43 || 60 <= ch && ch <= 62 || 91 <= ch && ch <= 96 || 123 <= ch && ch <= 126 ;

    }
    
    // 判断是否符合标点范围的符号	
    public static boolean isPunctuation(char ch) {

        // Adds the curly quote range U+2018–U+201F and the fullwidth forms of ! " ' , . : ; ?.
        return isCjkPunc(ch) || isEnPunc(ch)
            || 0x2018 <= ch && ch <= 0x201F
            || ch == 0xFF01
            || ch == 0xFF02
            || ch == 0xFF07
            || ch == 0xFF0C
            || ch == 0xFF1A
            || ch == 0xFF1B
            || ch == 0xFF1F
            || ch == 0xFF61
            || ch == 0xFF0E
            || ch == 0xFF65;

    }
    
    public static boolean isEnPunc(char ch) {

        // ASCII ! " ' , . : ; ? only.
        return 33 <= ch && ch <= 34 || ch == 39 || ch == 44 || ch == 46  || ch == 58 || ch == 59 || ch == 63;

    }
    /**
     * 判断一个字符是否是中日韩文中的标点
     *
     * @param ch 字符
     * @return 是否标点
     *
     */
    public static boolean isCjkPunc(char ch) {

        // U+3001–U+3003 and U+301D–U+301F.
        return 0x3001 <= ch && ch <= 0x3003 || 0x301D <= ch && ch <= 0x301F;

    }
}
