// Stand-in for Minecraft's RandomSource, which can't be had here.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    int m_188503_(int bound);

    /**
     * Backed by java.util.Random here; Minecraft returns its own LegacyRandomSource.
     */
    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
