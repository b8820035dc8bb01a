// Stand-in for Minecraft's Entity and LivingEntity, which can't be had here: a UUID, a random source and the effects.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity {
    private final UUID uuid;
    private final RandomSource random;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(UUID uuid, RandomSource random) {
        this.uuid = uuid;
        this.random = random;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }

    /** The effects by kind, for the host to sync and print. */
    public Map<MobEffect, MobEffectInstance> effects() {
        return effects;
    }

    /** Ticks the effects down and drops those that ran out, as the game does each tick. */
    public void tickEffects() {
        effects.values().removeIf(instance -> !instance.tick());
    }
}
