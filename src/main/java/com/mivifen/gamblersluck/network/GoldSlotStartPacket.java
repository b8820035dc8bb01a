/*
 * Server-to-client message that starts the gold slot display: a duration plus three playing cards,
 * each sent as two ordinals and rebuilt on the client before CoinFlipHud.startGoldSlot receives
 * them.
 */
package com.mivifen.gamblersluck.network;

import com.mivifen.gamblersluck.ability.CardValue;
import com.mivifen.gamblersluck.ability.GoldSlotOutcome;
import com.mivifen.gamblersluck.ability.NumberColor;
import com.mivifen.gamblersluck.ability.PlayingCard;
import com.mivifen.gamblersluck.client.CoinFlipHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record GoldSlotStartPacket(int durationTicks, GoldSlotOutcome outcome) {
    /**
     * The layout is the duration followed by the left, center and right cards; decode mirrors this
     * order exactly, or the cards would land in the wrong slots.
     */
    public static void encode(GoldSlotStartPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.durationTicks);
        writeCard(buffer, packet.outcome.left());
        writeCard(buffer, packet.outcome.center());
        writeCard(buffer, packet.outcome.right());
    }

    public static GoldSlotStartPacket decode(FriendlyByteBuf buffer) {
        int durationTicks = buffer.m_130242_();
        PlayingCard left = readCard(buffer);
        PlayingCard center = readCard(buffer);
        PlayingCard right = readCard(buffer);
        return new GoldSlotStartPacket(durationTicks, new GoldSlotOutcome(left, center, right));
    }

    public static void handle(GoldSlotStartPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CoinFlipHud.startGoldSlot(packet.durationTicks, packet.outcome));
    }

    private static void writeCard(FriendlyByteBuf buffer, PlayingCard card) {
        // Value comes before color, and readCard depends on that order.
        buffer.m_130130_(card.value().ordinal());
        buffer.m_130130_(card.color().ordinal());
    }

    private static PlayingCard readCard(FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, so the first number read goes to
        // CardValue.byNetworkId and the second to NumberColor.byNetworkId, matching writeCard.
        return new PlayingCard(CardValue.byNetworkId(buffer.m_130242_()), NumberColor.byNetworkId(buffer.m_130242_()));
    }
}
