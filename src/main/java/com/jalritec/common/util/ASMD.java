package com.jalritec.common.util;

import java.math.BigDecimal;

/**
 * 浮点数四则计算<br>
 * 
 */

public class ASMD {

	/**
	 * 浮点数 str1 + str2 的计算<br>
	 * 
	 * @param str1
	 * @param str2
	 * @param bit
	 *            要保留的小数位数
	 * @return 计算结果(字符串)
	 */
	public static String add(String str1, String str2, int bit) {
		// A null operand yields null rather than an exception, and a non-numeric string makes new
		// BigDecimal throw NumberFormatException.
		if (str1 == null || str2 == null) {
			return null;
		}
		BigDecimal b1 = new BigDecimal(str1);
		BigDecimal b2 = new BigDecimal(str2);
		// Both operands are cut to 5 decimals, as in sub, mul and div.
		b1 = b1.setScale(5, BigDecimal.ROUND_HALF_UP);
		b2 = b2.setScale(5, BigDecimal.ROUND_HALF_UP);
		return b1.add(b2).setScale(bit, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 浮点数 str1 - str2 的计算<br>
	 * 
	 * @param str1
	 * @param str2
	 * @param bit
	 *            要保留的小数位数
	 * @return 计算结果(字符串)
	 */
	public static String sub(String str1, String str2, int bit) {
		if (str1 == null || str2 == null) {
			return null;
		}
		// Both operands are rounded to 5 decimals first, so digits past the fifth never reach the
		// result: "1.000004" - "0" gives "1.00000" at bit 5.
		BigDecimal b1 = new BigDecimal(str1).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal b2 = new BigDecimal(str2).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		return b1.subtract(b2).setScale(bit, BigDecimal.ROUND_HALF_UP)
				.toString();
	}

	/**
	 * 浮点数 str1 * str2 的计算<br>
	 * 
	 * @param str1
	 * @param str2
	 * @param bit
	 *            要保留的小数位数
	 * @return 计算结果(字符串)
	 */
	public static String mul(String str1, String str2, int bit) {
		if (str1 == null || str2 == null) {
			return null;
		}
		// Operands are rounded to 5 decimals before multiplying, so "0.000004" * "1000000" yields
		// 0, not 4.
		BigDecimal b1 = new BigDecimal(str1).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal b2 = new BigDecimal(str2).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		return b1.multiply(b2).setScale(bit, BigDecimal.ROUND_HALF_UP)
				.toString();
	}

	/**
	 * 浮点数 str1 / str2 的计算<br>
	 * 
	 * @param str1
	 * @param str2
	 * @param bit
	 *            要保留的小数位数
	 * @return 计算结果(字符串)
	 */
	public static String div(String str1, String str2, int bit) {
		if (str1 == null || str2 == null) {
			return null;
		}
		BigDecimal b1 = new BigDecimal(str1).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal b2 = new BigDecimal(str2).setScale(5,
				BigDecimal.ROUND_HALF_UP);
		// A divisor that rounds to zero at 5 decimals, such as "0.000001", makes divide throw
		// ArithmeticException.
		return b1.divide(b2, bit, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 浮点数str进行 四舍五入处理，保留bit小数位<br>
	 * 
	 * @param str
	 * @param bit
	 * @return 结果字符串
	 */
	public static String round(String str, int bit) {
		if (str == null) {
			return str;
		}
		BigDecimal b = new BigDecimal(str);
		// The value is rounded to 5 decimals first, then to bit, so "0.1234449" becomes 0.12344
		// and then 0.1234 at bit 4; format rounds once.
		b = b.setScale(5, BigDecimal.ROUND_HALF_UP);
		return b.divide(BigDecimal.ONE, bit, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 浮点数str进行 四舍五入处理，保留bit小数位<br>
	 * 
	 * @param str
	 *            待处理的字符串
	 * @param bit
	 *            要保留的小数位数
	 * @return 结果字符串
	 */
	public static String format(String str, int bit) {
		if (str == null) {
			return str;
		}
		// A negative bit rounds left of the point, and toString may then give exponent notation.
		BigDecimal b = new BigDecimal(str).setScale(bit,
				BigDecimal.ROUND_HALF_UP);
		return b.toString();
	}

}
