// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent
{
    private Player mPlayer;

    /**
     * Unlike Bukkit's, carries no quit message.
     */
    public PlayerQuitEvent(Player player) { mPlayer = player; }

    public Player getPlayer() { return mPlayer; }
}
