// Stand-in for Forge's SimpleChannel, which can't be had here: messages are encoded, decoded by id and handled at once,
// as both sides of a singleplayer game run in one process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The server player that the client's connection leads to; the host sets it. */
    public static ServerPlayer connectedPlayer;
    /** Sees each message as it crosses; the host sets it. */
    public static Consumer<Object> monitor = message -> {
    };

    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void sendToServer(M message) {
        // Runs the server's handler at once on the caller's thread, where Forge sends the message
        // over the connection and handles it later.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, connectedPlayer);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Any target other than the connected player is dropped, where Forge would send to that
        // player.
        if (target.target() == connectedPlayer) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> outgoing = (MessageBuilder<M>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(outgoing.id);
        outgoing.encoder.accept(message, buffer);
        MessageBuilder<?> incoming = byId.get(buffer.m_130242_());
        if (incoming.direction == direction) {
            incoming.receive(buffer, new NetworkEvent.Context(sender));
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Called directly in receive, without Forge's main-thread queueing or marking the packet
         * handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            channel.byId.put(id, this);
            channel.byType.put(type, this);
        }

        private void receive(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            M message = decoder.apply(buffer);
            monitor.accept(message);
            handler.accept(message, () -> context);
        }
    }
}
