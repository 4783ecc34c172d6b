// Stand-in for the Bukkit API, not the real one: a plug-in whose data folder is plugins/NAME/ in the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private Server server;
    private boolean enabled;
    private FileConfiguration config;

    // Called by the stand-in server once it has created the plug-in
    public void init(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        System.out.println("[Server] " + (enabled ? "Enabling " : "Disabling ") + name);
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    private File getConfigFile() {
        return new File(new File("plugins", name), "config.yml");
    }

    // Copies the config.yml of the plug-in's jar to its data folder, unless it is there already
    public void saveDefaultConfig() {
        File file = getConfigFile();
        if (file.exists())
            return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, the jar's config.yml is not set as defaults, so keys missing from the file
     * get no fallback.
     */
    public FileConfiguration getConfig() {
        if (config == null)
            config = YamlConfiguration.loadConfiguration(getConfigFile());
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(getConfigFile());
        } catch (IOException e) {
            getLogger().severe("Could not save " + getConfigFile() + ": " + e.getMessage());
        }
    }
}
