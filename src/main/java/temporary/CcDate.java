/*
 * Computes how many whole seconds have passed since a given date.
 */
package temporary;

import java.util.Date;

public class CcDate {

	public static long timeIntervalSinceNow(Date date){
		
		// A null date yields 0. A future date gives a negative count, because integer division
		// truncates toward zero (for example -1500 ms becomes -1).
		return (date==null)?0:((System.currentTimeMillis()-date.getTime())/1000);
	}
}
