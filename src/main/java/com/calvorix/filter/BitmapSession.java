package com.calvorix.filter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.calvorix.graphics.commands.ImageCommand;

import java.util.LinkedList;

/**
 * The one image being edited, shared by the editor and its editing screens, and the state of the
 * ProcessingWorker that applies commands to it off the main thread.
 */
public class BitmapSession {

    private static final BitmapSession instance = new BitmapSession();

    private Bitmap bitmap;

    /**
     * Guarded by and notified on itself; ProcessingWorker takes commands from it.
     */
    final LinkedList<ImageCommand> queue = new LinkedList<ImageCommand>();
    Handler handler;
    FilterCallback callback;
    Bitmap sourceBitmap;
    Bitmap resultBitmap;
    volatile boolean processed;

    private BitmapSession() {
        Thread worker = new Thread(new ProcessingWorker(this));
        worker.setDaemon(true);
        worker.start();
    }

    public static BitmapSession getInstance() {
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isEmpty() {
        return bitmap == null;
    }

    /**
     * Queues the command on the session image; callback hears of it on the main thread.
     */
    public void process(ImageCommand command, FilterCallback callback) {
        synchronized (queue) {
            this.handler = new Handler(Looper.getMainLooper());
            this.callback = callback;
            this.sourceBitmap = bitmap;
            this.processed = false;
            queue.add(command);
            queue.notify();
        }
    }

    /**
     * Makes the last processed result the session image.
     */
    public void keepResult() {
        if (processed)
            bitmap = resultBitmap;
    }

    /**
     * Drops the queued commands and the result; the session image stays.
     */
    public void clear() {
        synchronized (queue) {
            queue.clear();
            resultBitmap = null;
            processed = false;
        }
    }
}
