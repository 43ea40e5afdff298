package org.bukkit.scheduler;

/** Stand-in for a scheduled Bukkit task: counts down the ticks to its next run. */
public final class BukkitTask {

    private final Runnable task;
    private final long period;
    private long wait;

    BukkitTask(final Runnable task, final long delay, final long period) {
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    void tick() {
        if (--wait > 0) return;
        wait = period;
        task.run();
    }
}
