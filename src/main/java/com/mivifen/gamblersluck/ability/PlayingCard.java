/*
 * A value and color pair; record equality over both fields decides slot matches.
 */
package com.mivifen.gamblersluck.ability;

public record PlayingCard(CardValue value, NumberColor color) {
	public boolean isSeven() {
		return this.value == CardValue.SEVEN;
	}
}
