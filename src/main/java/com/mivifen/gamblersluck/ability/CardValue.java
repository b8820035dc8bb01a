/*
 * Thirteen card ranks, ace to king, with display labels and three int-to-rank lookups that differ
 * only in how out-of-range input is handled.
 */
package com.mivifen.gamblersluck.ability;

public enum CardValue {
	ACE("A"),
	TWO("2"),
	THREE("3"),
	FOUR("4"),
	FIVE("5"),
	SIX("6"),
	SEVEN("7"),
	EIGHT("8"),
	NINE("9"),
	TEN("10"),
	JACK("J"),
	QUEEN("Q"),
	KING("K");

	private final String label;

	CardValue(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}

	public static CardValue byNumberIndex(int index) {
		// Outside 0 to 12 this throws ArrayIndexOutOfBoundsException.
		return values()[index];
	}

	public static CardValue byNetworkId(int id) {
		CardValue[] values = values();
		return id >= 0 && id < values.length ? values[id] : ACE;
	}

	public static CardValue bySpinIndex(int spinIndex) {
		CardValue[] values = values();
		// Wraps both ways: -1 gives KING, 13 gives ACE.
		return values[Math.floorMod(spinIndex, values.length)];
	}
}
