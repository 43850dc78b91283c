// Stand-in for Minecraft's MapDecorationType: a kind of map marker and the sprite it is drawn with.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.Identifier;

public record MapDecorationType(Identifier assetId, boolean showOnItemFrame, int mapColor,
                                boolean explorationMapElement, boolean trackCount) {}
