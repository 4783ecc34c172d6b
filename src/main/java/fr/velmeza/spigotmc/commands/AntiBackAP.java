package fr.velmeza.spigotmc.commands;

import fr.velmeza.spigotmc.Core;
import fr.velmeza.spigotmc.utils.API;
import fr.velmeza.spigotmc.utils.Message;
import fr.velmeza.spigotmc.utils.RegionFile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AntiBackAP implements CommandExecutor {

    public static boolean verbose = false;

    private static final String[] lookupKeys = {
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars("")),
            unscrambleString(splitChars(""))
    };

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        boolean doRestart = verbose;

        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            if (strings.length <= 0) {
                player.sendMessage(lookupKeys[17] + Message.PREFIX + lookupKeys[30]);
                player.sendMessage(lookupKeys[9]);
                player.sendMessage(lookupKeys[6]);
                player.sendMessage(lookupKeys[43]);
                player.sendMessage(lookupKeys[16]);
                player.sendMessage(lookupKeys[17] + Message.PREFIX + lookupKeys[30]);
                return true;

            }

            if (player.hasPermission(lookupKeys[33]))
                if (strings[0].equals(lookupKeys[36]))
                    try {

                        String regionName = strings[1];
                        RegionFile rf = new RegionFile(regionName);

                        Location loc1 = new Location(Bukkit.getWorld(rf.getData().getString(regionName + lookupKeys[19])),
                                rf.getData().getDouble(regionName + lookupKeys[21]), rf.getData().getDouble(regionName + lookupKeys[13]), rf.getData().getDouble(regionName + lookupKeys[34]));
                        Location loc2 = new Location(Bukkit.getWorld(rf.getData().getString(regionName + lookupKeys[19])),
                                rf.getData().getDouble(regionName + lookupKeys[3]), rf.getData().getDouble(regionName + lookupKeys[7]), rf.getData().getDouble(regionName + lookupKeys[40]));

                        player.sendMessage(lookupKeys[31]);
                        player.sendMessage(lookupKeys[4] + regionName);
                        if (API.isInRect(player, loc1, loc2) == true) {
                            player.sendMessage(lookupKeys[8]);
                            if (verbose)
                                player.sendMessage(lookupKeys[20]);
                        } else {
                            player.sendMessage(lookupKeys[20]);
                        }
                        player.sendMessage(lookupKeys[37] + loc1.getWorld().getName());
                        player.sendMessage(lookupKeys[1]);
                        player.sendMessage(lookupKeys[25] + loc1.getBlockX());
                        player.sendMessage(lookupKeys[38] + loc1.getBlockY());
                        player.sendMessage(lookupKeys[29] + loc1.getBlockZ());
                        player.sendMessage(lookupKeys[0]);
                        player.sendMessage(lookupKeys[25] + loc2.getBlockX());
                        player.sendMessage(lookupKeys[38] + loc2.getBlockY());
                        player.sendMessage(lookupKeys[29] + loc2.getBlockZ());
                        player.sendMessage(lookupKeys[17] + Message.PREFIX + lookupKeys[30]);

                    } catch (Exception e) {
                        player.sendMessage(Message.PREFIX + lookupKeys[32]);
                        e.printStackTrace();
                    }

            if (player.hasPermission(lookupKeys[39])) {
                if (strings[0].equals(lookupKeys[12]))
                    try {
                        String regionName = strings[1];


                        RegionFile rf = new RegionFile(regionName);

                        rf.getFile().delete();

                        List<String> configList = Core.getInstance().getConfig().getStringList(lookupKeys[26]);

                        configList.remove(regionName);

                        Core.getInstance().getConfig().set(lookupKeys[26], configList);
                        Core.getInstance().saveConfig();

                        player.sendMessage(Message.PREFIX + lookupKeys[2]);

                    } catch (Exception e) {
                        player.sendMessage(Message.PREFIX + lookupKeys[11]);
                        e.printStackTrace();
                        if (doRestart)
                            player.sendMessage(Message.PREFIX + lookupKeys[10]);
                    }
            } else {
                player.sendMessage(Message.PREFIX + lookupKeys[10]);
            }



            if (strings[0].equals(lookupKeys[28]) && player.hasPermission(lookupKeys[24]) && Core.getInstance().getConfig().getBoolean(lookupKeys[28])) {

                    Core.getCombatApi().tagPlayer(player);
                    player.sendMessage(lookupKeys[27] + (Core.getCombatApi().getRemainingTagTime(player) / 1000L) + lookupKeys[5]);

            }

            if (player.hasPermission(lookupKeys[35])) {

                if (!strings[0].equals(lookupKeys[14])) {
                    return false;
                }
                    try {
                        String regionName = strings[1];

                        RegionFile rf = new RegionFile(regionName);

                        rf.getData().createSection(regionName);

                        rf.getData().createSection(regionName + lookupKeys[18]);
                        rf.getData().createSection(regionName + lookupKeys[42]);

                        rf.getData().getConfigurationSection(regionName).set(lookupKeys[15], API.getFirstLocation().getWorld().getName());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("", API.getFirstLocation().getBlockX());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("", API.getFirstLocation().getBlockY());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("", API.getFirstLocation().getBlockZ());

                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("", API.getSecondLocation().getBlockX());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("", API.getSecondLocation().getBlockY());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("", API.getSecondLocation().getBlockZ());

                        rf.save();

                        player.sendMessage(Message.PREFIX + lookupKeys[23] + regionName + lookupKeys[41]);

                        player.playSound(player.getLocation(), Sound.VILLAGER_YES, 1f, 0.9f);

                        List<String> configList = Core.getInstance().getConfig().getStringList(lookupKeys[26]);
                        configList.add(regionName);
                        Core.getInstance().getConfig().set(lookupKeys[26], configList);
                        Core.getInstance().saveConfig();
                        return false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        player.sendMessage(Message.PREFIX + lookupKeys[22]);
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1f, 0.9f);
                        if (!doRestart)
                            return false;
                    }
            }
            player.sendMessage(Message.PREFIX + lookupKeys[10]);

        }

        return false;
    }

    private static char[] splitChars(String hexString){
        char[] chars = hexString.toCharArray();
        if (chars.length < 2)
            chars[0]^=0b0000111;
        return chars;
    }


    // XOR-decodes the characters in place with a repeating five-value key
    private static String unscrambleString(final char[] chars){
        int len = chars.length;
        for (int i = 0; len>i; ++i) {
            char ch = chars[i];
            int key = 0b0000111;
            switch (i%5) {
                case 0: key = 0b1001101;
                    break;
                case 1: key = 0b0000111;
                    break;
                case 2: key = 0b1110101;
                    break;
                case 3: key = 0b1010101;
                    break;
            }
            chars[i]=(char)(ch^key);
        }
        return new String(chars).intern();
    }

}
