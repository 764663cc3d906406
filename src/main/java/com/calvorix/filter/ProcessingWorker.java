/*
 * Background loop that takes image commands from the session's queue, applies each to the source
 * bitmap and stores the result on the session, posting start and finish tasks through its handler.
 * Producers must add to the queue and notify while holding the queue's lock to wake it. The loop
 * exits when an InterruptedException reaches its catch, which in the code here comes from wait.
 */
package com.calvorix.filter;

import android.util.Log;

import com.calvorix.graphics.commands.ImageCommand;

class ProcessingWorker implements Runnable {

    final BitmapSession owner;

    ProcessingWorker(final BitmapSession owner) {
        this.owner = owner;
    }

    private void notifyStop() {

        if ((this.owner.handler != null) && (this.owner.callback != null)) {

            this.owner.handler.post(new NotifyStopTask(this));
        }
    }

    private void notifyStart() {

        if ((this.owner.handler != null) && (this.owner.callback != null)) {

            this.owner.handler.post(new NotifyStartTask(this));
        }
    }

    @Override
    public void run() {

        ImageCommand c;
        while (true) {
            try {
                synchronized (this.owner.queue) {

                    while (this.owner.queue.isEmpty()) {
                        this.owner.queue.wait();
                    }
                    c = this.owner.queue.poll();
                }
                notifyStart();
                // Runs outside the lock, so producers can enqueue meanwhile; processed becomes
                // true only after the stop task is posted, so onComplete may run before it is set.
                this.owner.resultBitmap = c.apply(this.owner.sourceBitmap);
                notifyStop();
                this.owner.processed = true;
            } catch (InterruptedException e) {
                Log.e("Working Thread",
                        "InterruptedException handled:" + e.getMessage());
                break;
            }
        }
    }
}
