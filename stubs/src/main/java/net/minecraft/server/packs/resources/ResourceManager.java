// Stand-in for Minecraft's ResourceManager: finds the JSON files of one kind (data/<ns>/<dir>/...) in the class path's folders.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
    public static Map<Identifier, JsonElement> listJson(String root, String dir) {
        Map<Identifier, JsonElement> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                // Only folders on the class path are read and resources inside jars are skipped,
                // unlike Minecraft's resource manager, which reads packs from jars as well.
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path folder = namespace.resolve(dir);
                        if (!Files.isDirectory(folder)) continue;
                        List<Path> files;
                        try (Stream<Path> walk = Files.walk(folder)) {
                            files = walk.filter(f -> f.toString().endsWith(".json")).toList();
                        }
                        for (Path file : files) {
                            String path = folder.relativize(file).toString().replace('\\', '/');
                            found.put(new Identifier(namespace.getFileName().toString(), path.substring(0, path.length() - 5)),
                                    JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private ResourceManager() {}
}
