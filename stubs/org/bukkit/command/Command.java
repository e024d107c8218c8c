// Bukkit API stand-in.
package org.bukkit.command;

public class Command
{
    private CommandExecutor mExecutor;

    public void setExecutor(CommandExecutor executor) { mExecutor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        // Unlike Bukkit's PluginCommand, no permission check and no usage message on false.
        return mExecutor.onCommand(sender, this, label, args);
    }
}
