/*
 * The two coin outcomes, each keyed to its own effect pool in CoinFlipAbility.
 */
package com.mivifen.gamblersluck.ability;

public enum CoinSide {
	HEADS,
	TAILS
}
