package net.renmefen.fiba.ksoap2.wsclient;

/**
 * A delegate interface for listening to the responses of the asynctasks in
 * order to fill-in the views once the result is available.
 * 
 */
public interface AsyncResponse {

	/**
	 * Receives the task result as a plain Object, so implementors must cast it to the type they
	 * expect.
	 */
	void processFinish(Object output);
}
