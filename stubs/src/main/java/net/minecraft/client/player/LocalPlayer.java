// Stand-in for Minecraft's LocalPlayer: the client's player, sharing its server player's inventory and following its position; keeps and prints the sounds it plays.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final List<SoundEvent> sounds = new ArrayList<>();

    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.getUUID(), source.getName().getString(), source.getInventory());
        follow(source, level);
    }

    public void follow(ServerPlayer source, ClientLevel level) {
        setLevel(level);
        setPos(source.getX(), source.getY(), source.getZ());
        setYRot(source.getYRot());
        setYBodyRot(source.getVisualRotationYInDegrees());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[sound] " + sound.location() + " volume " + volume + " pitch " + pitch);
    }
}
