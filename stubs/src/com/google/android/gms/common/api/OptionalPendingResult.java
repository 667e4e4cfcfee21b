/*
 * Stand-in for Google Play services' optional pending result (Google Play services are not
 * rebuilt here): done when the result was known at once.
 */
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
	private final boolean done;

	public OptionalPendingResult(R result, boolean done) {
		super(result);
		this.done = done;
	}

	public boolean isDone() {
		return done;
	}

	public R get() {
		// Gives the result even when not done, unlike Play services, which throws
		// IllegalStateException then.
		return result;
	}
}
