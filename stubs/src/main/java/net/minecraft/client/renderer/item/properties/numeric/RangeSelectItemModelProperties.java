// Stand-in for Minecraft's RangeSelectItemModelProperties: the range-select properties by id, decoded from an item model's "property" field.
package net.minecraft.client.renderer.item.properties.numeric;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RangeSelectItemModelProperties {
    public static final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> ID_MAPPER = new HashMap<>();

    /**
     * Throws JsonParseException on an unknown property id; the game's dispatch codec returns a
     * decode error instead.
     */
    public static RangeSelectItemModelProperty decode(JsonObject model) {
        Identifier id = Identifier.parse(model.get("property").getAsString());
        MapCodec<? extends RangeSelectItemModelProperty> codec = ID_MAPPER.get(id);
        if (codec == null) throw new JsonParseException("Unknown range select property " + id);
        return codec.decode(model);
    }

    private RangeSelectItemModelProperties() {}
}
