package task.internal;

/**
 * Notifies the cancel listener, if one is set.
 */
final class CancelRunnable implements Runnable {

    final CancelSource source;

    CancelRunnable(CancelSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        // The listener is called while holding source.lock, so a concurrent change to it waits
        // until onCanceled returns.
        synchronized (source.lock) {
            if (source.listener != null) {
                source.listener.onCanceled();
            }
        }
    }
}
