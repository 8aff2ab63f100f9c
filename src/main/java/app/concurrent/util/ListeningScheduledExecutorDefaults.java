/*
 * Four static helpers, each passing its arguments unchanged to the matching schedule method of the
 * ListeningScheduledExecutorService given first, and returning the ScheduledFuture it gives back.
 */
package app.concurrent.util;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Static forms of the default methods of {@link ListeningScheduledExecutorService}.
 */
public final class ListeningScheduledExecutorDefaults {

  public static ScheduledFuture $default$schedule(
      ListeningScheduledExecutorService scheduledExecutorService, Runnable command, long delay, TimeUnit unit) {
    return scheduledExecutorService.schedule(command, delay, unit);
  }

  public static ScheduledFuture $default$schedule(
      ListeningScheduledExecutorService scheduledExecutorService, Callable callable, long delay, TimeUnit unit) {
    return scheduledExecutorService.schedule(callable, delay, unit);
  }

  /**
   * Runs start after initialDelay and then every period, measured from the start of each run; the
   * future only completes on cancellation or when a run throws.
   */
  public static ScheduledFuture $default$scheduleAtFixedRate(
      ListeningScheduledExecutorService scheduledExecutorService, Runnable command, long initialDelay, long period, TimeUnit unit) {
    return scheduledExecutorService.scheduleAtFixedRate(command, initialDelay, period, unit);
  }

  /**
   * Here the delay counts from the end of one run to the start of the next, so a slow run pushes
   * all later runs back.
   */
  public static ScheduledFuture $default$scheduleWithFixedDelay(
      ListeningScheduledExecutorService scheduledExecutorService, Runnable command, long initialDelay, long delay, TimeUnit unit) {
    return scheduledExecutorService.scheduleWithFixedDelay(command, initialDelay, delay, unit);
  }
}
