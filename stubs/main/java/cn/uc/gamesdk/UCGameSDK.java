// Stand-in for the UC game SDK (a sign-in and billing service that no registry serves). It answers
// at once, from its own state, with the SDK's codes, writes each call to the log, and never takes
// a payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final int SUCCESS = 0;
	private static final int NO_INIT = -10;
	private static final int NO_LOGIN = -11;
	private static final int PAY_USER_EXIT = -500;
	private static final UCGameSDK sdk = new UCGameSDK();

	/** The application the SDK was initialised in: its state lasts as long as that process. */
	private Context application = null;
	private String sid = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "setOrientation " + orientation);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "initSDK");
		application = context.getApplicationContext();
		sid = null;
		listener.callback(SUCCESS, "init ok");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "login");
		if (!initialised(context)) {
			listener.callback(NO_INIT, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, "login ok");
	}

	public void logout() {
		Log.d(TAG, "logout");
		sid = null;
	}

	public String getSid() {
		return sid;
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "enterUserCenter");
		if (!initialised(context))
			listener.callback(NO_INIT, "not initialised");
		else if (sid == null)
			listener.callback(NO_LOGIN, "not logged in");
		else
			listener.callback(SUCCESS, "user center closed");
	}

	/** Never paid: answers that the payment screen was left. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "pay");
		listener.callback(initialised(context) ? PAY_USER_EXIT : NO_INIT, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.d(TAG, "showFloatButton " + x + "," + y + "," + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.d(TAG, "destoryFloatButton");
	}

	private boolean initialised(Context context) {
		return application != null && application == context.getApplicationContext();
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}
}
