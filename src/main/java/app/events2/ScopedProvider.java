/*
 * Caches the first object produced by a wrapped instance source and returns that same object on
 * every later get call. It uses double-checked locking on the volatile value field, with the
 * UNINITIALIZED marker meaning nothing has been cached yet.
 */
package app.events2;

import app.inject.InstanceSource;

public final class ScopedProvider implements InstanceSource {
	public static final Object UNINITIALIZED = new Object();
	public volatile InstanceSource delegate;
	public volatile Object value;
	public static InstanceSource create(ScopedProviderType delegate) {
		// The cast to Object lets this check compile, because ScopedProvider does not implement
		// ScopedProviderType; an existing ScopedProvider is returned as is rather than wrapped
		// twice.
		if ((Object) delegate instanceof ScopedProvider) {
			return delegate;
		}
		final ScopedProvider instance = new ScopedProvider();
		instance.value = UNINITIALIZED;
		instance.delegate = delegate;
		return instance;
	}
	@Override
	public final Object get() {
		Object result = value;
		final Object uninitializedMarker = UNINITIALIZED;
		if (result == uninitializedMarker) {
			synchronized (this) {
				result = value;
				if (result == uninitializedMarker) {
						result = (delegate).get();
						// The lock is reentrant, so the delegate can call back into this get on
						// the same thread and store a value first; a different object from that
						// nested call raises the error below.
						final Object currentValue = value;
						if (currentValue != uninitializedMarker && currentValue != result) {
							throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + result + ". This is likely due to a circular dependency.");
						}
						value = result;
						// Once a result is cached, value never equals the marker again, so the
						// delegate is not read again and can be dropped.
						delegate = null;
					}
				}
			}
			return result;
		}
	}
