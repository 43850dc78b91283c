// Stand-in for Minecraft's ClientLevel: the client's view of the level its player is in (the integrated server's level, read in place).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true);
        this.source = source;
    }

    public boolean mirrors(ServerLevel level) {
        return source == level;
    }

    @Override
    public long getGameTime() {
        return source.getGameTime();
    }

    @Override
    public RegistryAccess registryAccess() {
        return source.registryAccess();
    }
}
