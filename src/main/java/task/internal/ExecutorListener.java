/*
 * Completion listener that hands each completed task to its executor, wrapped in a
 * CompleteRunnable together with the continuation and result source. remove is not supported.
 */
package task.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ExecutorListener<TResult,
		TContinuationResult>
		implements OnCompleteListener<TResult> {
	private final Executor executor;
	final Continuation<TResult, TContinuationResult> continuation;
	final TaskCompletionSource<TContinuationResult> source;

	@Override
	public final void remove() {
		// This listener cannot be removed; calling remove always throws.
		throw new UnsupportedOperationException();
	}

	public ExecutorListener(@NonNull Executor executor,
							@NonNull Continuation<TResult, TContinuationResult> continuation,
							@NonNull TaskCompletionSource<TContinuationResult> source) {
		this.executor = executor;
		this.continuation = continuation;
		this.source = source;
	}

	@Override
	public final void onComplete(@NonNull Task<TResult> task) {
		// Does no work on the calling thread; the continuation runs later wherever the executor
		// schedules it.
		executor.execute(new CompleteRunnable(this, task));
	}
}
