package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler: repeating tasks, run as the stand-in server ticks. */
public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();

    /** Runs the task first after delay ticks, then every period ticks. */
    public BukkitTask runTaskTimer(final Plugin plugin, final Runnable task, final long delay, final long period) {
        final BukkitTask scheduled = new BukkitTask(task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** The stand-in server's part: one tick, a twentieth of a second. */
    public void tick() {
        for (final BukkitTask task : new ArrayList<>(tasks)) task.tick();
    }
}
