/*
 * Server-to-client signal that a flip has begun, giving its tick count and whether it is a pity
 * flip, which the client forwards to CoinFlipHud.confirmStart.
 */
package com.mivifen.gamblersluck.network;

import com.mivifen.gamblersluck.client.CoinFlipHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CoinFlipStartPacket(int flipTicks, boolean pityFlip) {
    public static void encode(CoinFlipStartPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.flipTicks);
        buffer.writeBoolean(packet.pityFlip);
    }

    public static CoinFlipStartPacket decode(FriendlyByteBuf buffer) {
        // Fields are read back in the order encode writes them: the tick count first, then the
        // flag.
        return new CoinFlipStartPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public static void handle(CoinFlipStartPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CoinFlipHud.confirmStart(packet.flipTicks, packet.pityFlip));
    }
}
