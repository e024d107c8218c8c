// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private record Task(JavaPlugin plugin, Runnable task, long start, long period)
    {
    }

    private List<Task> mTasks = new ArrayList<>();
    private long mTick;

    // Runs on the ticking thread all the same.
    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period)
    {
        mTasks.add(new Task(plugin, task, mTick + delay, period));
    }

    public void tick()
    {
        mTasks.stream().filter(task -> mTick >= task.start() && (mTick - task.start()) % task.period() == 0)
                .forEach(task -> task.task().run());
        mTick++;
    }

    public void cancelTasks(JavaPlugin plugin) { mTasks.removeIf(task -> task.plugin() == plugin); }
}
