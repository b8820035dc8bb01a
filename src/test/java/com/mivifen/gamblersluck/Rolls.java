package com.mivifen.gamblersluck;

import com.mivifen.gamblersluck.example.SingleplayerGame;

import net.minecraft.util.RandomSource;

/** The tests' own rolls for the server player, and a quiet game to roll them in. */
final class Rolls {
	static final double NO_GOLD = 0.5;
	static final double HEADS = 0.0;
	static final double TAILS = 0.99;
	static final double NO_LUCK = 0.9;
	/**
	 * A plain heads flip reads its rolls in this order: gold check, side, luck, then effect index
	 * 0.
	 */
	static final double[] HEADS_SPEED = {NO_GOLD, HEADS, NO_LUCK, 0};

	private Rolls() {
	}

	/** A game whose player rolls the given numbers in turn, over and over (nextInt takes the whole part). */
	static SingleplayerGame game(double... rolls) {
		return new SingleplayerGame(new RandomSource() {
			private int next;

			@Override
			public double m_188500_() {
				// Rolls wrap round: with four rolls, the fifth call reads the first one again.
				return rolls[next++ % rolls.length];
			}

			@Override
			public int m_188503_(int bound) {
				// The bound is ignored and the fraction dropped, so 2 gives index 2 and 0.9 gives
				// 0.
				return (int) m_188500_();
			}
		}, line -> {
		});
	}
}
