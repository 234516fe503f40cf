package cn.smssdk;

/** Stand-in for the SMS verification SDK: receives its events, off the main thread. */
public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
