package net.renmefen.fiba.ksoap2.wsclient;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs one request in the background, reports its start and end to an
 * {@link IProgressTracker} and hands the result, or the exception that ended it, to an
 * {@link OnAsyncTaskCompleteListener}.
 * 
 * @param <P>
 *            the type of the request
 * @param <T>
 *            the type of the result
 */
public abstract class AbstractProgressableAsyncTask<P, T> extends AsyncTask<P, Void, T> {

	/**
	 * Both listeners are optional, and a null one only means its callbacks are skipped.
	 */
	private IProgressTracker progressTracker;
	private OnAsyncTaskCompleteListener<T> onTaskCompletionListener;
	/** The exception that ended the background work, or null when it succeeded. */
	private Exception exception;

	public void setProgressTracker(IProgressTracker progressTracker) {
		this.progressTracker = progressTracker;
	}

	public void setOnTaskCompletionListener(OnAsyncTaskCompleteListener<T> onTaskCompletionListener) {
		this.onTaskCompletionListener = onTaskCompletionListener;
	}

	@Override
	protected void onPreExecute() {
		if (progressTracker != null) {
			progressTracker.onStartProgress();
		}
	}

	@Override
	protected final T doInBackground(P... params) {
		try {
			return performTaskInBackground(params[0]);
		} catch (Exception e) {
			exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		// Progress stops before the listener is called, both on success and on failure.
		if (progressTracker != null) {
			progressTracker.onStopProgress();
		}
		if (onTaskCompletionListener != null) {
			// A null result with no exception still counts as success.
			if (exception != null) {
				onTaskCompletionListener.onTaskFailed(exception);
			} else {
				onTaskCompletionListener.onTaskCompleteSuccess(result);
			}
		}
	}

	/**
	 * The task's work, run on a background thread.
	 */
	protected abstract T performTaskInBackground(P parameter) throws Exception;
}
