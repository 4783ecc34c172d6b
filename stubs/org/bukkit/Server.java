// Stand-in for a Spigot 1.8 server, not the real one: a console host. It loads CombatTag's stand-in and the
// plug-in that plugin.yml names, reads the players' actions from standard input, one a line, and prints what
// the players see. The folder it runs in is the server's folder.
package org.bukkit;

import com.trc202.CombatTag.CombatTag;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public World getWorld(String name) {
        return name.equals(world.getName()) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        // Reads plugin.yml from the root of the classpath, whereas Bukkit reads it from each
        // plug-in's own jar.
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin combatTag = server.load(new CombatTag(), "CombatTag");
        JavaPlugin plugin = server.load((JavaPlugin) Class.forName(description.getString("main"))
                .getDeclaredConstructor().newInstance(), description.getString("name"));
        for (String command : description.getConfigurationSection("commands").getKeys(false))
            server.commands.put(command, new Command(plugin));
        combatTag.setEnabled(true);
        plugin.setEnabled(true);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            try {
                if (!line.trim().isEmpty())
                    server.act(line.trim().split("\\s+"));
            } catch (IllegalArgumentException e) {
                System.out.println("[Server] " + e);
            }
        plugin.setEnabled(false);
        combatTag.setEnabled(false);
    }

    private JavaPlugin load(JavaPlugin plugin, String name) {
        plugin.init(name, this);
        pluginManager.addPlugin(name, plugin);
        return plugin;
    }

    private void act(String[] words) {
        if (words[0].equals("join") && words.length > 1) {
            // A joining player always appears at 0.5 64 0.5 in the single world and is an op only
            // with the word op. A real server would place him at his saved location or at the
            // spawn.
            players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"),
                    new Location(world, 0.5, 64, 0.5)));
            return;
        }
        Player player = players.get(words[0]);
        String action = player == null || words.length < 2 ? "" : words[1];
        if (action.startsWith("/")) {
            Command command = commands.get(action.substring(1));
            if (command == null || !command.execute(player, action.substring(1), Arrays.copyOfRange(words, 2, words.length)))
                player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (action.equals("hold") && words.length == 3) {
            player.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
        } else if ((action.equals("left") || action.equals("right")) && words.length == 5) {
            pluginManager.callEvent(new PlayerInteractEvent(player, action.equals("left")
                    ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), new Block(at(words))));
        } else if ((action.equals("move") || action.equals("tp")) && words.length == 5) {
            if (action.equals("move"))
                player.move(at(words));
            else
                player.teleport(at(words));
            Location location = player.getLocation();
            System.out.println("[" + words[0] + "] at " + location.getX() + " " + location.getY() + " " + location.getZ());
        } else {
            System.out.println("[Server] No such player or action: " + String.join(" ", words));
        }
    }

    private Location at(String[] words) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }
}
