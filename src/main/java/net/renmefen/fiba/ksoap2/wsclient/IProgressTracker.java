package net.renmefen.fiba.ksoap2.wsclient;

/**
 * Generic interface to tracking and displaying progress of asynchronous
 * operation.
 * 
 */
public interface IProgressTracker {

	/**
	 * Is called-back by the {@link AbstractProgressableAsyncTask} to signal
	 * that the task started its execution and any preparation of the UI needs
	 * to be done.
	 */
	void onStartProgress();

	/**
	 * Is called-back by the {@link AbstractProgressableAsyncTask} to signal
	 * that the task has finished execution (successfully, or unsuccessfully)
	 * and any cleanup activities needs to be done.
	 */
	void onStopProgress();
}
