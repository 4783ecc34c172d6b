/*
 * Holds the static state and box tests behind the region listeners. This covers the two corners
 * picked with the tool, a point-in-box check for a player or any location, and a remembered
 * position for each player. setPreviousPlayer must run first to pick whose entry
 * getPreviousLocation and setPreviousLocation use. The current player's entry is mirrored in
 * previousLocation, while the map keeps each player's value under their name.
 */
package fr.velmeza.spigotmc.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class API {

    /**
     * One pair for the whole server, overwritten by each tool click.
     */
    static Location firstLocation, secondLocation;
    static Location previousLocation;
    // previousLocation is the one of the player set by setPreviousPlayer; each player keeps his own here
    static Map<String, Location> previousLocations = new HashMap<>();
    static String previousPlayer;

    /**
     * Bounds are inclusive and each axis pair is sorted, so corner order does not matter: corners
     * at x 10 and 4 sort to [4, 10], so a player at x 10.0 passes and one at 10.01 fails.
     */
    public static boolean isInRect(Player player, Location location1, Location location2) {

        double[] x = new double[2];

        x[0] = location1.getX();
        x[1] = location2.getX();
        Arrays.sort(x);

        if (player.getLocation().getX() > x[1] || player.getLocation().getX() < x[0]) {
            return false;
        }

        double[] z = new double[2];

        z[0] = location1.getZ();
        z[1] = location2.getZ();
        Arrays.sort(z);

        if (player.getLocation().getZ() > z[1] || player.getLocation().getZ() < z[0]) {
            return false;
        }

        double[] y = new double[2];

        y[0] = location1.getY();
        y[1] = location2.getY();
        Arrays.sort(y);

        if (player.getLocation().getY() > y[1] || player.getLocation().getY() < y[0]) {
            return false;
        }
        return true;
    }

    /**
     * Same inclusive test as isInRect, applied to a bare Location such as a remembered position or
     * a teleport destination.
     */
    public static boolean isInRectPrevious(Location location, Location location1, Location location2) {

        double[] x = new double[2];

        x[0] = location1.getX();
        x[1] = location2.getX();
        Arrays.sort(x);

        if (location.getX() > x[1] || location.getX() < x[0]) {
            return false;
        }

        double[] z = new double[2];

        z[0] = location1.getZ();
        z[1] = location2.getZ();
        Arrays.sort(z);

        if (location.getZ() > z[1] || location.getZ() < z[0]) {
            return false;
        }

        double[] y = new double[2];

        y[0] = location1.getY();
        y[1] = location2.getY();
        Arrays.sort(y);

        if (location.getY() > y[1] || location.getY() < y[0]) {
            return false;
        }
        return true;
    }

    public static Location getPreviousLocation() {
        return previousLocation;
    }

    public static void setPreviousLocation(Location previousLocation) {
        API.previousLocation = previousLocation;
        // Storing null keeps the key with a null value, which a later get reads the same as a
        // missing entry.
        previousLocations.put(previousPlayer, previousLocation);
    }

    public static void setPreviousPlayer(Player player) {
        previousPlayer = player.getName();
        // A name not yet in the map gives null, so a player's first move has no remembered
        // position.
        previousLocation = previousLocations.get(previousPlayer);
    }

    public static void setFirstLocation(Location location) {
        firstLocation = location;
    }

    public static void setSecondLocation(Location location) {
        secondLocation = location;
    }

    public static Location getFirstLocation() {
        return firstLocation;
    }

    public static Location getSecondLocation() {
        return secondLocation;
    }
}
