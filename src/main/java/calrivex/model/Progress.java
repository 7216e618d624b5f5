package calrivex.model;

/**
 * Receives the progress of a long running job.
 */
public interface Progress {

	/** 0 = started, 1 = done. */
	void setProgress(double progress);

	/**
	 * Used together with setProgress, where 0 means started and 1 means done.
	 */
	void setProgressMessage(String message);
}
