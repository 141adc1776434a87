/*
 * Provides one static timer factory that ignores its arguments and returns null.
 */
package temporary;

public class NSTimer {

	public static NSTimer scheduledTimerWithTimeInterval(long millis,Runnable onTimerElapsed, Object object,boolean repeats) {
		return null;
	}

}
