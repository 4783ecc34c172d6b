/*
 * Checks that API.isInRect (for a player) and API.isInRectPrevious (for a location) treat the box
 * from (-5, 60, -5) to (5, 70, 5) as inclusive on every axis, however its two corners are given.
 */
package fr.velmeza.spigotmc.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class APITest {

    static final World WORLD = new World("world");

    static Location at(double x, double y, double z) {
        return new Location(WORLD, x, y, z);
    }

    @Test
    void isInRectTakesTheCornersInEitherOrderAndChecksEachAxis() {
        Location low = at(-5, 60, -5), high = at(5, 70, 5);
        // The third pair gives the corners with Y and Z swapped between them, so each axis has to
        // be put in order on its own.
        for (Location[] corners : new Location[][] { { low, high }, { high, low }, { at(-5, 70, 5), at(5, 60, -5) } }) {
            assertTrue(API.isInRect(new Player("p", false, at(0, 64, 0)), corners[0], corners[1]));
            // This point lies on three faces of the box and counts as inside, so the bounds are
            // inclusive.
            assertTrue(API.isInRect(new Player("p", false, at(5, 70, -5)), corners[0], corners[1]));
            // The block X of 5.5 is 5, yet the point is outside, so the check uses exact
            // coordinates and not block ones.
            assertFalse(API.isInRect(new Player("p", false, at(5.5, 64, 0)), corners[0], corners[1]));
            assertFalse(API.isInRect(new Player("p", false, at(0, 59, 0)), corners[0], corners[1]));
            assertFalse(API.isInRect(new Player("p", false, at(0, 64, -6)), corners[0], corners[1]));
            assertTrue(API.isInRectPrevious(at(-5, 60, 5), corners[0], corners[1]));
            assertFalse(API.isInRectPrevious(at(-5.5, 64, 0), corners[0], corners[1]));
            assertFalse(API.isInRectPrevious(at(0, 71, 0), corners[0], corners[1]));
            assertFalse(API.isInRectPrevious(at(0, 64, 5.5), corners[0], corners[1]));
        }
    }
}
