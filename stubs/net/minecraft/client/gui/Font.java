// Stand-in for Minecraft's Font, which can't be had here: a 9-pixel AWT font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    public final int f_92710_ = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 10);

    public int m_92895_(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth());
    }
}
