/*
 * Sets up the mod's single network channel, gives each of the four message types an id and a
 * direction, and offers typed send helpers. Requests go from client to server, while start, gold
 * slot and result messages go from the server to one player.
 */
package com.mivifen.gamblersluck.network;

import com.mivifen.gamblersluck.GamblersLuck;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    /**
     * Both the client and server checks accept only this exact string, so a peer with a different
     * value is refused on this channel.
     */
    private static final String PROTOCOL_VERSION = "4";
    /**
     * Starts at zero and is bumped once per message type, so ids follow registration order.
     */
    private static int packetId;

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(GamblersLuck.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetworking() {
    }

    /**
     * Call once during setup. Ids 0 to 3 come from the order below, so both sides must register
     * the same types in the same order, and a second call would keep counting from 4.
     */
    public static void register() {
        // consumerMainThread runs the handler on the game's main thread rather than the network
        // thread.
        CHANNEL.messageBuilder(CoinFlipRequestPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CoinFlipRequestPacket::encode)
                .decoder(CoinFlipRequestPacket::decode)
                .consumerMainThread(CoinFlipRequestPacket::handle)
                .add();
        CHANNEL.messageBuilder(CoinFlipStartPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CoinFlipStartPacket::encode)
                .decoder(CoinFlipStartPacket::decode)
                .consumerMainThread(CoinFlipStartPacket::handle)
                .add();
        CHANNEL.messageBuilder(GoldSlotStartPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GoldSlotStartPacket::encode)
                .decoder(GoldSlotStartPacket::decode)
                .consumerMainThread(GoldSlotStartPacket::handle)
                .add();
        CHANNEL.messageBuilder(CoinFlipResultPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CoinFlipResultPacket::encode)
                .decoder(CoinFlipResultPacket::decode)
                .consumerMainThread(CoinFlipResultPacket::handle)
                .add();
    }

    public static void sendToServer(CoinFlipRequestPacket packet) {
        CHANNEL.sendToServer(packet);
    }

    /**
     * Each overload sends only to the given player.
     */
    public static void sendToPlayer(ServerPlayer player, CoinFlipStartPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToPlayer(ServerPlayer player, GoldSlotStartPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToPlayer(ServerPlayer player, CoinFlipResultPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
