// Minecraft server stand-in: loads the plug-in through its plugin.yml, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender
{
    private PrintStream mOut = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private BukkitScheduler mScheduler = new BukkitScheduler();
    private List<Listener> mListeners = new ArrayList<>();
    // Read by Bukkit too.
    Map<String, Command> mCommands = new HashMap<>();
    Map<String, Player> mPlayers = new HashMap<>();

    public static void main(String[] args) throws Exception
    {
        Server server = Bukkit.mServer = new Server();
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, command) ->
        {
            Command registered = new Command();
            server.mCommands.put(name.toLowerCase(), registered);
            command.get("aliases").forEach(alias -> server.mCommands.put(alias.toLowerCase(), registered));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(args.length > 0 ? args[0] : "plugins", (String) description.get("name")));
        plugin.onEnable();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine())
        {
            server.runConsoleLine(line.trim().split("\\s+"));
        }
        plugin.onDisable();
    }

    private void runConsoleLine(String[] words) throws Exception
    {
        Player player = mPlayers.get(words[Math.min(1, words.length - 1)]);
        switch (words[0])
        {
            case "join" -> mPlayers.put(words[1], new Player(words[1], List.of(words).subList(2, words.length)));
            case "wear" -> player.getInventory().setArmorContents(Arrays.copyOf(Arrays.stream(words, 2, words.length)
                    .map(name -> new ItemStack(Material.valueOf(name), 1)).toArray(ItemStack[]::new), 4));
            case "click" -> {
                var event = new InventoryClickEvent(player, InventoryType.SlotType.valueOf(words[2]));
                callEvent(event);
                mOut.println(event.isCancelled() ? "cancelled" : "allowed");
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--)
                {
                    mScheduler.tick();
                }
            }
            case "armor" -> {
                for (ItemStack item : player.getInventory().getArmorContents())
                {
                    mOut.println(item == null ? "empty" : item.getType() + " " + item.getItemMeta().getDisplayName()
                            + (item.getItemMeta() instanceof LeatherArmorMeta leather ? " " + leather.getColor() : ""));
                }
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player));
                mPlayers.remove(words[1]);
            }
            default -> {
                int at = words[0].startsWith("/") ? 0 : 1;
                String label = words[at].substring(1);
                Bukkit.getPluginCommand(label).execute(at == 0 ? this : mPlayers.get(words[0]), label,
                        Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
    }

    private void callEvent(Object event) throws Exception
    {
        for (Listener listener : mListeners)
        {
            for (var method : listener.getClass().getMethods())
            {
                // Handlers run in registration order, then in getMethods order, with no
                // EventPriority ordering as in Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public BukkitScheduler getScheduler() { return mScheduler; }

    /**
     * Bukkit rejects registration from a plugin that is not enabled; this stub ignores the plugin
     * argument.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { mListeners.add(listener); }

    @Override
    public void sendMessage(String message) { mOut.println(message); }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
