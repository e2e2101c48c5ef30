package net.renmefen.fiba.ksoap2.wsclient;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

/**
 * A simple implementation of {@link IProgressTracker} that uses a
 * {@link ProgressDialog} to display a progress diagram.
 * 
 */
public final class AsyncTaskManager implements IProgressTracker {

    /**
     * Stays null when built with the no-argument constructor, so that instance must never be asked
     * to show a dialog or act as a progress tracker.
     */
    private final ProgressDialog progressDialog;

    public AsyncTaskManager() {
        progressDialog = null;
    }

    /**
     * The dialog is non-cancelable, so the user cannot dismiss it while a task runs; it only
     * closes through onStopProgress.
     */
    public AsyncTaskManager(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Creates and runs the specified task.
     * 
     * @param task
     *            task to be run
     * @param request
     *            task's request
     * @param progressLabel
     *            label to be displayed when the task is executing
     * @param showProglessDlg
     *            whether the progress dialog is shown while the task runs
     * @param onTaskCompletedListener
     *            listener to be set so it's called when the task finished, or
     *            when it fails.
     */
    @SuppressLint("NewApi")
    public <T, P> void executeTask(final AbstractProgressableAsyncTask<P, T> task, final P request,
            final CharSequence progressLabel, final boolean showProglessDlg,
            final OnAsyncTaskCompleteListener<T> onTaskCompletedListener) {
        // The tracker is attached only when the dialog is wanted; otherwise the task runs without
        // one and the label is ignored.
        if (showProglessDlg) {
            progressDialog.setMessage(progressLabel);
            task.setProgressTracker(this);
        }
        task.setOnTaskCompletionListener(onTaskCompletedListener);

        // From Honeycomb on, plain execute() runs tasks one after another, so the executor is
        // passed explicitly to keep tasks parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Run on the thread pool so several tasks can execute in parallel
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } else {
            task.execute(request);
        }
    }

    @Override
    public void onStartProgress() {
        // Throws if this manager was built without a Context, because the dialog is then null.
        progressDialog.show();
    }

    @Override
    public void onStopProgress() {
        // Dismiss can fail, for example when the hosting window is already gone by the time the
        // task ends.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // Failures to dismiss the dialog are ignored
        }
    }
}
