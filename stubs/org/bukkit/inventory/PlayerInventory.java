// Bukkit API stand-in: armor slots, boots first.
package org.bukkit.inventory;

public class PlayerInventory
{
    private ItemStack[] mArmor = new ItemStack[4];

    public ItemStack getBoots() { return mArmor[0]; }

    public ItemStack getLeggings() { return mArmor[1]; }

    public ItemStack getChestplate() { return mArmor[2]; }

    public ItemStack getHelmet() { return mArmor[3]; }

    public void setBoots(ItemStack item) { mArmor[0] = item; }

    public void setLeggings(ItemStack item) { mArmor[1] = item; }

    public void setChestplate(ItemStack item) { mArmor[2] = item; }

    public void setHelmet(ItemStack item) { mArmor[3] = item; }

    // A new array that keeps the items when the slots are overwritten.
    public ItemStack[] getArmorContents() { return mArmor.clone(); }

    public void setArmorContents(ItemStack[] items) { mArmor = items.clone(); }
}
