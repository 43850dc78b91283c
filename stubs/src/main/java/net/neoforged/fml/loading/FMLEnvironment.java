// Stand-in for FML's FMLEnvironment: tells which dist the game was loaded as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    static Dist dist = Dist.DEDICATED_SERVER;

    public static Dist getDist() {
        return dist;
    }

    private FMLEnvironment() {}
}
