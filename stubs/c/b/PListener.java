package c.b;

/** Stand-in for the payment SDK's listener. */
public interface PListener {
	void succeed();

	void fail(int errorCode, String reason);

	void orderId(String orderId);

	void unknow();
}
