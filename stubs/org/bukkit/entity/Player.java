// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
    private String mName;
    private UUID mUniqueId = UUID.randomUUID();
    private Collection<String> mPermissions;
    private PlayerInventory mInventory = new PlayerInventory();

    public Player(String name, Collection<String> permissions)
    {
        mName = name;
        mPermissions = permissions;
    }

    public UUID getUniqueId() { return mUniqueId; }

    public PlayerInventory getInventory() { return mInventory; }

    public PlayerInventory getEquipment() { return mInventory; }

    /**
     * Goes to the console sender with the name in brackets first, where Bukkit sends it to the
     * player's client.
     */
    @Override
    public void sendMessage(String message) { Bukkit.getConsoleSender().sendMessage("[" + mName + "] " + message); }

    @Override
    public boolean hasPermission(String permission) { return mPermissions.contains(permission); }
}
