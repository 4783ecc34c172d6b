/*
 * Runs the plugin's startup. onEnable first stores this instance in a static field for other
 * classes, writes the default config and disables the plugin when one config boolean is false.
 * Otherwise it wraps another plugin, found by name, in a CombatTagApi when it is loaded, sets up
 * region storage, registers one command executor and three listeners, and clears the message
 * prefix when a second boolean is false. Config keys, the plugin name and the command name all
 * come from lookupKeys, decoded once when the class loads.
 */
package fr.velmeza.spigotmc;

import com.trc202.CombatTag.CombatTag;
import com.trc202.CombatTagApi.CombatTagApi;

import fr.velmeza.spigotmc.commands.AntiBackAP;
import fr.velmeza.spigotmc.events.InteractEvent;
import fr.velmeza.spigotmc.events.Move;
import fr.velmeza.spigotmc.events.Teleportation;
import fr.velmeza.spigotmc.utils.Message;
import fr.velmeza.spigotmc.utils.RegionFile;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    static Plugin instance;

    /**
     * Stays null unless onEnable finds the other plugin, so callers of getCombatApi must allow for
     * that.
     */
    static CombatTagApi combatApi;


    public static CombatTagApi getCombatApi() {
        return combatApi;
    }

    public static Plugin getInstance() {
        return instance;
    }

    /**
     * Each entry goes through splitChars and then unscrambleString: index 0 names the plugin to
     * hook, indices 1 and 2 are config boolean keys, and index 3 is the command name.
     */
    private static final String[] lookupKeys = {
            unscrambleString(splitChars("\"1\001\031p\025\012\015\034")),
            unscrambleString(splitChars("\021,\011\035x\031")),
            unscrambleString(splitChars("\0040\015\031}\004:")),
            unscrambleString(splitChars("\0000\030\022s\000=\007"))
    };


    @Override
    public void onEnable() {
        // Read before registerListeners runs, because that method and the final step below both
        // depend on the flag's value at the start.
        boolean doRestart = restartFlag;

        instance = this;

        this.saveDefaultConfig();

        if(!this.getConfig().getBoolean(lookupKeys[2])){
            setEnabled(false);
            return;
        }

        // The plugin manager is queried a second time for the cast, and only when the first lookup
        // was not null.
        if (this.getServer().getPluginManager().getPlugin(lookupKeys[0]) != null)
            this.combatApi = new CombatTagApi((CombatTag) this.getServer().getPluginManager().getPlugin(lookupKeys[0]));

        RegionFile.setup(this);

        registerCommands();
        registerListeners();

        if (!this.getConfig().getBoolean(lookupKeys[1])) {
            Message.PREFIX = "";
        }

        // After any region load the flag is set to the inverse of its starting value, so it
        // alternates across enables.
        if (RegionFile.loadCount != 0)
            restartFlag = !doRestart;
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public void registerCommands(){
        getCommand(lookupKeys[3]).setExecutor(new AntiBackAP());
    }

    public void registerListeners(){

        boolean doRestart = restartFlag;

        Bukkit.getPluginManager().registerEvents(new InteractEvent(),this);
        Bukkit.getPluginManager().registerEvents(new Move(),this);
        Bukkit.getPluginManager().registerEvents(new Teleportation(),this);

        // When the flag is set at call time, RegionFile.loadCount goes up by one.
        if (doRestart)
            RegionFile.loadCount++;

    }


    /**
     * A one-character string has its only char XORed with 0b0010001 first; longer strings come
     * back unchanged.
     */
    private static char[] splitChars(String hexString){
        char[] chars = hexString.toCharArray();
        if (chars.length < 2)
            chars[0]^=0b0010001;
        return chars;
    }

    // XOR-decodes the characters in place with a repeating five-value key
    private static String unscrambleString(final char[] chars){
        int len = chars.length;
        for (int i = 0; len>i; ++i) {
            char ch = chars[i];
            int key = 0b0010001;
            // The key depends on the index mod 5; index 4 keeps the default, so index 7 (7 % 5 =
            // 2) uses 0b1101100.
            switch (i%5) {
                case 0: key = 0b1100001;
                    break;
                case 1: key = 0b1011110;
                    break;
                case 2: key = 0b1101100;
                    break;
                case 3: key = 0b1111011;
                    break;
            }
            chars[i]=(char)(ch^key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    public static boolean restartFlag = false;


}
