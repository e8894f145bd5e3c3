/*
 * Tests the vending-machine Model by piping start-up answers through System.in, then acting on the
 * model and checking its getters, the coin counts printed by toString, and how many times the
 * attached view was updated. The start helper must replace System.in before the Model is built,
 * because construction reads the seven answers. Each blank answer takes a default, which the tests
 * show to be 10 of each coin, 5 of each drink, Pepsi at 85 cents and Coke at 95.
 */
package vendingMachine;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ModelTest {

	// the start-up answers, in order: quarters, dimes, nickels, pepsi, coke, pepsi cost, coke cost
	static final String DEFAULTS = "\n\n\n\n\n\n\n";

	/**
	 * Counts update calls from every model this test built; JUnit makes a fresh instance per test,
	 * so it starts at zero each time.
	 */
	int updates;

	// a model started on the given answers, with a view that counts its updates
	Model start(String answers) {
		System.setIn(new ByteArrayInputStream(answers.getBytes()));
		Model m = new Model();
		m.addView(new Updateable() {
			public void update() { updates++; }
		});
		return m;
	}

	static void assertRegisters(Model m, int quarters, int dimes, int nickels) {
		String state = m.toString();
		assertTrue(state, state.contains("Quarters Left      = " + quarters + "\n"));
		assertTrue(state, state.contains("Dimes    Left      = " + dimes + "\n"));
		assertTrue(state, state.contains("Nickels  Left      = " + nickels + "\n"));
	}

	@Test
	public void startUpTakesTypedAnswersAndDefaults() {
		// The answers set quarters to 3, Pepsi stock to 1 and the Pepsi cost to 90; the blanks
		// keep dimes, nickels, Coke stock and the Coke cost at their defaults.
		Model m = start("3\n\n\n1\n\n90\n\n");
		assertRegisters(m, 3, 10, 10);
		assertEquals(1, m.getPepsiLeft());
		assertEquals(5, m.getCokeLeft());
		assertEquals("$0.90", m.getPepsiPrice());
		assertEquals("$0.95", m.getCokePrice());
		assertEquals("$0.00", m.getDeposited());
	}

	@Test
	public void depositTakesCoinsAndRefusesOtherAmounts() {
		Model m = start(DEFAULTS);
		m.deposit(5);
		m.deposit(10);
		m.deposit(25);
		assertEquals("$0.40", m.getDeposited());
		assertEquals("25 cents deposited", m.getMessage());
		assertEquals(3, updates);
		assertRegisters(m, 11, 11, 11);
		// A 7-cent deposit is not a coin, so the message, the registers and the update count all
		// stay as they were.
		m.deposit(7);
		assertEquals("$0.40", m.getDeposited());
		assertEquals("25 cents deposited", m.getMessage());
		assertEquals(3, updates);
		assertRegisters(m, 11, 11, 11);
	}

	@Test
	public void buyGivesProductAndChange() {
		Model m = start(DEFAULTS);
		for (int coin : new int[] {25, 25, 25, 10, 10})
			m.deposit(coin);
		m.buy("Coke");
		assertEquals("Coke Bought: (no change)", m.getMessage());
		assertEquals(4, m.getCokeLeft());
		assertEquals("$0.00", m.getDeposited());
		for (int i = 0; i < 4; i++)
			m.deposit(25);
		m.buy("Pepsi");
		assertEquals("Pepsi Bought: change = 1 dime 1 nickel", m.getMessage());
		assertEquals(4, m.getPepsiLeft());
		assertEquals("$0.00", m.getDeposited());
		// After start-up: 10, 10, 10. Three quarters and two dimes give 13, 12, 10. Four more
		// quarters give 17, 12, 10. The 15 cents of change then takes one dime and one nickel.
		assertRegisters(m, 17, 11, 9);
		assertEquals(11, updates);
	}

	@Test
	public void buyRefusesWithoutMoneyStockOrChange() {
		Model m = start(DEFAULTS);
		m.deposit(25);
		m.buy("Coke");
		assertEquals("Deposit more money", m.getMessage());
		m.buy("Pepsi");
		assertEquals("Deposit more money", m.getMessage());
		// One deposit plus two refused buys: each refusal still notifies the view.
		assertEquals(3, updates);

		m = start("\n\n\n0\n0\n\n\n");
		m.buy("Coke");
		assertEquals("Out of Coke", m.getMessage());
		m.buy("Pepsi");
		assertEquals("Out of Pepsi", m.getMessage());

		// Pepsi at 5 cents: 45 cents of change from 2 quarters, 1 dime and 1 nickel can't be made
		m = start("0\n1\n1\n\n\n5\n\n");
		m.deposit(25);
		m.deposit(25);
		m.buy("Pepsi");
		assertEquals("Cannot make correct change: ", m.getMessage());
		// The refused sale keeps the two deposited quarters counted in the register and leaves
		// stock and deposit unchanged.
		assertRegisters(m, 2, 1, 1);
		assertEquals(5, m.getPepsiLeft());
		assertEquals("$0.50", m.getDeposited());
	}

	@Test
	public void cancelReturnsDepositedCoins() {
		Model m = start(DEFAULTS);
		m.deposit(25);
		m.deposit(10);
		m.deposit(5);
		m.deposit(5);
		m.cancel();
		assertEquals("Cancelled: returning = 1 quarter 1 dime 2 nickels", m.getMessage());
		// The deposits raised the counts to 11, 11, 12; returning them brings every coin back to
		// 10.
		assertRegisters(m, 10, 10, 10);
		assertEquals("$0.00", m.getDeposited());
		assertEquals(5, updates);
	}

	@Test
	public void changeUsesFewerQuartersWhenDimesMustCoverTheRest() {
		// no nickels; Pepsi costs 70, so a dollar needs 30 cents of change
		Model m = start("\n\n0\n\n\n70\n\n");
		for (int i = 0; i < 4; i++)
			m.deposit(25);
		m.buy("Pepsi");
		assertEquals("Pepsi Bought: change = 3 dimes", m.getMessage());
		// Taking a quarter would leave 5 cents with no nickels, so the 30 cents is paid with three
		// dimes instead.
		assertRegisters(m, 14, 7, 0);
	}

	@Test
	public void textDriverRunsPipedCommands() {
		// After the start-up answers, the 7 is rejected and re-entered as 25. Four quarters then
		// buy Pepsi, and a later dime is cancelled.
		String commands = DEFAULTS + "d\n7\n25\nd\n25\nd\n25\nd\n25\nb\nPepsi\ns\nd\n10\nc\ns\nq\n";
		System.setIn(new ByteArrayInputStream(commands.getBytes()));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Model.main(new String[0]);
		} finally {
			// Restoring System.out in finally keeps the capture from outliving a failing run of
			// main.
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("Error, please reenter correct amount"));
		assertTrue(text, text.contains("update called in View"));
		assertTrue(text, text.contains("getMessage   () = Pepsi Bought: change = 1 dime 1 nickel"));
		assertTrue(text, text.contains("getPepsiLeft () = 4"));
		assertTrue(text, text.contains("getMessage   () = Cancelled: returning = 1 dime"));
		assertTrue(text, text.contains("Quarters Left      = 14"));
	}
}
