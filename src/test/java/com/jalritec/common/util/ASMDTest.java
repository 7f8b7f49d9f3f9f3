/*
 * Checks ASMD's arithmetic on decimal strings: each result comes back as a string rounded to the
 * requested number of decimals, each operand is first cut to five decimals, and a null operand
 * gives null.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ASMDTest {

	@Test
	public void arithmeticRoundsToTheGivenDecimals() {
		assertEquals("4.65", ASMD.add("1.2", "3.45", 2));
		assertEquals("3.8", ASMD.sub("5", "1.25", 1));
		assertEquals("3.00", ASMD.mul("1.5", "2", 2));
		assertEquals("3.333", ASMD.div("10", "3", 3));
	}

	@Test
	public void roundCutsToFiveDecimalsFirstAndFormatOnce() {
		// 0.12344999 becomes 0.12345 at five decimals, which rounds up to 0.1235 at four places;
		// format works on the full value and gives 0.1234.
		assertEquals("0.1235", ASMD.round("0.12344999", 4));
		assertEquals("0.1234", ASMD.format("0.12344999", 4));
	}

	@Test
	public void operandsAreCutToFiveDecimals() {
		assertEquals("1.00000", ASMD.sub("1.000004", "0", 5));
		// 0.000004 has no digit left within five decimals, so the product is 0 whatever the
		// multiplier.
		assertEquals("0", ASMD.mul("0.000004", "1000000", 0));
		assertEquals("0.123460", ASMD.add("0.123456", "0", 6));
	}

	@Test
	public void nullOperandGivesNull() {
		assertNull(ASMD.add(null, "1", 2));
		assertNull(ASMD.div("1", null, 2));
		assertNull(ASMD.round(null, 2));
	}

	@Test(expected = ArithmeticException.class)
	public void divisorRoundingToZeroThrows() {
		// The divisor 0.000001 becomes zero at five decimals, so the division throws.
		ASMD.div("1", "0.000001", 2);
	}
}
