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
        if (action == Action.PHYSICAL ) return;
        if (itemStack == null) return;
        if (itemStack.getType() == Material.AIR) return;
        if (itemStack.getType().equals(Material.valueOf(Core.getInstance().getConfig().getString(strings[5])))
                && player.hasPermission(strings[2])) {
            event.setCancelled(true);

            if (action.equals(Action.LEFT_CLICK_BLOCK)) {
                try {
                    API.setFirstLocation(event.getClickedBlock().getLocation());
                    player.sendMessage(Message.PREFIX + strings[1] + API.getFirstLocation().getBlockX() + strings[8] + API.getFirstLocation().getBlockY() + strings[0] + API.getFirstLocation().getBlockZ() + strings[7]);
                } catch (Exception e) {
                    player.sendMessage(Message.PREFIX + strings[6]);
                    e.printStackTrace();
                }
            }

            if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
                try {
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

    private static final String[] strings = { decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")),
            decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")) };

    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x3d; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x05, 0x79, 0x2f, 0x72, 0x3d }[i % 5]; return new String(arr).intern(); }
}
