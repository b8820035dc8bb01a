// Stand-in for Minecraft's Util, which can't be had here: a game clock that the host moves.
package net.minecraft;

public final class Util {
    private static long millis;

    private Util() {
    }

    public static long m_137550_() {
        return millis;
    }

    /** The host moves the clock as the game's time passes. */
    public static void advanceMillis(long elapsed) {
        millis += elapsed;
    }
}
