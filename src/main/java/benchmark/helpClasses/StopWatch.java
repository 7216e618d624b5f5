package benchmark.helpClasses;

import java.io.PrintStream;

/**
 * Options: Start, Stopp, Stopp&Print to seconds, milliseconds or the fitting
 * unit
 * 
 */
public class StopWatch {

	private long beginDate;

	private long endDate;

	public StopWatch() {
		// The watch starts running as soon as it is constructed.
		this.start();
	}

	/**
	 * returns the time distance between begin and end.
	 * 
	 * @return the time in milliseconds
	 */
	private long getTimeDistance() {
		// An endDate of 0 means stopp() was never called, so the distance runs up to the current
		// time while the watch is running.
		long date = this.endDate;
		if (date == 0)
			date = System.currentTimeMillis();
		return date - this.beginDate;
	}

	/**
	 * @return the time in seconds as a float
	 */
	public float getTimeInSec() {
		// Dividing by 1000.0 keeps the fraction, so 1500 ms gives 1.5.
		return (float) (this.getTimeDistance() / 1000.0);
	}

	/**
	 * print the time distance between start and end to the stream in seconds
	 * (s), minutes(min) or milliseconds (ms)
	 * 
	 * @param label
	 *            : the label will be printed before the actual time;
	 * @param stream
	 *            : the stream where the time is printed
	 */
	public void printTime(String label, PrintStream stream) {
		long dif = getTimeDistance();
		// Above 70 s the output is minutes plus the leftover seconds, e.g. 125000 ms prints
		// "2min5s".
		if (dif > 70000) { // use minutes
			long min = dif / 60000;
			stream.print(label + min + "min" + (dif % 60000) / 1000 + "s");
		} else {
			// Between 20 s and 70 s whole seconds are printed, so 45999 ms prints "45s". Up to 20
			// s the value stays in milliseconds.
			if (dif > 20000) { // use sec
				stream.print(label + (dif / 1000) + "s");
			} else
				// use milliseconds
				stream.print(label + dif + "ms");
		}
		// to get it out of the bufffer immediately
		stream.flush();
	}

	/**
	 * start the counter
	 */
	public void start() {
		this.beginDate = System.currentTimeMillis();
		this.endDate = 0;
	}

	/**
	 * prints a start label and starts the counter
	 * 
	 * @param r
	 *            : the start label
	 */
	public void start(String r) {
		System.out.println(r);
		start();
	}

	/**
	 * used the stop the counter
	 */
	public void stopp() {
		// start() resets endDate, so a watch started again runs until it is stopped again.
		this.endDate = System.currentTimeMillis();
	}

	/**
	 * stops the watch and print the time between start and stopp watch
	 */
	public void stopp_Print() {
		stopp_Print("");
	}

	/**
	 * stops the watch and print the time between start and stopp watch to the
	 * stream System.out
	 * 
	 * @param r
	 *            : the label of the time output
	 */
	public void stopp_Print(String r) {
		stopp_Print(r, System.out);
	}

	/**
	 * stops the watch and print the time between start and stopp watch to the
	 * stream out
	 * 
	 * @param r
	 *            : the label of the time output
	 * @param out
	 *            : the stream on which the time is printed
	 */
	public void stopp_Print(String r, PrintStream out) {
		this.stopp();
		this.printTime(r, out);
	}
}
