// Stand-in for Minecraft's Window, which can't be had here: the game's one window, with no native one behind it.
package com.mojang.blaze3d.platform;

public class Window {
    private static final long HANDLE = 1L;

    public long m_85439_() {
        return HANDLE;
    }
}
