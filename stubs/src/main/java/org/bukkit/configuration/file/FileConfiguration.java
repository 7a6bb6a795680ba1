// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

/** A configuration kept in a file, with defaults that are read where a value is missing. */
public abstract class FileConfiguration extends ConfigurationSection {
    protected final ConfigurationSection defaults = new ConfigurationSection();
    private final Options options = new Options();

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    /** Writes the file, making missing parent folders; with copyDefaults, missing defaults too. */
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            // Only top-level keys are copied, so a nested default under a section already set is
            // not written, unlike Bukkit.
            for (String key : defaults.getKeys(false)) {
                if (!map.containsKey(key)) {
                    map.put(key, defaults.get(key));
                }
            }
        }
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        write(file);
    }

    protected abstract void write(File file) throws IOException;

    public abstract void load(File file) throws IOException;
}
