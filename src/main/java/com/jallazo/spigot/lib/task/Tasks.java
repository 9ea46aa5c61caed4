package com.jallazo.spigot.lib.task;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.time.TimeType;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;

/**
 * A class to contain various tasks or jobs.
 *
 */
public class Tasks {

  /**
   * Threads are created on demand and idle ones are reused. Every pending runAsyncLater holds one
   * pool thread asleep for its whole wait.
   */
  private final ExecutorService service = Executors.newCachedThreadPool(new ThreadFactoryBuilder()
      .setNameFormat("CS-API Thread - %1$d").build());

  /**
   * Calls the provided {@link Callable} to be executed synchronously to any enabled plugin.
   *
   * <p>
   * This method will attempt to retrieve any enabled plugin.
   * </p>
   *
   * @param callable The {@link Callable} to call
   * @return The future returned from running the call method
   *
   * @see {@link BukkitScheduler#callSyncMethod(Plugin, Callable)}
   */
  public <V> Future<V> callSync(Callable<V> callable) {
    CSPlugin plugin = CSRegistry.registry().anyPlugin(true);

    // With no enabled plugin the callable never runs, and the returned future already holds null.
    if (plugin == null) {
      return CompletableFuture.completedFuture(null);
    }

    return Bukkit.getScheduler().callSyncMethod(plugin, callable);
  }

  /**
   * Runs the provided {@link Runnable} to be executed synchronously to any enabled plugin.
   *
   * <p>
   * This method will attempt to retrieve any enabled plugin.
   * </p>
   *
   * @param runnable The {@link Runnable} to be ran
   *
   * @see {@link BukkitScheduler#runTask(Plugin, Runnable)}
   */
  public void runSync(Runnable runnable) {
    CSPlugin plugin = CSRegistry.registry().anyPlugin(true);

    // With no enabled plugin the runnable is dropped without any notice.
    if (plugin == null) {
      return;
    }

    Bukkit.getScheduler().runTask(plugin, runnable);
  }

  /**
   * Runs the provided {@link Runnable} after the time specified by {@code type} has elapsed.
   *
   * @param runnable The {@link Runnable} to run
   * @param type The {@link TimeType} that represents the time to wait
   */

  public void runAsyncLater(Runnable runnable, TimeType type) {
    runAsyncLater(runnable, type.millisecondsUntil());
  }

  /**
   * Runs the provided {@link Runnable} asynchronously after {@code timeToWait} has elapsed.
   *
   * @param runnable The {@link Runnable} to run
   * @param timeToWait The time to wait in milliseconds
   */
  public void runAsyncLater(Runnable runnable, long timeToWait) {
    // The wait is a sleep on a pool thread rather than a scheduler delay, so the runnable runs off
    // the server main thread.
    runAsync(() -> runLater(runnable, timeToWait));
  }

  /**
   * Runs the given {@link Runnable} asynchronously.
   *
   * @param runnable The {@link Runnable} to be ran
   */
  public void runAsync(Runnable runnable) {
    service.execute(runnable);
  }

  /**
   * Runs the provided {@link Runnable} after the time specified by {@code type} has elapsed.
   *
   * @param runnable The {@link Runnable} to run
   * @param type The {@link TimeType} that represents the time to wait
   */
  public void runLater(Runnable runnable, TimeType type) {
    runLater(runnable, type.millisecondsUntil());
  }

  /**
   * Runs the provided {@link Runnable} after {@code timeToWait} has elapsed.
   *
   * @param runnable The {@link Runnable} to run
   * @param timeToWait The time to wait in milliseconds
   */
  public void runLater(Runnable runnable, long timeToWait) {
    // Blocks whichever thread calls this for the full wait, then runs the runnable on that same
    // thread.
    sleep(timeToWait);
    runnable.run();
  }

  /**
   * Attempts to run a given {@link Runnable} after a method returns a non-null value.
   *
   * @param methodName The name of the method to call
   * @param object The object to call the method on
   * @param args The args to also pass to the method
   * @param runnable The runnable to run after the method returns a non-null value
   * @param timeout The maximum time allowed to wait for the method to return
   */
  public void runAfterInitialized(String methodName, Object object, Object[] args, Runnable runnable,
      long timeout) {
    // Polling starts after 250 ms. The runnable runs even if the timeout expires or the method
    // lookup fails, because the result is ignored.
    runAsyncLater(() -> {
      sleepUntilInitialized(methodName, object, args, timeout);
      runnable.run();
    } , 250L);
  }

  /**
   * Sleeps the current thread until the provided method name provided returns a non-null value.
   *
   * @param methodName The method name to check
   * @param object The object to invoke the method on
   * @param args the args to invoke with
   * @param timeout The time to allow
   * @return whether or not the method could be invoked without an exception
   */
  public boolean sleepUntilInitialized(String methodName, Object object, Object[] args,
      long timeout) {
    if (methodName == null || methodName.length() == 0 || object == null) {
      return false;
    }

    try {
      long time = 0;

      // Parameter types come from the runtime classes of args, so getMethod needs an exact public
      // signature. A primitive or supertype parameter, or a null arg, ends in the catch below.
      Class<?>[] classTypes = new Class<?>[args == null ? 0 : args.length];

      if (args != null) {
        for (int index = 0; index < args.length; index++) {
          classTypes[index] = args[index].getClass();
        }
      }

      Class<?> clazz = object.getClass();
      Method method = clazz.getMethod(methodName, classTypes);

      // Polls every 100 ms, so a timeout of 1000 allows at most 10 sleeps. With a timeout of zero
      // or less the method is never invoked. Returning true only means no exception occurred, not
      // that a value appeared.
      while (time < timeout && method.invoke(object, args) == null) {
        sleep(100L);
        // Counts only sleep time, not the time spent inside invoke.
        time += 100;
      }

      return true;
    } catch (Exception exception) {
      CSRegistry.registry().logger().error(
          "An exception occurred while waiting for the value returned from the method '%s' on class '%s' to be initialized",
          exception, methodName, object.getClass().getSimpleName());
    }

    return false;
  }

  /**
   * Puts the current thread to sleep for a given time.
   *
   * @param milliseconds The time in milliseconds to sleep the thread for
   */
  public void sleep(long milliseconds) {
    try {
      // Sleeps the current thread
      Thread.sleep(milliseconds);
    } catch (InterruptedException exception) {
      // An interrupt cuts the sleep short, and the caller carries on as if the full time had
      // passed.
      CSRegistry.registry().logger()
          .error("An exception occurred while putting a thread to sleep", exception);
    }
  }
}
