/*
 * Wraps one region's YAML file inside a shared directory. setup must run first to set the plugin
 * used for logging and the directory. Each constructor call loads the file into a
 * FileConfiguration that callers read or change, then write back with save.
 */
package fr.velmeza.spigotmc.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class RegionFile {

    private String regionName;
    private FileConfiguration data;
    private File file;

    /**
     * Shared by all instances, and null until setup has run.
     */
    private static File directory;
    private static Plugin plugin;

    /**
     * Only controls whether stack traces are printed next to the logged errors.
     */
    private boolean debug;

    public static int loadCount;

    private static final String[] strings = { decodeString(charsOf("Mq!H].p;P\031}\177\"A\031|{3MV`>")), decodeString(charsOf("4>")),
            decodeString(charsOf("Mq!H].p;P\031ml1EMk> L\\.x=H\\.q2\004Kky=KW.")), decodeString(charsOf(" g9H")), decodeString(charsOf("4>")),
            decodeString(charsOf("~r!CP`m{eWzw\026EZe_\004\013Kky=KW}") ) };

    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x39; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x0e, 0x1e, 0x54, 0x24, 0x39 }[i % 5]; return new String(arr).intern(); }

    public static void setup(Plugin plugin) {
        RegionFile.plugin = plugin;
        directory = new File(strings[5]);
        if (!directory.exists()) {
            // mkdir creates only the last path element, not any missing parent directories.
            directory.mkdir();
        }
    }

    public RegionFile(String name) {
        this.regionName = name;

        // The path is the directory, a separator, the region name, then the suffix strings[3].
        file = new File(directory + File.separator + regionName + strings[3]);
        if (file.exists()) {
            file = new File(directory + File.separator + regionName + strings[3]);
            try {
                // createNewFile returns false on a file that already exists and leaves it
                // unchanged.
                file.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe(strings[2] + regionName + strings[4] + e.getMessage());
                if (debug)
                    e.printStackTrace();
            }
        }
        // loadConfiguration gives an empty configuration when the file is missing or cannot be
        // read, so later getDouble calls return 0 and getString returns null.
        data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public void save() {
        try {
            // Writes the whole configuration, replacing what the file held before.
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe(strings[0] + regionName + strings[1] + e.getMessage());
            if (debug)
                e.printStackTrace();
        }
    }
}
