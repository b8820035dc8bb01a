/*
 * Maps each gamble result to a vanilla mob effect with its coin side, a duration in ticks and two
 * strengths. stackStrength is the number of levels added when the same effect is stacked.
 * cancelStrength is the number of levels spent against the opposite effect. opposite pairs each
 * heads effect with one tails effect so CoinFlipAbility can cancel them.
 */
package com.mivifen.gamblersluck.ability;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

public enum GambleEffect {
	SPEED(CoinSide.HEADS, MobEffects.f_19596_, 600, 1, 1),
	STRENGTH(CoinSide.HEADS, MobEffects.f_19600_, 600, 1, 1),
	REGENERATION(CoinSide.HEADS, MobEffects.f_19605_, 240, 2, 1),
	/**
	 * LUCK has no opposite and a cancel strength of 0, so it only ever stacks.
	 */
	LUCK(CoinSide.HEADS, MobEffects.f_19621_, 4200, 1, 0),
	SLOWNESS(CoinSide.TAILS, MobEffects.f_19597_, 600, 1, 1),
	WEAKNESS(CoinSide.TAILS, MobEffects.f_19613_, 600, 1, 1),
	POISON(CoinSide.TAILS, MobEffects.f_19614_, 320, 1, 2);

	private final CoinSide side;
	private final MobEffect mobEffect;
	private final int durationTicks;
	private final int stackStrength;
	private final int cancelStrength;

	GambleEffect(CoinSide side, MobEffect mobEffect, int durationTicks, int stackStrength, int cancelStrength) {
		this.side = side;
		this.mobEffect = mobEffect;
		this.durationTicks = durationTicks;
		this.stackStrength = stackStrength;
		this.cancelStrength = cancelStrength;
	}

	public CoinSide side() {
		return side;
	}

	public MobEffect mobEffect() {
		return mobEffect;
	}

	public int durationTicks() {
		return durationTicks;
	}

	public int stackStrength() {
		return stackStrength;
	}

	public int cancelStrength() {
		return cancelStrength;
	}

	public GambleEffect opposite() {
		return switch (this) {
			case SPEED -> SLOWNESS;
			case STRENGTH -> WEAKNESS;
			case REGENERATION -> POISON;
			case LUCK -> null;
			case SLOWNESS -> SPEED;
			case WEAKNESS -> STRENGTH;
			case POISON -> REGENERATION;
		};
	}

	/**
	 * Out-of-range ids fall back to SPEED instead of failing.
	 */
	public static GambleEffect byNetworkId(int id) {
		GambleEffect[] values = values();
		return id >= 0 && id < values.length ? values[id] : SPEED;
	}
}
