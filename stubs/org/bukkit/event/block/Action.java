// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.block;

/**
 * Bukkit also has LEFT_CLICK_AIR and RIGHT_CLICK_AIR.
 */
public enum Action {
    PHYSICAL, LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
