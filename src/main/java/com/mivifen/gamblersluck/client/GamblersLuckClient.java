/*
 * Wires up the client: it registers the flip key (default V) and the coin overlay on the mod bus,
 * and listens for client ticks on the game bus. At the end of each tick, if a player and a level
 * exist and no screen is open, each queued key press tries to start a local flip. A request goes
 * to the server only when that start succeeds.
 */
package com.mivifen.gamblersluck.client;

import com.mivifen.gamblersluck.BuildVariant;
import com.mivifen.gamblersluck.network.CoinFlipRequestPacket;
import com.mivifen.gamblersluck.network.ModNetworking;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import org.lwjgl.glfw.GLFW;

public final class GamblersLuckClient {
    private static final KeyMapping FLIP_COIN_KEY = new KeyMapping(
            "key.gamblersluck.flip_coin",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.gamblersluck"
    );

    private GamblersLuckClient() {
    }

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(GamblersLuckClient::registerKeys);
        modEventBus.addListener(GamblersLuckClient::registerOverlays);
        MinecraftForge.EVENT_BUS.addListener(GamblersLuckClient::onClientTick);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(FLIP_COIN_KEY);
    }

    private static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("coin_flip", CoinFlipHud::render);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91080_ != null) {
            return;
        }

        // Loops because several presses can queue up in one tick; after the first one starts,
        // tryStart sees the flip as active and refuses the rest.
        while (FLIP_COIN_KEY.m_90859_()) {
            if (CoinFlipHud.tryStart()) {
                TestChord testChord = getTestChord(minecraft);
                // The chord is read at the moment of the press, so keys held after sending change
                // nothing.
                ModNetworking.sendToServer(new CoinFlipRequestPacket(testChord.forceGold(), testChord.forceJackpot()));
            }
        }
    }

    /**
     * Public builds never force an outcome. Otherwise, holding either Ctrl together with either
     * Shift asks for a gold result, and also holding Space asks for a jackpot as well; Space alone
     * forces nothing.
     */
    private static TestChord getTestChord(Minecraft minecraft) {
        if (BuildVariant.PUBLIC_BUILD) {
            return new TestChord(false, false);
        }

        long window = minecraft.m_91268_().m_85439_();
        boolean controlDown = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_CONTROL)
                || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
        boolean shiftDown = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_SHIFT)
                || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
        boolean spaceDown = InputConstants.m_84830_(window, GLFW.GLFW_KEY_SPACE);
        boolean forceGold = controlDown && shiftDown;
        boolean forceJackpot = controlDown && shiftDown && spaceDown;
        return new TestChord(forceGold, forceJackpot);
    }

    private record TestChord(boolean forceGold, boolean forceJackpot) {
    }
}
