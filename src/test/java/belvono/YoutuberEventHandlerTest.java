/*
 * Tests how placed structures and tried chunks are saved and loaded on level save and load events.
 * Each test fills YoutuberWorldGen's collections directly, posts events on the Forge bus for a
 * seed-5 world in a temporary folder, and reads the in-memory state back. Because reset empties
 * that state, a position that reappears must have come from BelvoNo.dat.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YoutuberEventHandlerTest {
    /**
     * Structure lists are keyed by the hash of the dimension's location, and this key selects the
     * one for the default level that Host.world builds.
     */
    private static final int OVERWORLD = Level.f_46428_.m_135782_().hashCode();

    @TempDir
    Path folder;
    private ServerLevel level;

    @BeforeEach
    void reset() {
        Host.reset();
        level = Host.world(folder, 5);
    }

    private static void remember(Coordinate... placed) {
        YoutuberWorldGen.structures.put(OVERWORLD, new ArrayList<>(List.of(placed)));
        // The number of positions is added as a tried-chunk key, so after a load a test can tell
        // which remember call the tried set came from.
        YoutuberWorldGen.attemptedChunks.add((long) placed.length);
    }

    private static List<String> positions() {
        return YoutuberWorldGen.structures.get(OVERWORLD).stream().map(c -> c.getX() + "," + c.getY() + "," + c.getZ()).toList();
    }

    private static void post(LevelEvent event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void aSavedWorldLoadsBackItsStructuresAndTriedChunks() {
        remember(new Coordinate(48, -61, 64), new Coordinate(-160, -61, 96));
        post(new LevelEvent.Save(level));
        // Reset between the save and the load empties memory, so both positions and the tried key
        // 2 must come back from the file.
        Host.reset();
        post(new LevelEvent.Load(level));
        assertEquals(List.of("48,-61,64", "-160,-61,96"), positions());
        assertEquals(Set.of(2L), YoutuberWorldGen.attemptedChunks);
    }

    @Test
    void thePreviousSaveIsKeptAndReadWhenTheFileIsMissing() throws IOException {
        remember(new Coordinate(16, -61, 16));
        post(new LevelEvent.Save(level));
        remember(new Coordinate(32, -61, 32), new Coordinate(64, -61, 64));
        post(new LevelEvent.Save(level));
        // With the newest file gone, loading reads the first save's single position, not the two
        // from the later save.
        Files.delete(folder.resolve("BelvoNo.dat"));
        post(new LevelEvent.Load(level));
        assertEquals(List.of("16,-61,16"), positions());
    }

    @Test
    void aWorldWithoutASaveStartsWithNothingFromTheWorldBefore() {
        remember(new Coordinate(16, -61, 16));
        // A level in another folder has no save file, so loading it clears what the earlier world
        // left in memory instead of keeping it.
        post(new LevelEvent.Load(Host.world(folder.resolve("new"), 5)));
        assertEquals(Map.of(), YoutuberWorldGen.structures);
        assertEquals(Set.of(), YoutuberWorldGen.attemptedChunks);
    }

    @Test
    void anOriginPositionIsDroppedOnLoad() {
        // The position at (0, 0, 0) is written out but left out when the file is read back.
        remember(new Coordinate(0, 0, 0), new Coordinate(16, -61, 16));
        post(new LevelEvent.Save(level));
        post(new LevelEvent.Load(level));
        assertEquals(List.of("16,-61,16"), positions());
    }

    @Test
    void aFileWithAClassOutsideTheAdmittedPackagesIsRefused() throws IOException {
        remember(new Coordinate(16, -61, 16));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(folder.resolve("BelvoNo.dat").toFile()))) {
            // The file holds a java.io.File, a class the loader refuses. The failure is logged,
            // and the structures in memory stay as they were.
            out.writeObject(new java.io.File("elsewhere"));
        }
        assertTrue(Host.log(() -> post(new LevelEvent.Load(level))).contains("Failed to load BelvoNo save data."));
        assertEquals(List.of("16,-61,16"), positions());
    }

    @Test
    void otherDimensionsAreNeitherSavedNorLoaded() {
        Path netherFolder = folder.resolve("nether");
        ServerLevel netherLevel = Host.world(netherFolder, Host.NETHER, 5);
        remember(new Coordinate(16, -61, 16));
        // Saving the nether writes no file into its folder.
        post(new LevelEvent.Save(netherLevel));
        assertFalse(Files.exists(netherFolder.resolve("BelvoNo.dat")));
        post(new LevelEvent.Save(level));
        remember(new Coordinate(32, -61, 32), new Coordinate(64, -61, 64));
        // This nether level shares the overworld's server and folder, where a save now exists. Its
        // load must not replace the two positions remembered after that save.
        post(new LevelEvent.Load(new ServerLevel(level.m_7654_(), Host.NETHER, 5)));
        assertEquals(List.of("32,-61,32", "64,-61,64"), positions());
    }
}
