// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.scheduler.CraftScheduler (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The primary thread, ticking 20 times a second and running the synchronous tasks that are due, and a pool
 * for the asynchronous ones.
 */
public class CraftScheduler implements BukkitScheduler {
    private final Logger logger;
    private final List<Task> pending = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger asyncBusy = new AtomicInteger();
    private final ExecutorService pool;
    private final Thread primary;
    private volatile boolean running = true;
    private long currentTick;
    private long completedTick;

    public CraftScheduler(Logger logger) {
        this.logger = logger;
        AtomicInteger threads = new AtomicInteger();
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        // Bukkit's CraftScheduler owns no thread and is driven by the server's main loop calling
        // its heartbeat. This stub starts its own daemon thread instead, which ticks every 50 ms
        // and counts as the primary thread.
        this.primary = new Thread(this::loop, "Server thread");
        this.primary.setDaemon(true);
        this.primary.start();
    }

    private void loop() {
        long next = System.nanoTime();
        while (running) {
            tick();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    private void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task task : new ArrayList<>(pending)) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                    if (task.period > 0) {
                        task.nextRun = currentTick + task.period;
                    } else {
                        pending.remove(task);
                    }
                }
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.sync) {
                task.execute();
            } else {
                asyncBusy.incrementAndGet();
                pool.execute(() -> {
                    try {
                        task.execute();
                    } finally {
                        asyncBusy.decrementAndGet();
                    }
                });
            }
        }
        synchronized (this) {
            completedTick = currentTick;
            notifyAll();
        }
    }

    public boolean isPrimaryThread() {
        return Thread.currentThread() == primary;
    }

    /**
     * Waits until the given number of ticks has run, then until no asynchronous task is running and no task that
     * runs once is due at the next tick.
     */
    public void waitTicks(int ticks) throws InterruptedException {
        waitUntil(getCompletedTick() + ticks);
        while (running && (asyncBusy.get() > 0 || hasDueTask())) {
            if (asyncBusy.get() > 0) {
                Thread.sleep(5);
            } else {
                waitUntil(getCompletedTick() + 1);
            }
        }
    }

    private synchronized long getCompletedTick() {
        return completedTick;
    }

    private synchronized void waitUntil(long tick) throws InterruptedException {
        while (running && completedTick < tick) {
            wait(100);
        }
    }

    private synchronized boolean hasDueTask() {
        for (Task task : pending) {
            if (task.period <= 0 && task.nextRun <= currentTick + 1) {
                return true;
            }
        }
        return false;
    }

    /** Stops the tick loop and the pool. */
    public void shutdown() {
        running = false;
        primary.interrupt();
        pool.shutdown();
        try {
            primary.join(2000);
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool.shutdownNow();
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        // Bukkit rejects a null plugin with IllegalArgumentException and a disabled one with
        // IllegalPluginAccessException. This stub throws IllegalStateException for both.
        if (plugin == null || !plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        return add(plugin, runnable, delay, period, sync);
    }

    /** Runs the callable for the server itself on the primary thread at the next tick. */
    public <T> Future<T> callOnPrimary(Callable<T> callable) {
        if (!running) {
            throw new IllegalStateException("The server is stopped");
        }
        FutureTask<T> future = new FutureTask<>(callable);
        add(null, future, 0, 0, true);
        return future;
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        Task task = new Task(plugin, runnable, sync, period);
        task.nextRun = currentTick + Math.max(1, delay);
        pending.add(task);
        return task;
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> callable) {
        FutureTask<T> future = new FutureTask<>(callable);
        schedule(plugin, future, 0, 0, true);
        return future;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, true);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, false);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, true);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, false);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Bukkit maps a period of 0 to 1 and any negative period to a single run. This stub raises
        // every period below 1 to 1, so a negative period repeats each tick here.
        return schedule(plugin, task, delay, Math.max(1, period), true);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period), false);
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(pending)) {
            if (task.plugin == plugin) {
                task.cancel();
            }
        }
    }

    private final class Task implements BukkitTask {
        final int id = ids.incrementAndGet();
        final Plugin plugin;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, boolean sync, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
        }

        void execute() {
            try {
                runnable.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Task #" + id + " for "
                        + (plugin == null ? "the server" : plugin.getDescription().getFullName()) + " generated an exception", e);
            }
        }

        void cancel() {
            cancelled = true;
            synchronized (CraftScheduler.this) {
                pending.remove(this);
            }
        }
    }
}
