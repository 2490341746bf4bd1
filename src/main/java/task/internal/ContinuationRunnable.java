/*
 * Runs a chained task's continuation and links the Task it returns to the outer
 * TaskCompletionSource. An exception from the continuation fails the source directly, and a null
 * return fails it with NullPointerException. Otherwise the listener is attached to the returned
 * task, so that task's success, failure or cancellation resolves the source.
 */
package task.internal;

/**
 * A Runnable designed to run tasks for a {@link Task} chain.
 */
final class ContinuationRunnable implements Runnable {

    final TaskChainListener listener;

    final Task task;

    ContinuationRunnable(TaskChainListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task next;
        try {
            next = (Task) listener.continuation.then(task);
        } catch (ContinuationException e) {
            // A null cause or one that is not an Exception, such as an Error, leaves the
            // ContinuationException itself as the failure.
            if (e.getCause() instanceof Exception) {
                listener.source.setException((Exception) e.getCause());
            } else {
                listener.source.setException(e);
            }
            return;
        } catch (Exception e) {
            listener.source.setException(e);
            return;
        }

        // Hook the new task up to the outer task resolution.
        if (next == null) {
            listener.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Registering for all three outcomes ensures the source resolves however the returned task
        // ends.
        next.addOnSuccessListener(TaskExecutors.EXECUTOR, listener);
        next.addOnFailureListener(TaskExecutors.EXECUTOR, listener);
        next.addOnCanceledListener(TaskExecutors.EXECUTOR, listener);
    }
}
