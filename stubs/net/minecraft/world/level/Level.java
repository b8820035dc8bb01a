// Stand-in for Minecraft's Level, which can't be had here: only its game time, which the host advances.
package net.minecraft.world.level;

public class Level {
    private long gameTime;

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }
}
