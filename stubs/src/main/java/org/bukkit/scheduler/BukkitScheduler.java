// Stand-in for the Bukkit server API: runs a plug-in's task on a later server tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
    void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
