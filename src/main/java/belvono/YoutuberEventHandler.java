/*
 * Persists world-generation state by Java-serializing three static fields of YoutuberWorldGen into
 * BelvoNo.dat in the world directory. On load it reads them back in the order they were written:
 * structures, toBeSpawned, then the attempted-chunk set. On save it first moves the previous file
 * to the .old name, then writes the three objects in that same order.
 */
package belvono;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class YoutuberEventHandler {
    /**
     * Deserialization accepts only classes in java.lang, in java.util and its subpackages, and in
     * belvono and its subpackages. The trailing !* rejects every other class.
     */
    private static final ObjectInputFilter SAVE_DATA_FILTER =
            ObjectInputFilter.Config.createFilter("java.lang.*;java.util.**;belvono.**;!*");

    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        if (!event.getLevel().m_5776_() && event.getLevel() instanceof ServerLevel) {
            ServerLevel world = (ServerLevel) event.getLevel();
            // Only the level equal to Level.f_46428_ is handled. Events for other levels return
            // here, so the three statics hold that level's data alone.
            if (world.m_46472_() != Level.f_46428_) {
                return;
            }
            try {
                File file = world.m_7654_().m_129843_(LevelResource.f_78182_).resolve("BelvoNo.dat").toFile();
                // Fall back to the backup written by the previous save
                if (!file.exists()) {
                    file = world.m_7654_().m_129843_(LevelResource.f_78182_).resolve("BelvoNo.dat.old").toFile();
                }
                if (file.exists()) {
                    try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                        ois.setObjectInputFilter(SAVE_DATA_FILTER);
                        // The raw Map casts are unchecked. The read order must match the write
                        // order in onWorldSave.
                        YoutuberWorldGen.structures = (Map) ois.readObject();
                        YoutuberWorldGen.toBeSpawned = (Map) ois.readObject();
                        // The third object has its own try, so a file with a missing or unreadable
                        // third object still loads the first two and leaves attemptedChunks empty.
                        try {
                            Collection<?> loadedAttempts = (Collection<?>) ois.readObject();
                            YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
                            if (loadedAttempts != null) {
                                for (Object key : loadedAttempts) {
                                    // Entries that are not Long are dropped.
                                    if (key instanceof Long) {
                                        YoutuberWorldGen.attemptedChunks.add((Long) key);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
                        }
                    }
                    // Runs after the stream is closed, on the data just read.
                    YoutuberWorldGen.sanitizeLoadedStructureData();
                } else {
                    // A world without a save file starts with nothing from the world loaded before it
                    YoutuberWorldGen.structures = new ConcurrentHashMap<>();
                    YoutuberWorldGen.toBeSpawned = new ConcurrentHashMap<>();
                    YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
                }
            } catch (Throwable ex) {
                // Any failure is logged and swallowed. Statics assigned before the failure keep
                // their new values, and the rest keep what they held before this load.
                BelvoNo.LOGGER.error("Failed to load BelvoNo save data.", ex);
            }
        }
    }

    @SubscribeEvent
    public void onWorldSave(LevelEvent.Save event) {
        if (!event.getLevel().m_5776_() && event.getLevel() instanceof ServerLevel) {
            ServerLevel world = (ServerLevel) event.getLevel();
            if (world.m_46472_() != Level.f_46428_) {
                return;
            }
            try {
                File file = world.m_7654_().m_129843_(LevelResource.f_78182_).resolve("BelvoNo.dat").toFile();
                if (file.exists()) {
                    File bak = new File(file.getParentFile(), "BelvoNo.dat.old");
                    // If an old backup exists and cannot be deleted, it is only scheduled for
                    // deletion at exit, and the current file stays in place to be overwritten.
                    // Otherwise the current file is renamed to the backup name.
                    if (bak.exists() && !bak.delete()) {
                        bak.deleteOnExit();
                    } else {
                        file.renameTo(bak);
                    }
                }
                try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
                    oos.writeObject(YoutuberWorldGen.structures);
                    oos.writeObject(YoutuberWorldGen.toBeSpawned);
                    // A HashSet copy of attemptedChunks is written. The loader accepts any
                    // Collection and rebuilds a concurrent set from its Long entries.
                    oos.writeObject(new HashSet<>(YoutuberWorldGen.attemptedChunks));
                    oos.flush();
                }
            } catch (Throwable ex) {
                BelvoNo.LOGGER.error("Failed to save BelvoNo data.", ex);
            }
        }
    }
}
