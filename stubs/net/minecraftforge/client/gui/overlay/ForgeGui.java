// Stand-in for Forge's ForgeGui, which can't be had here.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
