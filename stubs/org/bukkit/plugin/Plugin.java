// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();

    void saveConfig();

    Logger getLogger();

    boolean isEnabled();
}
