// Stand-in for the Bukkit server API: the potion effect types.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION,
    DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER,
    WEAKNESS, POISON, WITHER, HEALTH_BOOST, ABSORPTION, SATURATION;

    /** The type of that name, or null. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values())
            if (type.name().equals(name)) return type;
        return null;
    }
}
