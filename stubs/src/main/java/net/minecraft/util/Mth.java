// Stand-in for Minecraft's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static double positiveModulo(double value, double modulus) {
        return (value % modulus + modulus) % modulus;
    }

    private Mth() {}
}
