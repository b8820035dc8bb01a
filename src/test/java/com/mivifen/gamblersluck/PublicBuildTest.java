/*
 * With the public build's marker on the classpath, the two test chords behave like a plain V
 * press. Each one sends the same request and 60-tick start packet.
 */
package com.mivifen.gamblersluck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivifen.gamblersluck.example.SingleplayerGame;
import com.mivifen.gamblersluck.network.CoinFlipRequestPacket;
import com.mivifen.gamblersluck.network.CoinFlipStartPacket;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Runs alone, with the public build's marker on the classpath. */
class PublicBuildTest {
	@Test
	void testChordsGivePlainFlips() {
		SingleplayerGame game = Rolls.game(Rolls.HEADS_SPEED);
		game.press("CTRL+SHIFT+V");
		game.run(80);
		game.press("CTRL+SHIFT+SPACE+V");
		Object plainRequest = new CoinFlipRequestPacket(false, false);
		Object plainStart = new CoinFlipStartPacket(60, false);
		// Message 2 is the first flip's result, so the comparison skips it and checks messages 0,
		// 1, 3 and 4.
		assertEquals(List.of(plainRequest, plainStart, plainRequest, plainStart), List.of(game.messages.get(0), game.messages.get(1), game.messages.get(3), game.messages.get(4)));
	}
}
