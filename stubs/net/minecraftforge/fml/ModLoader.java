// Stand-in for Forge 47: finds each mod on the classpath by its META-INF/mods.toml (class folders only), constructs
// its @Mod class, registers its @Mod.EventBusSubscriber classes on the Forge bus, then posts common setup.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Construction, subscriber registration and common setup all happen in this one call, while Forge
 * spreads them over loading stages with more lifecycle events.
 */
public class ModLoader {
    public static List<ModLoadingContext> loadMods(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<ModLoadingContext> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = Paths.get(url.toURI());
            Path root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name, false, loader));
                }
            }
            Matcher modIds = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (modIds.find()) {
                ModLoadingContext mod = new ModLoadingContext(modIds.group(1));
                ModLoadingContext.active = mod;
                Language.load(mod.modId);
                for (Class<?> type : classes) {
                    if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(mod.modId)) {
                        type.getConstructor().newInstance();
                    }
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // A subscriber with no modid matches no mod here, where Forge takes the id of
                    // the mod it belongs to.
                    if (subscriber != null && subscriber.modid().equals(mod.modId)) {
                        MinecraftForge.EVENT_BUS.register(type);
                    }
                }
                mods.add(mod);
            }
        }
        for (ModLoadingContext mod : mods) {
            mod.modEventBus.post(new FMLCommonSetupEvent());
        }
        return mods;
    }
}
