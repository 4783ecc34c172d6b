/*
 * Lets a player with the permission at strings[2] mark the two corners of a region with a tool
 * item named in the config. A left click on a block stores the first corner and a right click
 * stores the second, both in API's static fields, and the player is told the block coordinates.
 * Clicks with the tool are cancelled so the tool does not act on the world.
 */
package fr.velmeza.spigotmc.events;

import fr.velmeza.spigotmc.Core;
import fr.velmeza.spigotmc.utils.API;
import fr.velmeza.spigotmc.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InteractEvent implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();
        ItemStack itemStack = event.getItem();
        Action action = event.getAction();
        // Physical actions and empty hands carry no tool, so they are dropped before any config
        // lookup.
        if (action == Action.PHYSICAL ) return;
        if (itemStack == null) return;
        if (itemStack.getType() == Material.AIR) return;
        // Material.valueOf needs the configured text to match a Material constant name exactly, or
        // it throws and no corner is set.
        if (itemStack.getType().equals(Material.valueOf(Core.getInstance().getConfig().getString(strings[5])))
                && player.hasPermission(strings[2])) {
            // Cancelling happens for every tool click, including clicks on air, which then set no
            // corner.
            event.setCancelled(true);

            if (action.equals(Action.LEFT_CLICK_BLOCK)) {
                try {
                    // For block actions getClickedBlock returns the block clicked; any exception
                    // in this step sends the strings[6] message and prints the stack trace.
                    API.setFirstLocation(event.getClickedBlock().getLocation());
                    // Coordinates come from getBlockX/Y/Z, so a corner is reported as whole block
                    // numbers, with the separator strings placed between them.
                    player.sendMessage(Message.PREFIX + strings[1] + API.getFirstLocation().getBlockX() + strings[8] + API.getFirstLocation().getBlockY() + strings[0] + API.getFirstLocation().getBlockZ() + strings[7]);
                } catch (Exception e) {
                    player.sendMessage(Message.PREFIX + strings[6]);
                    e.printStackTrace();
                }
            }

            if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
                try {
                    // The second corner is set the same way, and after it an extra strings[3] line
                    // is sent.
                    API.setSecondLocation(event.getClickedBlock().getLocation());
                    player.sendMessage(Message.PREFIX + strings[4] + API.getSecondLocation().getBlockX() + strings[8] + API.getSecondLocation().getBlockY() + strings[0] + API.getSecondLocation().getBlockZ() + strings[7]);
                    player.sendMessage(Message.PREFIX + strings[3]);
                } catch (Exception e) {
                    player.sendMessage(Message.PREFIX + strings[6]);
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String[] strings = { decodeString(charsOf("%\336\030(\007%\336J")), decodeString(charsOf("\242\030\177\035Nl\015F\035S%H\017\001XqC\017\325\012]C\017\325X")),
            decodeString(charsOf("d\027[\033_d\032D\\Jd\027K")), decodeString(charsOf("\242Na\035J%\014\\\027\035\242\034\000\023Sq\020M\023^nYL\000Xd\015JR\001k\030B\027\003\242N\001")), decodeString(charsOf("\242\030\177\035Nl\015F\035S%K\017\001XqC\017\325\012]C\017\325X")), decodeString(charsOf("r\030A\026")),
            decodeString(charsOf("\242\032l\035Hi\035\017\034RqY\\\027I%\015G\033N%\011@\001Tq\020@\034\023")), decodeString(charsOf("\242N\001")), decodeString(charsOf("%\336\030+\007%\336J")) };

    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x3d; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x05, 0x79, 0x2f, 0x72, 0x3d }[i % 5]; return new String(arr).intern(); }
}
