/*
 * Returns single-element iterators of Android coroutine providers: an exception pre-handler and a
 * main dispatcher factory. Each provider is built on every call, and any construction failure is
 * rethrown as ServiceConfigurationError.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Fixed service providers, used in place of a ServiceLoader lookup.
 */
public final class ServiceLoaders {

	public static java.util.Iterator<CoroutineExceptionHandler> exceptionHandlers() {
		try {
			// The constructor runs inside the try, so a throw here reaches the catch below.
			return java.util.Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
		}
		catch (java.lang.Throwable e) {
			// The original throwable is kept as the cause.
			throw new java.util.ServiceConfigurationError(e.getMessage(), e);
		}
	}

	public static java.util.Iterator<MainDispatcherFactory> dispatcherFactories() {
		try {
			// A fresh factory is built per call; nothing is cached between callers.
			return java.util.Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
		}
		catch (java.lang.Throwable e) {
			throw new java.util.ServiceConfigurationError(e.getMessage(), e);
		}
	}

}
