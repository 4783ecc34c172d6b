// Stand-in for the Bukkit API, not the real one: a command of a plugin.yml, bound to its plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {

    private final Plugin plugin;
    private CommandExecutor executor;

    public Command(Plugin plugin) {
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // Runs the command; false when no enabled plug-in handles it
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !plugin.isEnabled())
            return false;
        // The result is ignored here; Bukkit shows the usage on false.
        executor.onCommand(sender, this, label, args);
        return true;
    }
}
