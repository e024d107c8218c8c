// Bukkit API stand-in: the stand-in server is also the console and the plug-in manager.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bukkit
{
    static Server mServer;

    public static Server getServer() { return mServer; }

    public static Command getPluginCommand(String name) { return mServer.mCommands.get(name.toLowerCase()); }

    public static Server getPluginManager() { return mServer; }

    public static CommandSender getConsoleSender() { return mServer; }

    public static Collection<Player> getOnlinePlayers() { return mServer.mPlayers.values(); }
}
