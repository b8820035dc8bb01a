// Stand-in for Minecraft's ServerPlayer, which can't be had here.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, UUID uuid, RandomSource random) {
        super(uuid, random);
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return level;
    }
}
