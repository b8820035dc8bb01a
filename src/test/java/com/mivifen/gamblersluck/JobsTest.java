/*
 * Drives a SingleplayerGame whose server player rolls the scripted numbers from Rolls, and checks
 * the coin flip and the gold slot from key press to applied effect. Each press adds request and
 * start packets to game.messages. Running ticks draws the animation into game.frame, and the
 * effects reach the server player only on the tick the start packet's duration runs out. The tests
 * also check registration on load, the lockout after a flip, the luck flip after fifty unlucky
 * ones, and that logging out drops a pending flip. RulesTest reuses assertLevels.
 */
package com.mivifen.gamblersluck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivifen.gamblersluck.ability.CardValue;
import com.mivifen.gamblersluck.ability.CoinSide;
import com.mivifen.gamblersluck.ability.GambleEffect;
import com.mivifen.gamblersluck.ability.GoldSlotOutcome;
import com.mivifen.gamblersluck.ability.NumberColor;
import com.mivifen.gamblersluck.ability.PlayingCard;
import com.mivifen.gamblersluck.example.SingleplayerGame;
import com.mivifen.gamblersluck.network.CoinFlipRequestPacket;
import com.mivifen.gamblersluck.network.CoinFlipResultPacket;
import com.mivifen.gamblersluck.network.CoinFlipStartPacket;
import com.mivifen.gamblersluck.network.GoldSlotStartPacket;
import com.mivifen.gamblersluck.registry.ModMobEffects;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class JobsTest {
	/**
	 * The ARGB colour expected at a card's sampled pixel once its face is drawn; the cards are
	 * sampled at y 135 and x 104, 208 and 312.
	 */
	private static final int CARD_FACE = 0xFFE2DED4;

	@Test
	void loadRegistersJackpotTheKeyAndTheOverlay() {
		// Building the game loads the mod, so the rolls used here don't matter.
		Rolls.game(Rolls.HEADS_SPEED);
		assertEquals("gamblersluck:jackpot", ModMobEffects.JACKPOT.get().toString());
		// The flip key is expected to be the first mapping registered.
		KeyMapping key = SingleplayerGame.KEY_MAPPINGS.mappings().get(0);
		assertEquals("key.gamblersluck.flip_coin", key.getName());
		assertEquals(GLFW.GLFW_KEY_V, key.getKeyCode());
		assertTrue(SingleplayerGame.OVERLAYS.overlays().containsKey("coin_flip"));
	}

	@Test
	void flipGivesItsEffectWhenItLandsAndLocksOut() {
		SingleplayerGame game = Rolls.game(Rolls.HEADS_SPEED);
		game.press("V");
		// A plain V press sends a request with both flags false and gets back a start packet for a
		// 60-tick flip.
		assertEquals(List.of(new CoinFlipRequestPacket(false, false), new CoinFlipStartPacket(60, false)), game.messages);
		game.run(29);
		// After 29 ticks the coin still covers this pixel, so it differs from the sky colour.
		assertNotEquals(SingleplayerGame.SKY, game.frame.getRGB(438, 226));
		game.run(30);
		// 29 + 30 = 59 ticks, one short of the 60 in the start packet, so nothing is applied yet.
		assertTrue(game.serverPlayer.effects().isEmpty());
		game.tick();
		// Amplifier 0 is level 1 of the speed effect named in the result packet.
		assertEquals(0, game.serverPlayer.m_21124_(MobEffects.f_19596_).m_19564_());
		assertEquals(new CoinFlipResultPacket(CoinSide.HEADS, GambleEffect.SPEED), game.messages.get(2));
		assertEquals(List.of(SoundEvents.f_11871_), game.localPlayer.sounds);
		// 10 more ticks make 70 since the press, and the second V press adds no message, so the
		// flip still locks the key.
		game.run(10);
		game.press("V");
		assertEquals(3, game.messages.size());
	}

	@Test
	void fiftyFlipsWithoutLuckMakeTheNextOneAPityLuckFlip() {
		SingleplayerGame game = Rolls.game(Rolls.HEADS_SPEED);
		// Each flip is given 80 ticks, enough to land and clear the lockout, and the NO_LUCK roll
		// in HEADS_SPEED keeps each one from being lucky.
		for (int flip = 0; flip < 50; flip++) {
			game.press("V");
			game.run(80);
		}
		game.press("V");
		// The 51st start packet carries true.
		assertEquals(new CoinFlipStartPacket(60, true), game.messages.get(game.messages.size() - 1));
		game.run(60);
		assertTrue(game.serverPlayer.m_21023_(MobEffects.f_19621_));
	}

	@Test
	void matchingGoldSlotGivesJackpotWhenItStops() {
		// These rolls draw three blue aces, as the expected start packet shows.
		SingleplayerGame game = Rolls.game(0, 1, 0.1);
		// The CTRL+SHIFT chord starts the gold slot instead of a flip, with a 480-tick start
		// packet as message 1.
		game.press("CTRL+SHIFT+V");
		PlayingCard blueAce = new PlayingCard(CardValue.ACE, NumberColor.BLUE);
		assertEquals(new GoldSlotStartPacket(480, new GoldSlotOutcome(blueAce, blueAce, blueAce)), game.messages.get(1));
		// Halfway through, at 240 ticks, the overlay covers the top-left pixel and the first card
		// already shows its face.
		game.run(240);
		assertNotEquals(SingleplayerGame.SKY, game.frame.getRGB(0, 0));
		assertEquals(CARD_FACE, game.frame.getRGB(104, 135));
		// 240 + 239 = 479 ticks, one short of 480, so no effect is applied yet.
		game.run(239);
		assertTrue(game.serverPlayer.effects().isEmpty());
		game.tick();
		for (int cardX : new int[] {104, 208, 312}) {
			assertEquals(CARD_FACE, game.frame.getRGB(cardX, 135));
		}
		assertTrue(game.serverPlayer.m_21023_(ModMobEffects.JACKPOT.get()));
		// Regeneration, strength and speed at level 2 and haste at level 1, with the two fixed
		// effects at level 1.
		assertLevels(game.serverPlayer, 2, 2, 2, 1);
		// 20 ticks after the slot stops, a V press still adds no message, so the lockout covers
		// this time too.
		game.run(20);
		game.press("V");
		assertEquals(2, game.messages.size());
	}

	@Test
	void losingGoldSlotGivesNothing() {
		// The third roll differs from the winning game's, and the draw that follows gives no
		// effect even after the full 480 ticks.
		SingleplayerGame game = Rolls.game(0, 1, 0.9, 2, 1);
		game.press("CTRL+SHIFT+V");
		game.run(480);
		assertTrue(game.serverPlayer.effects().isEmpty());
	}

	@Test
	void sevensGiveTheBiggerJackpot() {
		SingleplayerGame game = Rolls.game(Rolls.HEADS_SPEED);
		// The chord with SPACE draws sevens, whose jackpot has higher levels than the blue aces'.
		game.press("CTRL+SHIFT+SPACE+V");
		game.run(480);
		assertTrue(game.serverPlayer.m_21023_(ModMobEffects.JACKPOT.get()));
		assertLevels(game.serverPlayer, 6, 4, 2, 3);
	}

	@Test
	void logoutDropsThePendingFlip() {
		SingleplayerGame game = Rolls.game(Rolls.HEADS_SPEED);
		game.press("V");
		// The player rejoins with the same UUID and random source. 200 ticks pass, well past the
		// 60-tick flip, and still no effect or result packet appears.
		game.logout();
		game.join(game.serverPlayer.m_20148_(), game.serverPlayer.m_217043_());
		game.run(200);
		assertTrue(game.serverPlayer.effects().isEmpty());
		assertFalse(game.messages.stream().anyMatch(CoinFlipResultPacket.class::isInstance));
	}

	/**
	 * Compares each effect's level (amplifier + 1) with the one given, naming the effect on
	 * failure. The last two effects always have to be at level 1. An effect the player lacks makes
	 * the lookup return null, so the check ends in a NullPointerException.
	 */
	static void assertLevels(ServerPlayer player, int regeneration, int strength, int speed, int haste) {
		MobEffect[] effects = {MobEffects.f_19605_, MobEffects.f_19600_, MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19618_, MobEffects.f_19611_};
		int[] levels = {regeneration, strength, speed, haste, 1, 1};
		for (int i = 0; i < effects.length; i++) {
			assertEquals(levels[i] - 1, player.m_21124_(effects[i]).m_19564_(), effects[i].toString());
		}
	}
}
