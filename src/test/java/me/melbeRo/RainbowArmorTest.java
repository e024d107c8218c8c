package me.melbeRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RainbowArmorTest
{
    /**
     * Single-letter messages keep the transcript exact: with prefix &7, no_permissions N is
     * expected as "[C] §7N".
     */
    private static final String CONFIG = "prefix: '&7'\nno_permissions: N\narmor_enabled: E\narmor_disabled: D\n";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private File mConfig;

    // Runs the stand-in server on the console lines, the step once the lines before it are read.
    private String run(String before, Runnable step, String after) throws Exception
    {
        mConfig = new File(mFolder.newFolder("RainbowArmor"), "config.yml");
        Files.writeString(mConfig.toPath(), CONFIG);
        // Read only once before is drained; running the step and returning end of stream makes
        // SequenceInputStream move on to after, so the step runs once, between the two scripts.
        InputStream stepping = new InputStream()
        {
            @Override
            public int read()
            {
                step.run();
                return -1;
            }
        };
        System.setIn(new SequenceInputStream(new ByteArrayInputStream(before.getBytes()),
                new SequenceInputStream(stepping, new ByteArrayInputStream(after.getBytes()))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // The root becomes the plugins folder, so mConfig is the plug-in's file if its name is
        // RainbowArmor; main returns after onDisable, at end of input.
        Server.main(new String[] { mFolder.getRoot().getPath() });
        return out.toString("UTF-8");
    }

    @Test
    public void enablingWritesTheDefaultsAndKeepsSetValues() throws Exception
    {
        run("", () -> { }, "");
        // Key order survives loading and saving, and only missing defaults are appended, so CONFIG
        // comes back unchanged before config_reloaded.
        assertTrue(Files.readString(mConfig.toPath()).startsWith(CONFIG + "config_reloaded: "));
    }

    @Test
    public void swapsLocksAndGivesArmorBackToPlayersAllowed() throws Exception
    {
        File edited = mFolder.newFile();
        Files.writeString(edited.toPath(), CONFIG + "config_reloaded: R\narmor_sameColour: true\n");
        var players = new ArrayList<Player>();
        String out = run("join A rainbowArmor.use rainbowArmor.reloadConfig\njoin B rainbowArmor.use\njoin C\n"
                + "wear A IRON_BOOTS\nwear B IRON_BOOTS\nwear C IRON_BOOTS\nclick A ARMOR\nC /ra\n/ra\nA /ra x\n"
                + "C /ra reload\nA /ra\ntick\narmor A\nclick A ARMOR\nclick A CONTAINER\nA /rainbowArmor\narmor A\n"
                + "armor C\n", () ->
                {
                    // Copied because getOnlinePlayers is a live view and quit B later removes B.
                    players.addAll(Bukkit.getOnlinePlayers());
                    edited.renameTo(mConfig);
                }, "A /ra reload\nB /ra\nA /ra\nwear B\ntick\narmor A\ntick 9\narmor A\nquit B\n");
        // Not all four rainbow pieces alike before the reload, all alike after it.
        assertTrue(out.replaceAll("LEATHER_\\w+ §4R§ca§6i§en§ab§2o§bw§3A§9r§5m§do§fr ", "").matches(
                "\\[RainbowArmor] Plugin enabled\nallowed\n\\[C] §7N\n\\[A] §7E\n(Color.*)\n(?!\\1\n\\1\n\\1\n)"
                + "(Color.*\n){3}cancelled\nallowed\n\\[A] §7D\n(IRON_BOOTS null\nempty\nempty\nempty\n){2}\\[A] §7R\n"
                + "\\[B] §7E\n\\[A] §7E\n(Color.*)\n(\\4\n){7}\\[RainbowArmor] Plugin disabled\n"));
        // wear B with no items nulled all four slots, so B's IRON_BOOTS show up only if quitting
        // restored them.
        assertEquals("[IRON_BOOTS, IRON_BOOTS, IRON_BOOTS]",
                players.stream().map(player -> player.getInventory().getBoots().getType()).toList().toString());
    }
}
