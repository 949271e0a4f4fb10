// Stand-in for FML (not served here).
package net.neoforged.fml;

import java.io.*;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.*;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();

    private ModLoader() {}

    public static synchronized void load(Class<?>... modClasses) {
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            if (MODS.stream().anyMatch(m -> m.getModId().equals(modId))) continue;
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId);
            MODS.add(container);
            buses.add(bus);
            for (Class<?> type : scan(modClass)) {
                CLASSES.add(type);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // A subscriber left with the default empty modid is skipped here, while FML falls
                // back to the owning mod's id; registration also happens only for subscribers
                // whose value includes Dist.CLIENT.
                if (subscriber != null && subscriber.modid().equals(modId)
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(type);
                }
            }
            construct(modClass, bus, container);
            LOGGER.info("Loaded mod {}", modId);
        }
        for (ResourceKey<?> key : BuiltInRegistries.keys()) {
            buses.forEach(bus -> bus.post(new RegisterEvent(key)));
        }
        buses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        Minecraft.getInstance().initClient(buses);
    }

    public static List<Class<?>> annotatedClasses(Class<? extends Annotation> annotation) {
        return CLASSES.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    private static void construct(Class<?> modClass, IEventBus bus, ModContainer container) {
        try {
            for (Constructor<?> ctor : modClass.getConstructors()) {
                List<Object> args = new ArrayList<>();
                for (Class<?> param : ctor.getParameterTypes()) {
                    // Only IEventBus and ModContainer parameters are filled here; FML also accepts
                    // a Dist parameter, which makes a constructor unusable in this stub.
                    args.add(param == IEventBus.class ? bus : param == ModContainer.class ? container : null);
                }
                if (!args.contains(null)) {
                    ctor.newInstance(args.toArray());
                    return;
                }
            }
            throw new IllegalStateException("No usable constructor on " + modClass);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
    }

    private static List<Class<?>> scan(Class<?> modClass) {
        List<String> names = new ArrayList<>();
        try {
            File source = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                Path root = source.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(root::relativize).map(Path::toString).forEach(names::add);
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    Collections.list(jar.entries()).forEach(e -> names.add(e.getName()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) { throw new IllegalStateException(e); }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
            String className = name.substring(0, name.length() - 6).replace(File.separatorChar, '.').replace('/', '.');
            try {
                classes.add(Class.forName(className, false, modClass.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping {}: {}", className, e.toString());
            }
        }
        return classes;
    }
}
