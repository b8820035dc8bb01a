// Stand-in for Minecraft's LocalPlayer, which can't be had here: records the sounds it plays.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

public class LocalPlayer extends LivingEntity {
    public final List<SoundEvent> sounds = new ArrayList<>();

    public LocalPlayer(UUID uuid) {
        super(uuid, RandomSource.create());
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound);
    }
}
