package net.renmefen.fiba.ksoap2.wsclient;

/**
 * Generic callback listener to handle the result (or failure) of an
 * asynchronous task. Implementors provide their own response-handling logic for
 * the success case, and failure case.
 * 
 * @param <T>
 *            the type of the object returned by the task
 */
public interface OnAsyncTaskCompleteListener<T> {

	/**
	 * Response-handling logic for cases where the task returned successfully.
	 * 
	 * @param result
	 *            response object returned by the task
	 */
	void onTaskCompleteSuccess(final T result);

	/**
	 * Error-handling logic in the cases where the task encountered an error.
	 * 
	 * @param cause
	 *            type of error encountered
	 */
	void onTaskFailed(final Exception cause);
}
