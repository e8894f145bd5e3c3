package vendingMachine;

import edu.uci.ics.pattis.introlib.Prompt;

// simulates a vending machine that automatically makes correct change for Coke and Pepsi
public class Model {

	private Updateable view;
	
	// information remembered across interactions
	private final int pepsiCost, cokeCost;
	private String  message;
	private int     cokeLeft, pepsiLeft;
	private int     quartersLeft;
	private int     dimesLeft;
	private int     nickelsLeft;
	private int     quartersDeposited;
	private int     dimesDeposited;
	private int     nickelsDeposited;
    // used "temporarily" for change amounts inside methods
	private int quartersChange, dimesChange, nickelsChange;

	public Model() {
		System.out.println("Vending Machine Initialization");
		quartersLeft = Prompt.forInt("  Enter quarters   to start", 10);
		dimesLeft    = Prompt.forInt("  Enter dimes      to start", 10);
		nickelsLeft  = Prompt.forInt("  Enter nickels    to start", 10);
		pepsiLeft    = Prompt.forInt("  Enter pepsi      to start", 5);
		cokeLeft     = Prompt.forInt("  Enter coke       to start", 5);

		pepsiCost = Prompt.forInt("  Enter pepsi cost in cents", 85);
		cokeCost = Prompt.forInt("  Enter coke  cost in cents", 95);
		
		quartersDeposited = 0;
		dimesDeposited = 0;
		nickelsDeposited = 0;
	}

	/**
	 * Must be called before buy, cancel or deposit, since each of them calls view.update().
	 */
	public void addView(Updateable v) {
		view = v;
	}

	// try to make change from the coins available, updating the "change variables"
	// in the event change CANNOT be made, restore the change to the "registers"
	// starts with as many quarters as possible, then tries with fewer quarters
	private boolean canMakeChange(int amount) {
		int originalAmount = amount;
		// Quarters start at the most that both the amount and the register allow, e.g. 40 cents
		// with 3 quarters left starts at 1.
		quartersChange = Math.min(quartersLeft, amount/25);

		// Fewer quarters are needed when dimes and nickels can't cover the rest: 30 cents with no
		// nickels fails with 1 quarter (5 cents left) but succeeds with 0 quarters and 3 dimes. An
		// amount of 0 always succeeds on the first pass.
		while (quartersChange >= 0) {
			// Coins leave the registers during each attempt. On success they stay taken, and the
			// change fields hold the counts paid out.
			quartersLeft -= quartersChange;
			amount -= 25 * quartersChange;

			dimesChange = Math.min(dimesLeft, amount/10);
			dimesLeft -= dimesChange;
			amount -= 10 * dimesChange;

			nickelsChange = Math.min(nickelsLeft, amount/5);
			nickelsLeft -= nickelsChange;
			amount -= 5 * nickelsChange;

			if (amount == 0) // found a way
				return true;
			// never exceeded limits in non-zero amount, but not exact (restore) and try again with less quarters
			else {
				// Undo this attempt so the registers are whole again before the next try or before
				// returning false.
				quartersLeft += quartersChange;
				dimesLeft += dimesChange;
				nickelsLeft += nickelsChange;
				amount = originalAmount;
				quartersChange--;
			}
		}
		return false;
	}

    // helper method for buy public method if buying Pepsi
	private void buyPepsi() {
		if (pepsiLeft == 0) 
			message = "Out of Pepsi";
		else if (deposited() < pepsiCost) 
			message = "Deposit more money";
		else if (!canMakeChange(deposited() - pepsiCost)) 
			message = "Cannot make correct change: ";
		else {
			// canMakeChange must run before this line. It sets the change counts read here and has
			// already taken those coins from the registers.
			message = "Pepsi Bought: " + returning(deposited() - pepsiCost, "(no change)","change =", quartersChange, dimesChange, nickelsChange);
			pepsiLeft--;
			// Deposited coins stay in the registers as payment; only the counts for this
			// transaction are cleared.
			nickelsDeposited = 0;
			dimesDeposited = 0;
			quartersDeposited = 0;
		}
		
	}
	
	// helper method for buy public method if buying Coke
	private void buyCoke() {
		if (cokeLeft == 0) 
			message = "Out of Coke";
		else if (deposited() < cokeCost)                 
			message = "Deposit more money";
		else if (!canMakeChange(deposited() - cokeCost)) 
			message = "Cannot make correct change: ";
		else {
			// The order matches buyPepsi: the change counts come from the canMakeChange call
			// above.
			message = "Coke Bought: " + returning(deposited() - cokeCost, "(no change)", "change =", quartersChange, dimesChange, nickelsChange);
			cokeLeft--;
			nickelsDeposited = 0;
			dimesDeposited = 0;
			quartersDeposited = 0;
		}
	}
	
	// consumer buys Pepsi or Coke
	void buy(String product) {
		if      (product.equals("Pepsi")) 
			buyPepsi();
		else if (product.equals("Coke"))  
			buyCoke();
		else                              
			System.out.println("Debugging-Model: Unknown product (" + product + ") passed to buy");
		// The view is refreshed after every buy attempt, including failed ones and unknown
		// products.
		view.update();
	}

