// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private File mConfigFile;
    private Config mConfig;

    public abstract void onEnable();

    public abstract void onDisable();

    public void setDataFolder(File dataFolder) { mConfigFile = new File(dataFolder, "config.yml"); }

    public Config getConfig()
    {
        if (mConfig == null)
        {
            reloadConfig();
        }
        return mConfig;
    }

    public void reloadConfig()
    {
        try
        {
            mConfig = new Config(mConfigFile.exists() ? new Yaml().load(Files.readString(mConfigFile.toPath()))
                    : new LinkedHashMap<>(), new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        }
        catch (IOException e)
        {
            // Bukkit logs a failed load instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig()
    {
        mConfigFile.getParentFile().mkdirs();
        try
        {
            Files.writeString(mConfigFile.toPath(), new Yaml().dumpAsMap(getConfig().valuesToSave()));
        }
        catch (IOException e)
        {
            // Bukkit's saveConfig logs a failed write instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public static class Config
    {
        private Map<String, Object> mValues;
        private Map<String, Object> mDefaults;
        private boolean mCopyDefaults;

        Config(Map<String, Object> values, Map<String, Object> defaults)
        {
            mValues = values;
            mDefaults = defaults;
        }

        public Config options() { return this; }

        public void copyDefaults(boolean copyDefaults) { mCopyDefaults = copyDefaults; }

        public String getString(String path) { return Objects.toString(get(path), null); }

        public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

        private Object get(String path) { return mValues.getOrDefault(path, mDefaults.get(path)); }

        private Map<String, Object> valuesToSave()
        {
            if (mCopyDefaults)
            {
                mDefaults.forEach(mValues::putIfAbsent);
            }
            return mValues;
        }
    }
}
