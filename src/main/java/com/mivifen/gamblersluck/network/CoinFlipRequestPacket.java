/*
 * Client-to-server request to flip a coin, carrying two flags that the server passes straight to
 * CoinFlipAbility.requestFlip.
 */
package com.mivifen.gamblersluck.network;

import com.mivifen.gamblersluck.ability.CoinFlipAbility;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CoinFlipRequestPacket(boolean forceGold, boolean forceJackpot) {
    public static void encode(CoinFlipRequestPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.forceGold);
        buffer.writeBoolean(packet.forceJackpot);
    }

    /**
     * Reads the flags in the order encode writes them; Java evaluates constructor arguments left
     * to right, so the first boolean becomes forceGold.
     */
    public static CoinFlipRequestPacket decode(FriendlyByteBuf buffer) {
        return new CoinFlipRequestPacket(buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(CoinFlipRequestPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ServerPlayer player = contextSupplier.get().getSender();
        // getSender is null when no player sent the packet, and then nothing happens.
        if (player != null) {
            CoinFlipAbility.requestFlip(player, packet.forceGold, packet.forceJackpot);
        }
    }
}
