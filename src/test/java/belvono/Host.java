/*
 * Loads the mod once in the static initialiser and records the schematic list and every config
 * value it starts with. reset puts these back and empties the world-generation collections, so
 * placements and tried chunks from one test do not leak into the next. The other methods build
 * server levels in a given folder, read and write single blocks, rerun common setup with captured
 * output, and collect what the mod's logger writes while an action runs.
 */
package belvono;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Loads the mod once, as the stand-in host does, and gives the tests worlds, blocks and the log. */
final class Host {
    static final ModLoadingContext MOD;
    private static final List<MCEditSchematic> SCHEMATICS;
    private static final Map<ForgeConfigSpec.ConfigValue<Object>, Object> DEFAULTS = new HashMap<>();

    static {
        try {
            // Only the first mod the loader returns is used. Any failure here aborts class
            // loading, so every test that touches Host fails at once.
            MOD = ModLoader.loadMods(Dist.CLIENT).get(0);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
        SCHEMATICS = BelvoNo.schematics;
        // Each config value's current value is captured once, at load. reset writes these back, so
        // a test that sets ODDS or a roll count leaves no trace.
        MOD.configs.get(0).spec.values.values().forEach(value -> DEFAULTS.put((ForgeConfigSpec.ConfigValue<Object>) value, value.get()));
    }

    /** Config and schematics back to what setup gave, and no structure placed or chunk tried. */
    static void reset() {
        // Tests may swap BelvoNo.schematics for a one-element list, and this puts the loaded list
        // back.
        BelvoNo.schematics = SCHEMATICS;
        DEFAULTS.forEach(ForgeConfigSpec.ConfigValue::set);
        // All three world-generation collections start empty, which tests such as
        // aChunkIsTriedOnce and the save/load tests rely on.
        YoutuberWorldGen.structures = new ConcurrentHashMap<>();
        YoutuberWorldGen.toBeSpawned = new ConcurrentHashMap<>();
        YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
    }

    static final ResourceKey<Level> NETHER = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));

    static ServerLevel world(Path folder, long seed) {
        return world(folder, Level.f_46428_, seed);
    }

    static ServerLevel world(Path folder, ResourceKey<Level> dimension, long seed) {
        // Each level gets its own server bound to the folder, and that folder is where the save
        // file BelvoNo.dat is written.
        return new ServerLevel(new MinecraftServer(folder), dimension, seed);
    }

    static Block block(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", name));
    }

    static Block blockAt(Level level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static void set(Level level, int x, int y, int z, String name) {
        BlockPos pos = new BlockPos(x, y, z);
        // Writes the block's default state straight into the chunk that holds the position.
        level.m_46745_(pos).m_6978_(pos, block(name).m_49966_(), false);
    }

    /** Runs the mod's common setup again on fresh schematic lists; gives what it logged and printed. */
    static List<String> setup() {
        List<MCEditSchematic> loaded = BelvoNo.schematics;
        Map<String, MCEditSchematic> byName = BelvoNo.schematicByName;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Setup fills these fresh lists, so what a test reads comes from this run alone. The
        // original lists are restored in finally.
        BelvoNo.schematics = new ArrayList<>();
        BelvoNo.schematicByName = new HashMap<>();
        System.setOut(new PrintStream(printed, true));
        try {
            // Logged lines come first and printed lines follow. When nothing is printed, split
            // still yields one empty string, so the list then ends with an empty line.
            List<String> lines = log(() -> MOD.modEventBus.post(new FMLCommonSetupEvent()));
            lines.addAll(List.of(printed.toString().split("\n")));
            return lines;
        } finally {
            System.setOut(out);
            BelvoNo.schematics = loaded;
            BelvoNo.schematicByName = byName;
        }
    }

    /** What the mod logs while the action runs. */
    static List<String> log(Runnable action) {
        List<String> lines = new ArrayList<>();
        // The appender collects only the formatted message text, with no level or logger name.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        // The appender is started before it is attached and is detached in finally even if the
        // action throws, so later tests do not keep collecting into an old list.
        appender.start();
        ((Logger) BelvoNo.LOGGER).addAppender(appender);
        try {
            action.run();
        } finally {
            ((Logger) BelvoNo.LOGGER).removeAppender(appender);
        }
        return lines;
    }
}
