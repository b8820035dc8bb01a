// Stand-in for Forge's ForgeRegistries, which can't be had here.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;

public final class ForgeRegistries {
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
