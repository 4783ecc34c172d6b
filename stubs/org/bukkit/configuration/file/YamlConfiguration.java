// Stand-in for the Bukkit API, not the real one: a YAML file's configuration, read by org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        super(yaml);
    }

    // A file that does not exist yet gives an empty configuration, quietly
    public static YamlConfiguration loadConfiguration(File file) {
        return new YamlConfiguration(file.exists()
                ? org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file)
                : new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
    }
}
