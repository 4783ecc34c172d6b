/*
 * Cancels a teleport that would carry a player in combat out of a region listed in the config, but
 * only while the config flag at strings[6] is true. For each region the two corners are rebuilt
 * from the region's YAML file. If the player stands inside a region and the destination lies
 * outside it, the event is cancelled and a configured message is sent. The method then returns, so
 * later regions are not checked.
 */
package fr.velmeza.spigotmc.events;

import fr.velmeza.spigotmc.Core;
import fr.velmeza.spigotmc.utils.API;
import fr.velmeza.spigotmc.utils.Message;
import fr.velmeza.spigotmc.utils.RegionFile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Teleportation implements Listener {
    public static boolean toggle;

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        Location location = event.getTo();
        List<String> list = Core.getInstance().getConfig().getStringList(strings[9]);
        // Both checks return before any region file is opened.
        if (!Core.getCombatApi().isInCombat(player)) return;
        if (!Core.getInstance().getConfig().getBoolean(strings[6])) return;
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            RegionFile regionFile = new RegionFile(string);
            Location location1 = new Location(Bukkit.getWorld(regionFile.getData().getString(string + strings[8])),
                    regionFile.getData().getDouble(string + strings[0]), regionFile.getData().getDouble(string + strings[1]),
                    regionFile.getData().getDouble(string + strings[4]));
            Location location2 = new Location(Bukkit.getWorld(regionFile.getData().getString(string + strings[8])),
                    regionFile.getData().getDouble(string + strings[5]), regionFile.getData().getDouble(string + strings[2]),
                    regionFile.getData().getDouble(string + strings[7]));
            // spam starts at 0 for each region and the method returns right after it is raised to
            // 1, so the message goes out once per cancelled teleport.
            int spam = 0;
            if (API.isInRect(player, location1, location2)) {
                // isInRectPrevious serves here as a plain point-in-box test on the destination.
                if (!API.isInRectPrevious(location, location1, location2)) {
                    event.setCancelled(true);
                    spam++;
                    if (spam == 1) {
                        // '&' in the configured message becomes '§' so colour codes apply.
                        player.sendMessage(Message.PREFIX + Core.getInstance().getConfig().getString(strings[3]).replace("&", "§"));
                    }
                    return;
                }
            }
        }
    }

    private static final String[] strings = { decodeString(charsOf("x^%}JxV")), decodeString(charsOf("x^%}JxW")),
            decodeString(charsOf("x^%}IxW")), decodeString(charsOf("\"K&k\0139\\>#\0263]9o\0343")), decodeString(charsOf("x^%}JxT")), decodeString(charsOf("x^%}IxV")),
            decodeString(charsOf("4B%m\020{Z/b\036&A8z")), decodeString(charsOf("x^%}IxT")), decodeString(charsOf("xY%|\0272")), decodeString(charsOf("$K-g\0248]")) };

    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x7b; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x56, 0x2e, 0x4a, 0x0e, 0x7b }[i % 5]; return new String(arr).intern(); }
}
