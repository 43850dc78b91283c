// Stand-in for Minecraft's RecipeManager: reads data/*/recipe/*.json through the serializer each names, and finds the recipe a grid matches.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<Identifier, CraftingRecipe> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        ResourceManager.listJson("data", "recipe").forEach((id, json) -> {
            JsonObject recipe = json.getAsJsonObject();
            Identifier type = Identifier.parse(recipe.get("type").getAsString());
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
            // An unknown type aborts the whole load here, whereas Minecraft logs a recipe file it
            // cannot parse and skips just that one.
            if (serializer == null) throw new JsonParseException("Unknown recipe type " + type + " in " + id);
            recipes.put(id, serializer.codec().decode(recipe));
        });
    }

    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.values().stream().filter(r -> r.matches(input, level)).findFirst();
    }
}
