/*
 * Stops a player in combat from walking out of any region listed in the config. On each move, API
 * is first pointed at this player's remembered position. Then, for each region, the two corners
 * are rebuilt from the region's YAML file. While the player is inside a region their position is
 * remembered. Once they step from a remembered inside position to outside, they are teleported one
 * block back, opposite to their step, and warned. Players out of combat have their remembered
 * position cleared, so a push only follows an inside position seen during combat.
 */
package fr.velmeza.spigotmc.events;

import fr.velmeza.spigotmc.Core;
import fr.velmeza.spigotmc.utils.API;
import fr.velmeza.spigotmc.utils.Message;
import fr.velmeza.spigotmc.utils.RegionFile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Move implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Must come before any get or setPreviousLocation call, since API keys the remembered
        // position by this player's name.
        API.setPreviousPlayer(player);
        if (!Core.getCombatApi().isInCombat(player)) {
            API.setPreviousLocation(null);
            return;
        }
        // Each entry names a region, and its file is opened again from disk on every move event.
        List<String> list = Core.getInstance().getConfig().getStringList(strings[8]);
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            RegionFile regionFile = new RegionFile(string);
            // Both corners use the world stored under the strings[6] key, and each coordinate uses
            // its own key suffix.
            Location location1 = new Location(Bukkit.getWorld(regionFile.getData().getString(string + strings[6])),
                    regionFile.getData().getDouble(string + strings[3]), regionFile.getData().getDouble(string + strings[5]),
                    regionFile.getData().getDouble(string + strings[4]));
            Location location2 = new Location(Bukkit.getWorld(regionFile.getData().getString(string + strings[6])),
                    regionFile.getData().getDouble(string + strings[1]), regionFile.getData().getDouble(string + strings[7]),
                    regionFile.getData().getDouble(string + strings[2]));
            if (API.isInRect(player, location1, location2)) {
                // continue moves on to the remaining regions, so a player inside several regions
                // refreshes the position once for each.
                API.setPreviousLocation(player.getLocation());
                continue;
            }
            // Push the player back when leaving the region while in combat
            if (API.getPreviousLocation() != null) {
                // Only a remembered inside position tells leaving apart from being outside a
                // region never entered.
                if (API.isInRectPrevious(API.getPreviousLocation(), location1, location2)) {
                    if (!API.isInRect(player, location1, location2)) {
                        // from minus to is the reverse of the step, and normalize makes it one
                        // block long: a step of (0.3, 0, 0.4) gives (-0.3, 0, -0.4), which becomes
                        // (-0.6, 0, -0.8).
                        player.teleport(player.getLocation()
                                .add(event.getFrom().toVector().subtract(event.getTo().toVector()).normalize()
                                .multiply(1)));
                                // Clearing the position means no further push happens until the
                                // player is seen inside again.
                                API.setPreviousLocation(null);
                                // The configured text has '&' turned into '§' so its colour codes
                                // show in chat.
                                player.sendMessage(Message.PREFIX + Core.getInstance().getConfig().getString(strings[0]).replace("&", "§"));
                                player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1.0f, 0.8f);
                    }
                }
            }
        }
    }
    
    private static final String[] strings = { decodeString(charsOf("l7)N1l=,X}f=")), decodeString(charsOf("/(0X./ ")), decodeString(charsOf("/(0X./\"")),
            decodeString(charsOf("/(0X-/ ")), decodeString(charsOf("/(0X-/\"")), decodeString(charsOf("/(0X-/!")), decodeString(charsOf("//0Ype")),
            decodeString(charsOf("/(0X./!")), decodeString(charsOf("s=8Bso+")) };

    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x1c; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x01, 0x58, 0x5f, 0x2b, 0x1c }[i % 5]; return new String(arr).intern(); }
}
