// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

/**
 * A class here, where Bukkit's ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable
{
    private String mDisplayName;

    public String getDisplayName() { return mDisplayName; }

    public void setDisplayName(String name) { mDisplayName = name; }

    // The stand-in shows no attributes to hide.
    public void addItemFlags(ItemFlag... flags)
    {
    }

    @Override
    public ItemMeta clone()
    {
        try
        {
            return (ItemMeta) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
}
