/*
 * The three-card gold slot result pays out when all cards are equal, or when all three are sevens
 * in any colors.
 */
package com.mivifen.gamblersluck.ability;

public record GoldSlotOutcome(PlayingCard left, PlayingCard center, PlayingCard right) {
	public boolean allSame() {
		return left.equals(center) && left.equals(right);
	}

	public boolean jackpot777() {
		return left.isSeven() && center.isSeven() && right.isSeven();
	}

	public boolean winsReward() {
		return allSame() || jackpot777();
	}
}
