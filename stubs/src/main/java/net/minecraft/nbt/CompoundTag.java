// Stand-in for Minecraft's CompoundTag: named saved values, held as a Gson JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonObject;

public record CompoundTag(JsonObject json) {
    public CompoundTag() {
        this(new JsonObject());
    }
}
