// Stand-in for the UC game SDK's exception for a missing listener (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("the callback listener is null");
	}
}
