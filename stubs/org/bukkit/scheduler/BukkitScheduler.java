// Stand-in for the Bukkit API: runs delayed and repeating tasks by the stand-in server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> times = new ArrayList<long[]>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] { tick + Math.max(1, delay), period });
		return tasks.size();
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick() {
		tick++;
		for(int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if(time[0] == tick) {
				tasks.get(i).run();
				// A period of 0 runs the task only once here, while Bukkit runs it every tick.
				time[0] += time[1];
			}
		}
	}
}
