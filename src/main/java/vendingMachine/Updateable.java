/*
 * Callback a model uses to tell its view that displayed state changed.
 */
package vendingMachine;

public interface Updateable {
	/**
	 * Model calls this after each buy, cancel or accepted deposit, but not after an unknown
	 * deposit amount.
	 */
	public void update ();
}
