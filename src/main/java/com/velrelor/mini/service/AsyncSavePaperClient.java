/*
 * Same single-task client as the URL loader, except that the listener's background step returns an
 * int, which is handed to onTaskCompleted on the UI thread. excute cancels a running task before
 * starting a new one. waitTask and notifyTask share the current task's monitor and need mTask to
 * be non-null, so they must follow excute.
 */
package com.velrelor.mini.service;

import android.os.AsyncTask;

public class AsyncSavePaperClient {
    public static final String TAG = AsyncSavePaperClient.class.getSimpleName();

    private LoadUrlTask mTask;
    private static AsyncSavePaperClient sInstance;

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static AsyncSavePaperClient getInstance() {
        if(null == sInstance) {
            sInstance = new AsyncSavePaperClient();
        }
        return sInstance;
    }

    /**
     * Cancels and clears only a RUNNING task; pending or finished tasks are left in place.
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
     * Waits on the current task's monitor until notifyTask is called; an InterruptedException is
     * printed and the method returns.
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

    private static class LoadUrlTask extends AsyncTask<Void, Object, Integer> {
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
        protected Integer doInBackground(Void... params) {
            // The listener's int is boxed into the task result; with no listener the result is
            // null.
            if(mListener != null) 
                return mListener.onTaskProgress();

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // result passes through as an Integer without unboxing, so a null result from a
            // listener-less task would not throw here.
            if(!isCancelled() && mListener != null)
                mListener.onTaskCompleted(result);
        }

        @Override
        protected void onCancelled() {
            if(mListener != null)
                mListener.onTaskCancel();
        }
    }

    public interface TaskListener {
        public void onTaskBegin();
        public int onTaskProgress();
        public void onTaskCompleted(Integer result);
        public void onTaskCancel();
    }
}
