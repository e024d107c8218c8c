// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent
{
    private Player mWhoClicked;
    private InventoryType.SlotType mSlotType;
    private boolean mCancelled;

    /**
     * Unlike Bukkit's constructor, this one takes only the clicker and the slot type.
     */
    public InventoryClickEvent(Player whoClicked, InventoryType.SlotType slotType)
    {
        mWhoClicked = whoClicked;
        mSlotType = slotType;
    }

    public Player getWhoClicked() { return mWhoClicked; }

    public InventoryType.SlotType getSlotType() { return mSlotType; }

    public boolean isCancelled() { return mCancelled; }

    public void setCancelled(boolean cancelled) { mCancelled = cancelled; }
}
