/*
 * Server-to-client message ending a coin flip: it carries the landed side and the chosen effect,
 * and on the client hands the side to CoinFlipHud.resolve.
 */
package com.mivifen.gamblersluck.network;

import com.mivifen.gamblersluck.ability.CoinSide;
import com.mivifen.gamblersluck.ability.GambleEffect;
import com.mivifen.gamblersluck.client.CoinFlipHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CoinFlipResultPacket(CoinSide side, GambleEffect effect) {
    public static void encode(CoinFlipResultPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.side);
        // The effect is sent as its ordinal, and decode passes the number read back to
        // GambleEffect.byNetworkId.
        buffer.m_130130_(packet.effect.ordinal());
    }

    public static CoinFlipResultPacket decode(FriendlyByteBuf buffer) {
        return new CoinFlipResultPacket(buffer.m_130066_(CoinSide.class), GambleEffect.byNetworkId(buffer.m_130242_()));
    }

    public static void handle(CoinFlipResultPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // Runs only on the client; the nested supplier keeps CoinFlipHud from being loaded on a
        // dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CoinFlipHud.resolve(packet.side));
    }
}
