// Stand-in for the server's API: tasks run on the server's thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
    /** Runs task on the server's thread once delay ticks have passed; returns the task's id. */
    int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
