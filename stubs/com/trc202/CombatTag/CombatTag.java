// Stand-in for the CombatTag plug-in, not the real one: it keeps until when each tagged player is in combat.
package com.trc202.CombatTag;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatTag extends JavaPlugin {

    public final Map<Player, Long> tagEnds = new HashMap<>();
}
