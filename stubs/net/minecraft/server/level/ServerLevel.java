// Stand-in for Minecraft's ServerLevel, which can't be had here.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
