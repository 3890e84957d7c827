/*
 * Relays import callbacks from a worker thread to the listener on the thread that constructed this
 * object. Each callback stores its info in a shared field and posts a message, and the handler
 * reads that field when it runs. onImporting also waits until the handler has called the listener
 * and notified, giving a handshake for each progress step. Errors carry their code in arg1
 * instead.
 */
package com.welrerio.contacts.manage.imports;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AsyncContactImportListener implements IContactImportListener {

    private Context mContext;
    private IContactImportListener mListener;
    private ImportingInfo mImportingInfo;

    private static final int ON_MSG_START = 1;
    private static final int ON_MSG_FINISHED = 5;
    private static final int ON_MSG_ERROR = 6;
    private static final int ON_MSG_IMPORTING = 18;

    public AsyncContactImportListener(Context ctx, IContactImportListener listener) {
        mContext = ctx;
        mListener = listener;
    }

    /**
     * With no Looper argument it binds to the constructing thread's Looper, so construction needs
     * a thread that has one.
     */
    private Handler mHandler = new Handler() {
        // Being synchronized on the handler, this cannot run while onImporting holds that monitor
        // before waiting, so the notify cannot come before the wait.
        @Override
        public synchronized void handleMessage(Message msg) {
            if (mListener != null) {
                Log.i("import", "async msg:" + msg.what);
                final int what = msg.what;
                switch (what) {
                    case ON_MSG_START:
                        mListener.onStart(mImportingInfo);
                        break;
                    case ON_MSG_IMPORTING:
                        mListener.onImporting(mImportingInfo);
                        // wake up the importing thread blocked in onImporting
                        tryNotify();
                        Log.i("import", "importing msg handle done");
                        break;
                    case ON_MSG_FINISHED:
                        mListener.onFinished(mImportingInfo);
                        break;
                    case ON_MSG_ERROR:
                        // The code comes from arg1 set in onError, not from the shared info.
                        mListener.onError(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void onStart(ImportingInfo imInfo) {
        Log.i("import", "async on start");
        // The handler reads this field when the message runs, not when it is sent.
        mImportingInfo = imInfo;
        mHandler.sendEmptyMessage(ON_MSG_START);
    }

    public void onFinished(ImportingInfo imInfo) {
        Log.i("import", "async on finished");
        mImportingInfo = imInfo;
        mHandler.sendEmptyMessage(ON_MSG_FINISHED);
    }

    public void onImporting(final ImportingInfo imInfo) {
        Log.i("import", "async on importing");
        synchronized (mHandler) {
            mImportingInfo = imInfo;
            mHandler.sendEmptyMessage(ON_MSG_IMPORTING);
            Log.i("import", "async on importing1");
            // block until the handler has delivered the progress to the listener
            tryWait();
        }
    }

    public void onError(int errCode) {
        Log.i("import", "async on error");
        // obtainMessage returns a Message already targeted at this handler.
        Message msg = mHandler.obtainMessage(ON_MSG_ERROR);
        msg.arg1 = errCode;
        mHandler.sendMessage(msg);
    }

    private void tryWait() {
        try {
            synchronized (mHandler) {
                // Any exception, including interruption, is swallowed and the caller returns as if
                // woken.
                mHandler.wait();
            }
        } catch (Exception e) {

        }

    }

    private void tryNotify() {
        try {
            synchronized (mHandler) {
                // Runs on the handler thread, which already holds this monitor through
                // handleMessage, and wakes one waiting thread.
                mHandler.notify();
            }
        } catch (Exception e) {

        }

    }
}
