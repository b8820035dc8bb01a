/*
 * A beneficial status effect carrying only its category and the colour 0xFFD85A.
 */
package com.mivifen.gamblersluck.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class JackpotMobEffect extends MobEffect {
    public JackpotMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD85A);
    }
}
