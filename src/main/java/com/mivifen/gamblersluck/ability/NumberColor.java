/*
 * Card number colors, each with an ARGB text color and the chance that the gold slot's center card
 * repeats the left card, from 0.60 for RED down to 0.12 for WHITE.
 */
package com.mivifen.gamblersluck.ability;

public enum NumberColor {
	RED(0xFFFF3030, 0.60),
	BLUE(0xFF2F8CFF, 0.42),
	GREEN(0xFF39C95B, 0.26),
	WHITE(0xFFFFFFFF, 0.12);

	private final int textColor;
	private final double centerMatchChance;

	NumberColor(int textColor, double centerMatchChance) {
		this.textColor = textColor;
		this.centerMatchChance = centerMatchChance;
	}

	public int textColor() {
		return textColor;
	}

	public double centerMatchChance() {
		return centerMatchChance;
	}

	public static NumberColor byNetworkId(int id) {
		NumberColor[] values = values();
		// Out-of-range ids map to WHITE.
		return id >= 0 && id < values.length ? values[id] : WHITE;
	}
}
