// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack
{
    private Material mType;
    private ItemMeta mMeta;

    public ItemStack(Material type, int amount)
    {
        mType = type;
        mMeta = type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    public Material getType() { return mType; }

    // Copied both ways: a change reaches the item only through setItemMeta.
    public ItemMeta getItemMeta() { return mMeta.clone(); }

    public void setItemMeta(ItemMeta meta) { mMeta = meta.clone(); }
}