	// cancel a transaction, return all currency for money deposited (but not spent buying coke or pepsi!)
	void cancel() {
		// The message is built before the deposited counts are zeroed, because returning reads
		// them.
		message = "Cancelled: " + returning(deposited(), "", "returning =", quartersDeposited, dimesDeposited, nickelsDeposited);
		// Deposited coins were added to the registers when deposited, so returning them takes them
		// back out.
		quartersLeft -= quartersDeposited;
		dimesLeft -= dimesDeposited;
		nickelsLeft -= nickelsDeposited;
		nickelsDeposited = 0;
		dimesDeposited = 0;
		quartersDeposited = 0;
		view.update();
	}

	// consumer deposits currency, 5, 10, or 25 cents and state updated
	void deposit(int amount) {
		// Each coin counts both as deposited and in the register, so it can be given as change at
		// once.
		if (amount == 25) {
			quartersDeposited++;
			quartersLeft++;
		}
		else if (amount == 10) {
			dimesDeposited++;
			dimesLeft++;
		}
		else if (amount == 5) {
			nickelsDeposited++;
			nickelsLeft++;
		}
		else {
			System.out.println("Debugging-Model: Unknown amount (" + amount + ") passed to deposit");
			return; // avoid view update
		}
		message = amount + " cents deposited";
		view.update();
	}

	public String toString() {
	  	return "Vending Machine State: \n" +
		       "  Coke     Left      = " +  cokeLeft + "\n" +
		       "  Pepsi    Left      = " +  pepsiLeft + "\n" +
		       "  Quarters Left      = " +  quartersLeft + "\n" +
		       "  Dimes    Left      = " +  dimesLeft + "\n" +
		       "  Nickels  Left      = " +  nickelsLeft + "\n" +
               "  Display any other instance variables that you declare\n";
	}

	// ACCESSORS

	// money deposited so far
	String getDeposited() {
		return asPrice (deposited());
	}

	// response to user
	String getMessage() {
		return message;
	}

	// number of cokes left
	int getCokeLeft() {
		return cokeLeft;
	}

	// number of pepsis left
	int getPepsiLeft() {
		return pepsiLeft;
	}

	// price of coke
	String getCokePrice() {
		return asPrice (cokeCost);
	}

	// price of pepsi 
	String getPepsiPrice() {
		return asPrice (pepsiCost);
	}

	// UTILITY HELPER METHODS PRIVATE TO CLASS

    // total money deposited
	private int deposited() {
		return 25 * quartersDeposited + 10 * dimesDeposited + 5 * nickelsDeposited;
	}
	
	// helper method for returning below: " <amount> <unit>(s)" for positive amounts, "" otherwise
	private String getReturned(int amount, String unit) {
		// For example, (2, "dime") gives " 2 dimes", (1, "dime") gives " 1 dime" and (0, "dime")
		// gives "".
		return (amount > 0) ? " " + amount + " " + unit + (amount > 1 ? "s" : "") : "";
	}
	
	// prefix (nothing if amount == 0, else something) followed by the counts of quarters, dimes and nickels
	private String returning(int amount, String nothing, String something, int qs, int ds, int ns) {
		return (amount == 0 ? nothing : something) + getReturned(qs, "quarter") + getReturned(ds, "dime") + getReturned(ns, "nickel");
	}

	// used by other accessors to generate consistent formatting for money String representation
	// e.g. 17 cents produces $0.17, 132 cents produces $1.32
	private String asPrice(int amount) {
		String price = "$";
		price += amount/100;
		int cents = amount%100;
		// Single-digit cents are padded, so 105 produces $1.05 rather than $1.5.
		price += "." + (cents < 10 ? "0" : "") + cents;
		return price;
	}

	// UNIT TEST DRIVER
	private static char menuPrompt() {
		System.out.println("\n\nText Driver for Vending Machine Model");
		System.out.println("Mutators          General");
		System.out.println("  d - deposit       s - show all state");
		System.out.println("  b - buy           q - quit");
		System.out.println("  c - cancel");
		return Prompt.forChar("\nEnter Command","dbcsq");
	}

	public static void main(String[] args) {
		Model  test = new Model();
		test.addView(new Updateable () {
				public void update() { System.out.println("update called in View"); }
			});
		for(;;)
			switch (menuPrompt()) {
			case 'b' : 
					String product = Prompt.forString("  Enter product to buy",new String[]{"Coke", "Pepsi"});
					test.buy(product);
					break;
			case 'c' : 
				test.cancel();
				break;
			case 'd' : 
				int amount;
				for (;;) {
					amount = Prompt.forInt("  Enter amount to deposit (5, 10, or 25)");
					if (amount == 5 | amount == 10 | amount == 25)
						break;
					else
						System.out.println("    Error, please reenter correct amount");
				}
				test.deposit(amount);
				break;
			case 's': 
					System.out.println("  getMessage   () = " + test.getMessage());
					System.out.println("  getDeposited () = " + test.getDeposited());
					System.out.println("  getCokeLeft  () = " + test.getCokeLeft());
					System.out.println("  getPepsiLeft () = " + test.getPepsiLeft());
					System.out.println("  getCokePrice () = " + test.getCokePrice());
					System.out.println("  getPepsiPrice() = " + test.getPepsiPrice());
					System.out.println("  toString        = " + test.toString());
					break;
			case 'q':
				return;
			}
	}
}
