// Stand-in for Minecraft 1.20.1: the server, with its world folder, tick count, task queue, loot tables and recipes.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final Path worldFolder;
    private final List<TickTask> tasks = new ArrayList<>();
    private final LootDataManager lootData = new LootDataManager();
    public final RecipeManager recipeManager = new RecipeManager();
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        worldFolder.toFile().mkdirs();
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id);
    }

    /** tell: queue a task for the server thread */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** isRunning */
    public boolean m_130010_() {
        return running;
    }

    /** getLootData */
    public LootDataManager m_278653_() {
        return lootData;
    }

    /** One tick: runs the queued tasks that are due. */
    private void tick() {
        tickCount++;
        List<TickTask> due = new ArrayList<>();
        tasks.removeIf(task -> task.tick <= tickCount && due.add(task));
        due.forEach(TickTask::run);
    }

    /** Ticks until the task queue is empty. */
    public void tickUntilIdle() {
        // Ticks back to back with no wait, unlike Minecraft's twenty ticks a second.
        while (!tasks.isEmpty()) {
            tick();
        }
    }

    public void halt() {
        running = false;
    }
}
