/*
 * Bridges a continuation that returns a Task to an outer TaskCompletionSource. onComplete
 * schedules a ContinuationRunnable on the executor. That runnable then registers this same object
 * on the returned task, so its success, failure or cancellation is copied into the source.
 */
package task.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class TaskChainListener<TResult, TContinuationResult> implements
		OnSuccessListener<TContinuationResult>,
		OnFailureListener,
		OnCanceledListener,
		OnCompleteListener {

	private final Executor executor;

	/**
	 * Must produce a Task; ContinuationRunnable reads this field directly and casts its result.
	 */
	final Continuation<TResult, Task<TContinuationResult>> continuation;

	final TaskCompletionSource<TContinuationResult> source;

	@Override
	public final void remove() {
		// This listener cannot be removed; calling remove always throws.
		throw new UnsupportedOperationException();
	}

	public TaskChainListener(@NonNull Executor executor,
								@NonNull Continuation<TResult, Task<TContinuationResult>> continuation,
								@NonNull TaskCompletionSource<TContinuationResult> source) {
		this.executor = executor;
		this.continuation = continuation;
		this.source = source;
	}

	@Override
	public final void onCanceled() {
		source.setCanceled();
	}

	@Override
	public final void onComplete(@NonNull Task task) {
		executor.execute(new ContinuationRunnable(this, task));
	}

	@Override
	public final void onFailure(@NonNull Exception exception) {
		source.setException(exception);
	}

	@Override
	public final void onSuccess(TContinuationResult tContinuationResult) {
		// The inner task's result becomes the outer result unchanged.
		source.setResult(tContinuationResult);
	}
}
