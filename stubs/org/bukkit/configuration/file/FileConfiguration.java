// Stand-in for the Bukkit API, not the real one: hands Bukkit's configuration calls on to
// org.bspfsystems:yamlconfiguration, which carries the same API under its own package name.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;

public class FileConfiguration {

    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

    FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public double getDouble(String path) {
        return yaml.getDouble(path);
    }

    public List<String> getStringList(String path) {
        return yaml.getStringList(path);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public ConfigurationSection createSection(String path) {
        return yaml.createSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return yaml.getConfigurationSection(path);
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
