// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private record Task(Runnable task, long start, long period)
    {
    }

    // A cancelled task's place holds null.
    private List<Task> mTasks = new ArrayList<>();
    private long mTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
    {
        mTasks.add(new Task(task, mTick + delay, period));
        return mTasks.size() - 1;
    }

    /**
     * An id never returned throws here; Bukkit ignores unknown ids.
     */
    public void cancelTask(int id) { mTasks.set(id, null); }

    public void tick()
    {
        mTasks.stream().filter(task -> task != null && mTick >= task.start()
                && (mTick - task.start()) % task.period() == 0)
                .forEach(task -> task.task().run());
        mTick++;
    }
}
