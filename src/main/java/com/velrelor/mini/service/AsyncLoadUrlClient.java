/*
 * Runs one listener-driven AsyncTask through a lazily created shared client. excute cancels any
 * running task and then starts a new one. The new task calls onTaskBegin on the UI thread, then
 * onTaskProgress on a background thread, and ends with either onTaskCompleted or onTaskCancel.
 * waitTask and notifyTask block and wake threads on the current task's monitor, so they need mTask
 * to be non-null: call excute first, and not after abortLoadUrlTask has cleared it.
 */
package com.velrelor.mini.service;

import android.os.AsyncTask;

public class AsyncLoadUrlClient {
    public static final String TAG = AsyncLoadUrlClient.class.getSimpleName();

    /**
     * Holds the latest started task, or null once it has been aborted; the monitor used by
     * waitTask and notifyTask.
     */
    private LoadUrlTask mTask;
    private static AsyncLoadUrlClient sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AsyncLoadUrlClient getInstance() {
        if(null == sInstance) {
            sInstance = new AsyncLoadUrlClient();
        }
        return sInstance;
    }

    /**
     * Only a task in the RUNNING state is cancelled and dropped; a PENDING or FINISHED task stays
     * in mTask. cancel(true) may interrupt the background thread, and onCancelled then runs
     * instead of onPostExecute.
     */
    public void abortLoadUrlTask() {
        if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    public void excute(TaskListener listener) {
        abortLoadUrlTask();

        mTask = new LoadUrlTask(listener);
        mTask.execute();
    }

    /**
     * Blocks the caller until notifyTask runs on another thread or the thread is interrupted; an
     * interrupt is only printed.
     */
    public void waitTask() {
        try {
            synchronized (mTask) {
                mTask.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void notifyTask() {
        synchronized (mTask) {
            mTask.notify();
        }
    }

    private static class LoadUrlTask extends AsyncTask<Void, Object, Void> {
        private TaskListener mListener;

        public LoadUrlTask(TaskListener listener) {
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            if(mListener != null)
                mListener.onTaskBegin();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(mListener != null) 
                mListener.onTaskProgress();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A cancelled task skips onTaskCompleted, so a listener gets either completion or
            // cancel, not both.
            if(!isCancelled() && mListener != null)
                mListener.onTaskCompleted();
        }

        @Override
        protected void onCancelled() {
            if(mListener != null)
                mListener.onTaskCancel();
        }
    }

    public interface TaskListener {
        public void onTaskBegin();
        public void onTaskProgress();
        public void onTaskCompleted();
        public void onTaskCancel();
    }
}
