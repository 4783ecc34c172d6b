/*
 * Handles the plugin's command, but only for players; any other sender gets false. With no
 * arguments it prints a fixed help block. Otherwise the first argument is tested against each
 * subcommand in turn, each behind its own permission: one prints a stored region's corners and
 * whether the player stands inside them, one deletes a region file and drops its name from a
 * config string list, one combat-tags the player, and one builds a region from the two locations
 * held by API and adds its name to that list. Only the help block and a successful create return
 * true.
 */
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

    /**
     * Public and static, so it is shared by every executor; it adds extra messages and changes how
     * a failed create ends.
     */
    public static boolean verbose = false;

    /**
     * Decoded once at class load by splitChars then unscrambleString; the code uses entries as
     * message text, permission nodes, subcommand words, config keys and config path suffixes.
     */
    private static final String[] lookupKeys = {
            unscrambleString(splitChars("\3521%:t$s\034:im5O")),
            unscrambleString(splitChars("\3521%:t$s\034:im6O")),
            unscrambleString(splitChars("\352f!=bmu\0202n\"iU=f>'\0270b#'\0210k(s\0201)")),
            unscrambleString(splitChars("cw\032&5c\177")),
            unscrambleString(splitChars("\352b'0`$h\033o'\352a")),
            unscrambleString(splitChars("\352dU&b.h\0331tc")),
            unscrambleString(splitChars("\352bZ4i9n\0274d&'\0210k(s\020u;#f\03009m\240Bx')b\0310s('\024uu(`\034:i")),
            unscrambleString(splitChars("cw\032&5c~")),
            unscrambleString(splitChars("\352f,:rmf\0070'$i\006<c('\001=n>'\0070`$h\033{")),
            unscrambleString(splitChars("\352bZ4i9n\0274d&'\026'b,s\020u;#f\03009m\240Bx'>f\0030'9o\020up,i\021ut(k\0206s$h\033uf>'\024uu(`\034:i")),
            unscrambleString(splitChars("\352d,:rmc\032ui\"sU=f;bU%b?j\034&t$h\033us\"'\021:'9o\024!)")),
            unscrambleString(splitChars("\352d6:r!cU;h9'\0210k(s\020us%bU'b*n\032;)mR\0060'bf\033!n/f\026>')b\0310s('I;f bK{")),
            unscrambleString(splitChars(")b\0310s(")),
            unscrambleString(splitChars("cw\032&6c~")),
            unscrambleString(splitChars(".u\0204s(")),
            unscrambleString(splitChars(":h\0079c")),
            unscrambleString(splitChars("\352bZ4i9n\0274d&'\0014`m\240Bx'=r\001u~\"r\007&b!aU<imd\0328e,sU!hms\007,'9o\020uu(`\034:i>")),
            unscrambleString(splitChars("\352?\3228*`*Xx*`*X\362um")),
            unscrambleString(splitChars("cw\032&6")),
            unscrambleString(splitChars("cp\032'k)")),
            unscrambleString(splitChars("\352d,:rmf\0070'\"r\001&n)bU!o$tU'b*n\032;)")),
            unscrambleString(splitChars("cw\032&6c\177")),
            unscrambleString(splitChars("\352d6:r!cU;h9'\026'b,s\020us%bU'b*n\032;)mT\0209b.sU!p\"'\005:t$s\034:i>'\002<s%'\001=bmp\024;ca'\001=b#'\000&bm(\024;s$e\0246lmd\0070f9bUii,j\020k)")),
            unscrambleString(splitChars("\352f!=bmu\0202n\"iU\362b")),
            unscrambleString(splitChars(",i\001<e,d\036{s,`")),
            unscrambleString(splitChars("\3520Uu_w'\3223")),
            unscrambleString(splitChars("?b\022<h#t")),
            unscrambleString(splitChars("\352d,:rmf\0070'#h\002un#'\026:j/f\001ua\"uU\362b")),
            unscrambleString(splitChars("9f\022")),
            unscrambleString(splitChars("\3520Uu]w'\3223")),
            unscrambleString(splitChars("m\240M\362j`*Xx*`*Xx")),
            unscrambleString(splitChars("\3521'0`$h\033un#a\032'j,s\034:i")),
            unscrambleString(splitChars("\352d ;l#h\002;'?b\022<h#)U\000t('Z4i9n\0274d&'\034;a\"'I;f bK{")),
            unscrambleString(splitChars(",i\001<e,d\036{n#a\032")),
            unscrambleString(splitChars("cw\032&6c}")),
            unscrambleString(splitChars(",i\001<e,d\036{d?b\024!b")),
            unscrambleString(splitChars("$i\023:")),
            unscrambleString(splitChars("\352b\":u!cOu\240+")),
            unscrambleString(splitChars("\3520Uu^w'\3223")),
            unscrambleString(splitChars(",i\001<e,d\036{c(k\020!b")),
            unscrambleString(splitChars("cw\032&5c}")),
            unscrambleString(splitChars("\352fU=f>'\0270b#'\026'b,s\0201)")),
            unscrambleString(splitChars("cw\032&5")),
            unscrambleString(splitChars("\352bZ4i9n\0274d&'\034;a\"'I;f bKu\240z*U&o\"pU4'?b\022<h#"))
    };

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        // Copied once, so the delete and create branches use the value as it stood when the
        // command started.
        boolean doRestart = verbose;

        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            if (strings.length <= 0) {
                // The same border line frames the help block at both ends.
                player.sendMessage(lookupKeys[17] + Message.PREFIX + lookupKeys[30]);
                player.sendMessage(lookupKeys[9]);
                player.sendMessage(lookupKeys[6]);
                player.sendMessage(lookupKeys[43]);
                player.sendMessage(lookupKeys[16]);
                player.sendMessage(lookupKeys[17] + Message.PREFIX + lookupKeys[30]);
                return true;

            }

            // Brace-free nested ifs: the try is the body of the second if. A missing region name
            // makes strings[1] throw, which lands in the catch and sends the error message.
            if (player.hasPermission(lookupKeys[33]))
                if (strings[0].equals(lookupKeys[36]))
                    try {

                        String regionName = strings[1];
                        RegionFile rf = new RegionFile(regionName);

                        // Both corners use the same world name. If no loaded world has that name,
                        // Bukkit.getWorld gives null and the later getWorld().getName() call
                        // throws into the catch.
                        Location loc1 = new Location(Bukkit.getWorld(rf.getData().getString(regionName + lookupKeys[19])),
                                rf.getData().getDouble(regionName + lookupKeys[21]), rf.getData().getDouble(regionName + lookupKeys[13]), rf.getData().getDouble(regionName + lookupKeys[34]));
                        Location loc2 = new Location(Bukkit.getWorld(rf.getData().getString(regionName + lookupKeys[19])),
                                rf.getData().getDouble(regionName + lookupKeys[3]), rf.getData().getDouble(regionName + lookupKeys[7]), rf.getData().getDouble(regionName + lookupKeys[40]));

                        player.sendMessage(lookupKeys[31]);
                        player.sendMessage(lookupKeys[4] + regionName);
                        // With verbose set, the player also gets the message otherwise sent only
                        // from the else branch.
                        if (API.isInRect(player, loc1, loc2) == true) {
                            player.sendMessage(lookupKeys[8]);
                            if (verbose)
                                player.sendMessage(lookupKeys[20]);
                        } else {
                            player.sendMessage(lookupKeys[20]);
                        }
                        player.sendMessage(lookupKeys[37] + loc1.getWorld().getName());
                        player.sendMessage(lookupKeys[1]);
                        // getBlockX floors the stored double, so 10.7 shows as 10 and -0.5 as -1.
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

            // Not an else of the check above, so a player with both permissions still reaches this
            // test; each subcommand word matches only its own branch.
            if (player.hasPermission(lookupKeys[39])) {
                if (strings[0].equals(lookupKeys[12]))
                    try {
                        String regionName = strings[1];


                        RegionFile rf = new RegionFile(regionName);

                        // File.delete reports failure through its return value, which is ignored,
                        // so a missing file still lets the name be removed from the list.
                        rf.getFile().delete();

                        List<String> configList = Core.getInstance().getConfig().getStringList(lookupKeys[26]);

                        // remove(Object) drops only the first match, so a name added twice leaves
                        // one copy; an unknown name changes nothing.
                        configList.remove(regionName);

                        // The list is written back and saved so the change persists in the config
                        // file.
                        Core.getInstance().getConfig().set(lookupKeys[26], configList);
                        Core.getInstance().saveConfig();

                        player.sendMessage(Message.PREFIX + lookupKeys[2]);

                    } catch (Exception e) {
                        player.sendMessage(Message.PREFIX + lookupKeys[11]);
                        e.printStackTrace();
                        // With verbose on, a failed delete also sends the message used for missing
                        // permission.
                        if (doRestart)
                            player.sendMessage(Message.PREFIX + lookupKeys[10]);
                    }
            } else if (strings[0].equals(lookupKeys[12])) {
                player.sendMessage(Message.PREFIX + lookupKeys[10]);
            }



            // The config boolean is read under the same key as the subcommand word. This branch
            // needs the combat plugin to have been found in onEnable, since getCombatApi is set
            // only there.
            if (strings[0].equals(lookupKeys[28]) && player.hasPermission(lookupKeys[24]) && Core.getInstance().getConfig().getBoolean(lookupKeys[28])) {

                    Core.getCombatApi().tagPlayer(player);
                    // Integer division by 1000L drops the remainder, so 9500 becomes 9.
                    player.sendMessage(lookupKeys[27] + (Core.getCombatApi().getRemainingTagTime(player) / 1000L) + lookupKeys[5]);

            }

            if (player.hasPermission(lookupKeys[35])) {

                // Players with the create permission end here with false for any other word. This
                // also happens after the info, delete and tag branches, so those never return
                // true.
                if (!strings[0].equals(lookupKeys[14])) {
                    return false;
                }
                    try {
                        String regionName = strings[1];

                        RegionFile rf = new RegionFile(regionName);

                        // The root section holds the world name; the two child sections, keyed by
                        // name plus a suffix, hold integer block x, y and z for each corner. Only
                        // the first location's world is recorded.
                        rf.getData().createSection(regionName);

                        rf.getData().createSection(regionName + lookupKeys[18]);
                        rf.getData().createSection(regionName + lookupKeys[42]);

                        rf.getData().getConfigurationSection(regionName).set(lookupKeys[15], API.getFirstLocation().getWorld().getName());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("x", API.getFirstLocation().getBlockX());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("y", API.getFirstLocation().getBlockY());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[18]).set("z", API.getFirstLocation().getBlockZ());

                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("x", API.getSecondLocation().getBlockX());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("y", API.getSecondLocation().getBlockY());
                        rf.getData().getConfigurationSection(regionName + lookupKeys[42]).set("z", API.getSecondLocation().getBlockZ());

                        // The file is saved before the config list is touched, so if the write
                        // throws, the name is never listed.
                        rf.save();

                        player.sendMessage(Message.PREFIX + lookupKeys[23] + regionName + lookupKeys[41]);

                        player.playSound(player.getLocation(), Sound.VILLAGER_YES, 1f, 0.9f);

                        List<String> configList = Core.getInstance().getConfig().getStringList(lookupKeys[26]);
                        // add does not check for duplicates, so creating the same name twice lists
                        // it twice.
                        configList.add(regionName);
                        Core.getInstance().getConfig().set(lookupKeys[26], configList);
                        Core.getInstance().saveConfig();
                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                        player.sendMessage(Message.PREFIX + lookupKeys[22]);
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1f, 0.9f);
                        // With verbose off, the method returns at once. With it on, control falls
                        // through to the final check below, which also sends the
                        // missing-permission message before returning false.
                        if (!doRestart)
                            return false;
                    }
            }
            // Reached by players without the create permission, or after a failed create while
            // verbose was set.
            if (strings[0].equals(lookupKeys[14])) player.sendMessage(Message.PREFIX + lookupKeys[10]);

        }

        return false;
    }

    /**
     * A one-character string has its only char XORed with 0b0000111 first; longer strings come
     * back unchanged.
     */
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
            // Indices 1 and 4 both end with 0b0000111: case 1 sets it and index 4 keeps the
            // default. So index 6 (6 % 5 = 1) uses 0b0000111 and index 8 uses 0b1010101.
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
