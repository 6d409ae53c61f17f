// Stand-in for the UC game SDK's order result (a sign-in and billing service that no registry serves).
package cn.uc.gamesdk.info;

public class OrderInfo {
	private float orderAmount;
	private String orderId;
	private int payWay;

	public float getOrderAmount() {
		return orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPayWay() {
		return payWay;
	}
}
