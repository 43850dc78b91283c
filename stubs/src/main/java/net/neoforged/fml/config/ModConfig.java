// Stand-in for FML's ModConfig: a mod's config file in <game folder>/config, written with defaults and comments when missing, corrected into range, and read again when its text changes.
package net.neoforged.fml.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

public class ModConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final List<ModConfig> LOADED = new CopyOnWriteArrayList<>();

    private final Type type;
    private final ModConfigSpec spec;
    private final Path file;
    private String lastText;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.file = FMLLoader.getGamePath().resolve("config")
                .resolve(container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        LOADED.add(this);
        load();
    }

    public static List<ModConfig> getLoaded() {
        return LOADED;
    }

    /**
     * Runs only when called; FML watches the config folder and reloads changed files on its own.
     */
    public static void reloadChanged() {
        LOADED.forEach(ModConfig::load);
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public Path getFullPath() {
        return file;
    }

    private void load() {
        try {
            String text = Files.exists(file) ? Files.readString(file) : null;
            if (text != null && text.equals(lastText)) return;
            Map<String, String> read = new HashMap<>();
            if (text != null) {
                for (String line : text.split("\n")) {
                    int eq = line.indexOf('=');
                    // Lines are read as bare key = value pairs, with table headers ignored and
                    // values passed on as raw text, quotes included, unlike FML's TOML parser.
                    if (eq > 0 && !line.trim().startsWith("#")) read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            boolean corrected = false;
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) corrected |= value.load(read.get(value.getPath()));
            if (corrected) {
                text = spec.write();
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            }
            lastText = text;
            LOGGER.info("Loaded config {}", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public enum Type {
        COMMON
    }
}
