// Stand-in for the Bukkit API, not the real one: the few items a player of the stand-in server may hold.
package org.bukkit;

public enum Material {
    AIR, STICK, BLAZE_ROD, WOOD_AXE, DIAMOND_SWORD
}
