// Stand-in for Minecraft's MobEffectCategory, which can't be had here.
package net.minecraft.world.effect;

/**
 * This stub lacks Minecraft's NEUTRAL category.
 */
public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL
}
