// Stand-in for Minecraft's GuiGraphics, which can't be had here: draws into an image under the pose's transform.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        m_280024_(x1, y1, x2, y2, color, color);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        graphics.setTransform(pose.last());
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (dropShadow) {
            m_280056_(font, text, x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2, false);
        }
        graphics.setTransform(pose.last());
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        // Text uses an AWT monospaced font with its baseline at y + 8, not Minecraft's glyph font,
        // so pixels and widths differ from the game.
        graphics.drawString(text, x, y + font.f_92710_ - 1);
        return x + font.m_92895_(text);
    }
}
