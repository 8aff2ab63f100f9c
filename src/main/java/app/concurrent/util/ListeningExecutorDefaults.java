/*
 * Three static helpers, each forwarding one form of submit to the ListeningExecutorService passed
 * as the first argument and returning its Future unchanged.
 */
package app.concurrent.util;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Static forms of the default methods of {@link ListeningExecutorService}.
 */
public final class ListeningExecutorDefaults {

  public static Future $default$submit(
      ListeningExecutorService executorService, Callable task) {
    return executorService.submit(task);
  }

  public static Future $default$submit(
      ListeningExecutorService executorService, Runnable task) {
    return executorService.submit(task);
  }

  /**
   * The returned Future yields the given result once the task completes normally.
   */
  public static Future $default$submit(
      ListeningExecutorService executorService, Runnable task, Object result) {
    return executorService.submit(task, result);
  }
}
