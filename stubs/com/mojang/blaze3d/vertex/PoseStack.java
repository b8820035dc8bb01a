// Stand-in for Minecraft's PoseStack, which can't be had here: a stack of 2D transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void m_85836_() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void m_85849_() {
        poses.pop();
    }

    /**
     * This stub drops z, unlike Minecraft's PoseStack, which keeps 3D poses.
     */
    public void m_252880_(float x, float y, float z) {
        poses.peek().translate(x, y);
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    /** The transform on top, for drawing under it. */
    public AffineTransform last() {
        return poses.peek();
    }
}
