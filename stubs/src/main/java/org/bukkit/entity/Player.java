// Stand-in for the Bukkit server API: a player and the potion effects active on it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public Player(String name) {
        super(name);
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage("[" + getName() + "] " + message);
    }

    /** Replaces an active effect of the same type. */
    public void addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}
