// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta
{
    private Color mColor;

    /**
     * Null when never set, where Bukkit gives the default leather colour.
     */
    public Color getColor() { return mColor; }

    public void setColor(Color color) { mColor = color; }
}
