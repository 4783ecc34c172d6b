// Stand-in for the Bukkit API, not the real one: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    VILLAGER_YES, VILLAGER_NO
}
