/*
 * Holds the mod's deferred mob effect register and its single jackpot effect.
 */
package com.mivifen.gamblersluck.registry;

import com.mivifen.gamblersluck.GamblersLuck;
import com.mivifen.gamblersluck.effect.JackpotMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMobEffects {
    private static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, GamblersLuck.MODID);

    /**
     * Created lazily by the register under the id jackpot; its value exists only after
     * registration has run.
     */
    public static final RegistryObject<MobEffect> JACKPOT =
            MOB_EFFECTS.register("jackpot", JackpotMobEffect::new);

    private ModMobEffects() {
    }

    /**
     * Must be given the mod event bus during construction so the entries are actually registered.
     */
    public static void register(IEventBus modEventBus) {
        MOB_EFFECTS.register(modEventBus);
    }
}
