// Stand-in for the Bukkit API, not the real one: a player of the stand-in server, who prints what he sees and hears.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private Location location;
    private ItemStack itemInHand;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message.replaceAll("§.", ""));
    }

    // An op has every permission, another player none
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit goes by each permission's default, so non-ops may hold some.
        return op;
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public boolean teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return false;
        location = to;
        return true;
    }

    // Walks to a location; a teleport made during the event wins over the move
    public void move(Location to) {
        Location before = location;
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && location == before)
            location = to;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }
}
