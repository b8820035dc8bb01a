/*
 * Checks the rules behind the draws with scripted rolls. These cover how a rolled effect combines
 * with one the player already has, how tails and heads move the next flip's chance, how the gold
 * slot picks its three cards, and what out-of-range ids decode to. The helpers below press the
 * keys, run the ticks and read the results back from game.messages.
 */
package com.mivifen.gamblersluck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivifen.gamblersluck.ability.CardValue;
import com.mivifen.gamblersluck.ability.CoinSide;
import com.mivifen.gamblersluck.ability.GambleEffect;
import com.mivifen.gamblersluck.ability.GoldSlotOutcome;
import com.mivifen.gamblersluck.ability.NumberColor;
import com.mivifen.gamblersluck.ability.PlayingCard;
import com.mivifen.gamblersluck.example.SingleplayerGame;
import com.mivifen.gamblersluck.network.CoinFlipResultPacket;
import com.mivifen.gamblersluck.network.CoinFlipStartPacket;
import com.mivifen.gamblersluck.network.GoldSlotStartPacket;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class RulesTest {
	/**
	 * Differs from HEADS_SPEED only in its last roll.
	 */
	private static final double[] HEADS_REGENERATION = {Rolls.NO_GOLD, Rolls.HEADS, Rolls.NO_LUCK, 2};
	/**
	 * Three rolls, one fewer than the heads arrays.
	 */
	private static final double[] TAILS_POISON = {Rolls.NO_GOLD, Rolls.TAILS, 2};

	@Test
	void rolledEffectStacksOnItselfAndTheStrongerSideKeepsTheDifference() {
		// Starting at level 1, the flip leaves regeneration at amplifier 2, which is level 3.
		assertEquals(2, flipWith(MobEffects.f_19605_, 1, HEADS_REGENERATION).m_21124_(MobEffects.f_19605_).m_19564_());
		// These results fit the rolled poison counting as 2 levels: 3 − 2 leaves regeneration at
		// level 1, 1 − 2 leaves poison at level 1, and 2 − 2 leaves nothing.
		assertEquals(0, flipWith(MobEffects.f_19605_, 3, TAILS_POISON).m_21124_(MobEffects.f_19605_).m_19564_());
		assertEquals(0, flipWith(MobEffects.f_19605_, 1, TAILS_POISON).m_21124_(MobEffects.f_19614_).m_19564_());
		assertTrue(flipWith(MobEffects.f_19605_, 2, TAILS_POISON).effects().isEmpty());
	}

	@Test
	void tailsRaisesTheNextHeadsChanceUnlessCancelledAndHeadsResetsIt() {
		// The second and third flips both roll 0.51. After tails the second comes up heads, and
		// after that heads the third is tails again.
		SingleplayerGame game = Rolls.game(Rolls.NO_GOLD, Rolls.TAILS, 0, Rolls.NO_GOLD, 0.51, Rolls.NO_LUCK, 0, Rolls.NO_GOLD, 0.51, 0);
		flips(game, 3);
		assertEquals(List.of(CoinSide.TAILS, CoinSide.HEADS, CoinSide.TAILS), sides(game));

		SingleplayerGame cancelling = Rolls.game(Rolls.NO_GOLD, Rolls.TAILS, 0, Rolls.NO_GOLD, 0.51, 0);
		// Having this effect beforehand stops the tails from raising the chance, so the second
		// 0.51 stays tails.
		cancelling.serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1000, 0, false, true, true));
		flips(cancelling, 2);
		assertEquals(List.of(CoinSide.TAILS, CoinSide.TAILS), sides(cancelling));

		SingleplayerGame lucky = Rolls.game(Rolls.HEADS_SPEED);
		lucky.serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1000, 0, false, true, true));
		lucky.press("V");
		// With f_19621_ on the player, the flip lasts 30 ticks instead of 60.
		assertEquals(new CoinFlipStartPacket(30, false), lucky.messages.get(1));
	}

	@Test
	void goldDrawCopiesTheLeftCardRightAndMatchesTheCentreByColour() {
		PlayingCard blueAce = new PlayingCard(CardValue.ACE, NumberColor.BLUE);
		// The right card copies the left, and with a third roll of 0.41 the centre matches it
		// exactly.
		assertEquals(new GoldSlotOutcome(blueAce, blueAce, blueAce), draw(Rolls.game(0, 1, 0.41)));
		PlayingCard blueTwo = new PlayingCard(CardValue.TWO, NumberColor.BLUE);
		// With 0.43 the centre becomes a blue two instead, which is still the same colour as the
		// aces.
		assertEquals(new GoldSlotOutcome(blueAce, blueTwo, blueAce), draw(Rolls.game(0, 1, 0.43, 0, 1, 1, 1)));

		// Sevens with a blue centre between red sides still give the sevens' jackpot levels once
		// the 480 ticks run out.
		SingleplayerGame mixedSevens = Rolls.game(6, 0, 0.9, 6, 1);
		PlayingCard redSeven = new PlayingCard(CardValue.SEVEN, NumberColor.RED);
		assertEquals(new GoldSlotOutcome(redSeven, new PlayingCard(CardValue.SEVEN, NumberColor.BLUE), redSeven), draw(mixedSevens));
		mixedSevens.run(480);
		JobsTest.assertLevels(mixedSevens.serverPlayer, 6, 4, 2, 3);
	}

	@Test
	void outOfRangeIdsDecodeToTheFallbacks() {
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		// The buffer holds the duration, then six ids of 99 for the three cards' values and
		// colours, then a side and an effect id of 99.
		buffer.m_130130_(480);
		for (int id = 0; id < 6; id++) {
			buffer.m_130130_(99);
		}
		buffer.m_130068_(CoinSide.TAILS);
		buffer.m_130130_(99);
		PlayingCard fallback = new PlayingCard(CardValue.ACE, NumberColor.WHITE);
		// Each card falls back to a white ace.
		assertEquals(new GoldSlotStartPacket(480, new GoldSlotOutcome(fallback, fallback, fallback)), GoldSlotStartPacket.decode(buffer));
		// The result packet reads on from where the start packet stopped, and its effect falls
		// back to speed.
		assertEquals(new CoinFlipResultPacket(CoinSide.TAILS, GambleEffect.SPEED), CoinFlipResultPacket.decode(buffer));
	}

	private static ServerPlayer flipWith(MobEffect effect, int level, double... rolls) {
		SingleplayerGame game = Rolls.game(rolls);
		// The level counts from 1, so the amplifier is one less.
		game.serverPlayer.m_7292_(new MobEffectInstance(effect, 1000, level - 1, false, true, true));
		game.press("V");
		// 60 ticks is the plain flip's length, so the flip has landed by the return.
		game.run(60);
		return game.serverPlayer;
	}

	private static void flips(SingleplayerGame game, int count) {
		for (int flip = 0; flip < count; flip++) {
			// 80 ticks is enough for each flip to land and its lockout to end before the next
			// press.
			game.press("V");
			game.run(80);
		}
	}

	private static List<CoinSide> sides(SingleplayerGame game) {
		// The sides come back in the order their result packets were sent.
		return game.messages.stream().filter(CoinFlipResultPacket.class::isInstance).map(message -> ((CoinFlipResultPacket) message).side()).toList();
	}

	private static GoldSlotOutcome draw(SingleplayerGame game) {
		game.press("CTRL+SHIFT+V");
		// Message 0 is the request, so the start packet is message 1.
		return ((GoldSlotStartPacket) game.messages.get(1)).outcome();
	}
}
