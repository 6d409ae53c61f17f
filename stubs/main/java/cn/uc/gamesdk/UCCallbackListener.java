// Stand-in for the UC game SDK's callback type (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
