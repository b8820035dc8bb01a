// Stand-in for Minecraft's InputConstants, which can't be had here: answers from the keys the host holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    /** The GLFW key codes that the host holds down. */
    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    private InputConstants() {
    }

    public static boolean m_84830_(long window, int key) {
        return HELD_KEYS.contains(key);
    }

    public enum Type {
        KEYSYM
    }
}
