// Stand-in for Forge's DistExecutor, which can't be had here: the game runs as a singleplayer client.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private static final Dist GAME_SIDE = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == GAME_SIDE) {
            toRun.get().run();
        }
    }
}
