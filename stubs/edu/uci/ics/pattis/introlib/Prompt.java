// Stand-in for a console-prompt library that no registry serves: only the members that
// vendingMachine.Model calls, written from how it calls them.
package edu.uci.ics.pattis.introlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.NoSuchElementException;

public class Prompt {

	// an int; an empty line gives defaultValue
	public static int forInt(String prompt, int defaultValue) {
		return readInt(prompt + "[" + defaultValue + "]", defaultValue);
	}

	// an int, with no default
	public static int forInt(String prompt) {
		return readInt(prompt, null);
	}

	// the first character of the line, which must be one of legal
	public static char forChar(String prompt, String legal) {
		for (;;) {
			String line = readLine(prompt + "[" + legal + "]");
			if (!line.isEmpty() && legal.indexOf(line.charAt(0)) >= 0)
				return line.charAt(0);
			System.out.println("  Please enter one of: " + legal);
		}
	}

	// the whole line, which must be one of legal
	public static String forString(String prompt, String[] legal) {
		String choices = String.join("/", legal);
		for (;;) {
			String line = readLine(prompt + "[" + choices + "]");
			if (Arrays.asList(legal).contains(line))
				return line;
			System.out.println("  Please enter one of: " + choices);
		}
	}

	// asks until the line is a whole number, or empty when there is a default
	private static int readInt(String prompt, Integer defaultValue) {
		for (;;) {
			String line = readLine(prompt);
			if (line.isEmpty() && defaultValue != null)
				return defaultValue;
			try {
				return Integer.parseInt(line);
			} catch (NumberFormatException e) {
				System.out.println("  Please enter a whole number");
			}
		}
	}

	// shows the prompt and reads one line of System.in a byte at a time, so nothing is read
	// ahead of later calls; at the end of input it throws instead of asking forever
	private static String readLine(String prompt) {
		System.out.print(prompt + ": ");
		System.out.flush();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = System.in.read()) != '\n') {
				if (b == -1) {
					if (line.size() == 0)
						throw new NoSuchElementException("end of input");
					break;
				}
				line.write(b);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return line.toString().trim();
	}
}
