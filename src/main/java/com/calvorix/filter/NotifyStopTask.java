/*
 * Posted to the session's handler; when run it logs, then passes the session's resultBitmap, read
 * at that moment, to onComplete.
 */
package com.calvorix.filter;

import android.util.Log;

class NotifyStopTask implements Runnable {

    final ProcessingWorker owner;

    NotifyStopTask(final ProcessingWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        Log.i("Photo Editor", "Notify Listener: STOP");
        this.owner.owner.callback.onComplete(this.owner.owner.resultBitmap);
    }
}
