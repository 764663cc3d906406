/*
 * Posted to the session's handler, so onStart runs on that handler's thread.
 */
package com.calvorix.filter;

class NotifyStartTask implements Runnable {

    final ProcessingWorker owner;

    NotifyStartTask(final ProcessingWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.callback.onStart();
    }
}
