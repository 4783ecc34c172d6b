// Stand-in for CombatTag's API, not the real one: a tag lasts a fixed 10 seconds of real time.
package com.trc202.CombatTagApi;

import com.trc202.CombatTag.CombatTag;

import org.bukkit.entity.Player;

public class CombatTagApi {

    private static final long TAG_MILLIS = 10000;

    private final CombatTag plugin;

    public CombatTagApi(CombatTag plugin) {
        this.plugin = plugin;
    }

    public void tagPlayer(Player player) {
        plugin.tagEnds.put(player, System.currentTimeMillis() + TAG_MILLIS);
    }

    public boolean isInCombat(Player player) {
        return getRemainingTagTime(player) > 0;
    }

    // Milliseconds left in combat, or -1 when the player is not in combat
    public long getRemainingTagTime(Player player) {
        Long end = plugin.tagEnds.get(player);
        long left = end == null ? -1 : end - System.currentTimeMillis();
        return left > 0 ? left : -1;
    }
}
