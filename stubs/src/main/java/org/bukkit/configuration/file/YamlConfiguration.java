// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration read from and written to YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.load(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    @Override
    public void load(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** Replaces the contents with the YAML read. */
    public void load(Reader reader) throws IOException {
        map.clear();
        // Malformed YAML comes out as an IOException, and a top level that is not a map leaves the
        // configuration empty. Bukkit throws InvalidConfigurationException in both cases.
        try {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                fill(this, (Map<?, ?>) root);
            }
        } catch (YAMLException e) {
            throw new IOException(e);
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            if (e.getValue() instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                fill(child, (Map<?, ?>) e.getValue());
                section.set(String.valueOf(e.getKey()), child);
            } else {
                section.set(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : section.getKeys(false)) {
            Object value = section.getConfigurationSection(key) != null ? toMap(section.getConfigurationSection(key)) : section.get(key);
            out.put(key, value);
        }
        return out;
    }

    @Override
    protected void write(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> root = toMap(this);
        String text = root.isEmpty() ? "" : new Yaml(options).dump(root);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
