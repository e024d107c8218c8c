/*
 * A Bukkit plugin that lets each player toggle a set of four leather armor pieces whose dye is
 * changed at random on a repeating server task, and then restores the armor they wore before.
 * Turning it on saves the player's armor in mPlayerArmor, equips the leather set, and schedules
 * the recolour task, whose id is kept in mColourfulArmorTaskIds. Turning it off, quitting or
 * disabling the plugin cancels that task, empties the armor slots and puts the saved armor back,
 * in that order. Membership in mEnabledPlayers gates both the recolouring and the listener that
 * blocks armor-slot clicks.
 */
package me.melbeRo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class RainbowArmor extends JavaPlugin implements CommandExecutor, Listener {

    private Random mRandomNumber = new Random();
    private boolean[] mColourfulArmor = new boolean[4];
    /**
     * Maps a player to the id returned by scheduleSyncRepeatingTask. removeColourArmor takes the
     * entry out and cancels the task with it.
     */
    private HashMap<UUID, Integer> mColourfulArmorTaskIds = new HashMap<>();
    private final BukkitScheduler mScheduler = Bukkit.getServer().getScheduler();
    /**
     * A UUID is added only when it is not already present, so each player appears at most once.
     * contains and remove scan the list.
     */
    private ArrayList<UUID> mEnabledPlayers = new ArrayList<>();
    /**
     * A key here means the leather set is currently equipped. onPlayerQuit and onDisable test this
     * map rather than mEnabledPlayers, because quitting drops the player from mEnabledPlayers
     * first.
     */
    private HashMap<UUID, ItemStack[]> mPlayerArmor = new HashMap<>();

    public void onEnable()
    {
        Bukkit.getPluginCommand("RainbowArmor").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, this);
        // Copies default config values into the loaded config and writes the file, so keys such as
        // prefix and the message strings exist on disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.getConsoleSender().sendMessage("[RainbowArmor] Plugin enabled");
    }

    public void onDisable()
    {
        for (Player pl : Bukkit.getOnlinePlayers())
        {
            if (mPlayerArmor.containsKey(pl.getUniqueId())) {
                removeColourArmor(pl);
                resetPlayerArmor(pl);
            }
        }
        Bukkit.getConsoleSender().sendMessage("[RainbowArmor] Plugin disabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (sender instanceof Player)
        {
            Player player = (Player) sender;
            // Accepts either "ra" or "rainbowArmor" as the typed label. Any other label falls
            // through to return true.
            if (label.equalsIgnoreCase("ra") || label.equalsIgnoreCase("rainbowArmor"))
            {
                if (args.length == 0)
                {
                    if(!sender.hasPermission("rainbowArmor.use"))
                    {
                        sendMessage(player, getConfig().getString("no_permissions"));
                        return true;
                    }
                    if (!mEnabledPlayers.contains(player.getUniqueId()))
                    {
                        mEnabledPlayers.add(player.getUniqueId());
                        // The armor is read before startArmorColouring overwrites the slots, so
                        // the saved array holds the player's own pieces.
                        mPlayerArmor.put(player.getUniqueId(), player.getEquipment().getArmorContents());
                        startArmorColouring(player);
                        sendMessage(player ,getConfig().getString("armor_enabled"));
                        return true;
                    }
                    else
                    {
                        mEnabledPlayers.remove(player.getUniqueId());
                        removeColourArmor(player);
                        resetPlayerArmor(player);
                        sendMessage(player, getConfig().getString("armor_disabled"));
                        return true;
                    }
                }
                else if (args.length == 1 && args[0].equalsIgnoreCase("reload"))
                {
                    // Without this permission, reload sends no message and simply returns true.
                    if (player.hasPermission("rainbowArmor.reloadConfig"))
                    {
                        reloadConfig();
                        sendMessage(player, getConfig().getString("config_reloaded"));
                        return true;
                    }
                }
            }
        }
        // Returning true in every branch means Bukkit never prints the command's usage. Senders
        // that are not players get no reply.
        return true;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        Player player = (Player) event.getWhoClicked();
        // Cancelling any click on an armor slot stops the player from taking off or swapping the
        // leather pieces while the effect is on.
        if (mEnabledPlayers.contains(player.getUniqueId()) && event.getSlotType().equals(InventoryType.SlotType.ARMOR))
        {
            event.setCancelled(true);
            return;
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        // The player leaves the enabled list before the armor is restored, so a running task for
        // this player does nothing on its next run.
        if (mEnabledPlayers.contains(player.getUniqueId()))
        {
            mEnabledPlayers.remove(player.getUniqueId());
        }
        if (mPlayerArmor.containsKey(player.getUniqueId()))
        {
            removeColourArmor(player);
            resetPlayerArmor(player);
        }
    }

    private void startArmorColouring(final Player player)
    {
        // Read once when the player turns the effect on, so a later reload does not change tasks
        // that are already running.
        final boolean oneColour = getConfig().getBoolean("armor_sameColour");

        PlayerInventory playerInv = player.getInventory();
        playerInv.setHelmet(getLeatherArmor(Material.LEATHER_HELMET));
        playerInv.setChestplate(getLeatherArmor(Material.LEATHER_CHESTPLATE));
        playerInv.setLeggings(getLeatherArmor(Material.LEATHER_LEGGINGS));
        playerInv.setBoots(getLeatherArmor(Material.LEATHER_BOOTS));

        // These metas are fetched once and reused on every run. Each run dyes the meta again and
        // writes it onto whatever item is in the slot at that moment.
        final ItemMeta helmetMeta = playerInv.getHelmet().getItemMeta();
        final ItemMeta chestplateMeta = playerInv.getChestplate().getItemMeta();
        final ItemMeta leggingsMeta = playerInv.getLeggings().getItemMeta();
        final ItemMeta bootsMeta = playerInv.getBoots().getItemMeta();

            // Recolour the armor every 10 ticks while the player has it enabled
            mColourfulArmorTaskIds.put(player.getUniqueId(), mScheduler.scheduleSyncRepeatingTask(this, new Runnable()
            {
                @Override
                public void run()
                {
                    // Recolours only while the player is still enabled. Otherwise the run does
                    // nothing until the task is cancelled.
                    if (mEnabledPlayers.contains(player.getUniqueId()))
                    {
                        if (oneColour)
                        {
                            // nextInt(255) returns 0 to 254, so each channel stays inside the
                            // 0–255 range that fromRGB accepts. One colour is shared by all four
                            // pieces.
                            Color armorColour = Color.fromRGB(mRandomNumber.nextInt(255), mRandomNumber.nextInt(255),
                                    mRandomNumber.nextInt(255));
                            setArmorPieceColour(helmetMeta, armorColour, playerInv.getHelmet());
                            setArmorPieceColour(chestplateMeta, armorColour, playerInv.getChestplate());
                            setArmorPieceColour(leggingsMeta, armorColour, playerInv.getLeggings());
                            setArmorPieceColour(bootsMeta, armorColour, playerInv.getBoots());
                        }
                        else
                        {
                            // Each piece gets its own random colour, which takes twelve random
                            // draws per run.
                            Color helmetColour = Color.fromRGB(mRandomNumber.nextInt(255), mRandomNumber.nextInt(255),
                                    mRandomNumber.nextInt(255));
                            Color chestPlateColour = Color.fromRGB(mRandomNumber.nextInt(255), mRandomNumber.nextInt(255),
                                    mRandomNumber.nextInt(255));
                            Color leggingsColour = Color.fromRGB(mRandomNumber.nextInt(255), mRandomNumber.nextInt(255),
                                    mRandomNumber.nextInt(255));
                            Color bootsColour = Color.fromRGB(mRandomNumber.nextInt(255), mRandomNumber.nextInt(255),
                                    mRandomNumber.nextInt(255));
                            setArmorPieceColour(helmetMeta, helmetColour, playerInv.getHelmet());
                            setArmorPieceColour(chestplateMeta, chestPlateColour, playerInv.getChestplate());
                            setArmorPieceColour(leggingsMeta, leggingsColour, playerInv.getLeggings());
                            setArmorPieceColour(bootsMeta, bootsColour, playerInv.getBoots());
                        }
                    }
                }
            }, 0L, 10L));
    }

    private ItemStack getLeatherArmor(Material material)
    {
        ItemStack itemStack = new ItemStack(material, 1);
        // The cast holds because only the four leather materials are passed in here.
        LeatherArmorMeta meta = (LeatherArmorMeta) itemStack.getItemMeta();
        meta.setDisplayName("§4R§ca§6i§en§ab§2o§bw§3A§9r§5m§do§fr");
        // Hides the armor attribute lines from the item tooltip.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    private void setArmorPieceColour(ItemMeta armorMeta, Color armorColour, ItemStack armorSlot)
    {
        ((LeatherArmorMeta)armorMeta).setColor(armorColour);
        // Colour changes on the meta only reach the item once it is written back; death can empty a slot.
        if (armorSlot != null)
        {
            armorSlot.setItemMeta(armorMeta);
        }
    }

    private void removeColourArmor(Player player)
    {
        // Its timer stops with the pieces.
        mScheduler.cancelTask(mColourfulArmorTaskIds.remove(player.getUniqueId()));
        // Emptying all four slots removes the leather set before resetPlayerArmor puts the saved
        // pieces back.
        PlayerInventory playerInv = player.getInventory();
        playerInv.setHelmet(null);
        playerInv.setChestplate(null);
        playerInv.setLeggings(null);
        playerInv.setBoots(null);
    }

    private void resetPlayerArmor(Player player)
    {
        // Removing the entry both returns the saved armor and clears the marker that onPlayerQuit
        // and onDisable check.
        player.getInventory().setArmorContents(mPlayerArmor.remove(player.getUniqueId()));
    }

    private void sendMessage(Player player, String string)
    {
        // The configured prefix goes in front of every message. '&' colour codes in the prefix and
        // message are then translated, so "&c" in the config shows as red text.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + string));
    }

}
