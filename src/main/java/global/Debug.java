/*
 * Static debug printing to standard output, silent unless debugOn is set, which starts false.
 */
package global;

public class Debug {
	public static boolean debugOn = false;
	public static boolean printExceptionStackTraces = true;
	
	public static void deb(Object msg1, Object msg2) {
		if (Debug.debugOn) {
			System.out.println(msg1+" "+msg2);
		}
	}
	public static void deb(Object msg) {
		if (Debug.debugOn) {
			System.out.println(msg);
		}
	}
}
