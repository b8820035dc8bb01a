/*
 * Detects a public build by whether a marker resource is present on the classpath.
 */
package com.mivifen.gamblersluck;

public final class BuildVariant {
	public static final boolean PUBLIC_BUILD = BuildVariant.class.getResource("/gamblersluck_public_build.marker") != null;

	private BuildVariant() {
	}
}
