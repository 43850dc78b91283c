// Stand-in for FML's loader: finds mods by META-INF/neoforge.mods.toml on the class path, constructs them, wires their event subscribers and fills the registries.
package net.neoforged.fml.loading;

import com.mojang.logging.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;

public final class FMLLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, ModContainer> MODS = new HashMap<>();
    private static Path gamePath;

    // The registries are static, so the game is loaded once per JVM; later calls keep the first load.
    public static synchronized void load(Dist dist, Path gameDir) throws Exception {
        if (gamePath != null) return;
        gamePath = gameDir;
        FMLEnvironment.dist = dist;
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(DataComponents.MAP_ID);
        for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Matcher modId = MOD_ID.matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
            // Only mods in folders on the class path load, since a neoforge.mods.toml inside a jar
            // is skipped, and each file gives only its first modId; FML also loads jar mods and
            // every mod a file lists.
            if (!modId.find() || !url.getProtocol().equals("file")) continue;
            loadMod(modId.group(1), Path.of(url.toURI()).getParent().getParent(), dist);
        }
        // Only the events posted here reach the mods; setup events such as FMLCommonSetupEvent,
        // which FML posts, are never sent.
        for (Registry<?> registry : BuiltInRegistries.all()) postToMods(new RegisterEvent(registry.key()));
        postToMods(new EntityAttributeCreationEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
            postToMods(new EntityRenderersEvent.RegisterRenderers());
            postToMods(new RegisterRangeSelectItemModelPropertyEvent());
        }
    }

    public static Path getGamePath() {
        return gamePath;
    }

    public static ModContainer getModContainer(String modId) {
        return MODS.get(modId);
    }

    private static void loadMod(String modId, Path root, Dist dist) throws Exception {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        MODS.put(modId, container);
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Like FML's scan, only classes that name FML's annotations are looked at.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) continue;
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                annotated.add(Class.forName(name.substring(0, name.length() - 6), false, FMLLoader.class.getClassLoader()));
            }
        }
        for (Class<?> type : annotated) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                registerSubscriber(type, modBus);
            }
        }
        for (Class<?> type : annotated) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                LOGGER.info("Constructing mod {}", modId);
                // Only a public constructor taking exactly (IEventBus, ModContainer) is used, and
                // its absence throws; FML also accepts other mixes of its constructor arguments,
                // such as none at all.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerSubscriber(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            addListener(IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS, event, method);
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, Class<T> event, Method method) {
        bus.addListener(event, e -> {
            try {
                method.invoke(null, e);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            } catch (InvocationTargetException ex) {
                if (ex.getCause() instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(ex.getCause());
            }
        });
    }

    private static void postToMods(Event event) {
        for (ModContainer mod : MODS.values()) mod.getEventBus().post(event);
    }

    private FMLLoader() {}
}
