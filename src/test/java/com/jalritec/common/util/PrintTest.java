/*
 * Checks that Print writes to System.out only in DEBUG mode, with print and println behaving like
 * their PrintStream namesakes.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class PrintTest {

	private final PrintStream out = System.out;

	@After
	public void restore() {
		// Print's mode and System.out are global, so both are reset for the other tests.
		System.setOut(out);
		Print.setMODE(Print.DEBUG);
	}

	@Test
	public void printsOnlyInDebugMode() {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		Print.print("a");
		Print.println("b");
		Print.setMODE(Print.INFO);
		Print.print("c");
		Print.println("d");
		assertEquals("ab" + System.lineSeparator(), buffer.toString());
	}
}
