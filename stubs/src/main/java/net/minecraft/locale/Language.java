// Stand-in for Minecraft's Language: the en_us translations in assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        ResourceManager.listJson("assets", "lang").forEach((id, json) -> {
            if (id.path().equals("en_us")) json.getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        });
    }

    /**
     * Always en_us, merged from every namespace; the game's client language follows the player's
     * selected language.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
