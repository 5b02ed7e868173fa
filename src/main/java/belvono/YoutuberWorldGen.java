package belvono;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BelvoNo.MODID)
public class YoutuberWorldGen {

	public static Map<Integer, Map<Coordinate, List>> toBeSpawned = new ConcurrentHashMap<>();

	/**
	 * Per-dimension list of placed structure origins.
	 *
	 * Used by {@link #isTooCloseToExistingStructure} to enforce the minimum distance between structures.
	 */
	public static Map<Integer, List<Coordinate>> structures = new ConcurrentHashMap<>();

	/**
	 * Chunks we've already decided to try.
	 *
	 * We only want one placement attempt per chunk -- key is ChunkPos.asLong
	 * bit-mixed with the dimension id so the same chunk in two dimensions
	 * doesn't collide.
	 */
	public static Set<Long> attemptedChunks = ConcurrentHashMap.newKeySet();

	/** Hard ceiling on re-entrant generation depth for the current thread. */
	private static final int GENERATING_STACK_LIMIT = 5;
	private static final ThreadLocal<Integer> currentlyGenerating = ThreadLocal.withInitial(() -> 0);

	private Item money;
	private boolean checkedMoney;

	// ── Event handling ───────────────────────────────────────────────────────

	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		if (event.getLevel() == null || event.getLevel().m_5776_()) return;
		if (!(event.getLevel() instanceof ServerLevel)) return;
		ChunkAccess chunkAccess = event.getChunk();
		if (!(chunkAccess instanceof LevelChunk chunk)) return;

		ServerLevel serverWorld = (ServerLevel) event.getLevel();
		ChunkPos pos = chunk.m_7697_();
		int chunkX = pos.f_45578_;
		int chunkZ = pos.f_45579_;

		// One attempt per chunk per dimension -- check and record in one operation.
		long attemptKey = ChunkPos.m_45589_(chunkX, chunkZ)
				^ ((long) serverWorld.m_46472_().m_135782_().hashCode() << 1);
		// Set.add returns false when the key is already present, so the check and the record
		// happen in one step even if loads overlap.
		if (!attemptedChunks.add(attemptKey)) return;

		// Built now, at load time, so the task's rolls depend only on seed and chunk coordinates,
		// not on which tick the task runs.
		final Random random = chunkRandom(serverWorld, chunkX, chunkZ);

		// Attempt placement off the chunk-load callback stack.
		serverWorld.m_7654_().m_6937_(new TickTask(serverWorld.m_7654_().m_129921_() + 1, () -> {
			// The task runs a tick after the load, so these conditions are rechecked when it runs
			// rather than when it was queued.
			if (!serverWorld.m_7654_().m_130010_()) return;
			if (!serverWorld.m_7726_().m_5563_(chunkX, chunkZ)) return;
			tryPlaceInChunk(serverWorld, random, chunkX, chunkZ);
		}));
	}

	/** Deterministic per-chunk RNG, seeded from the world seed and chunk coordinates. */
	private static Random chunkRandom(ServerLevel serverWorld, int chunkX, int chunkZ) {
		Random random = new Random(serverWorld.m_7328_());
		// The arithmetic shift keeps the sign of the drawn long. These two draws depend only on
		// the world seed, so every chunk of a world shares the same multipliers.
		long xSeed = (random.nextLong() >> 2) + 1L;
		long zSeed = (random.nextLong() >> 2) + 1L;
		// Java's ^ binds looser than + and *, so the sum is taken first and then XORed with the
		// world seed. Chunk (0, 0) therefore gets exactly the world seed as its seed.
		random.setSeed(xSeed * chunkX + zSeed * chunkZ ^ serverWorld.m_7328_());
		return random;
	}

	// ── Placement ────────────────────────────────────────────────────────────

	/** Consult config, roll for a placement, and spawn a schematic if the dice say so.
	 *  Returns true only when a structure was actually placed. */
	public static boolean tryPlaceInChunk(ServerLevel serverWorld, Random random, int chunkX, int chunkZ) {
		// Re-entrancy guard: block placement if we're already mid-placement higher up the call stack.
		int depth = currentlyGenerating.get();
		// With depth > 5 as the cutoff, calls nested up to six deep still proceed.
		if (depth > GENERATING_STACK_LIMIT) return false;

		ResourceKey<Level> dimension = serverWorld.m_46472_();

		// Respect the "generate in all dimensions" / "overworld only" config switches.
		if (!YoutuberConfig.generateAll()) {
			if (YoutuberConfig.generateOverworldOnly() && dimension != Level.f_46428_) return false;
			if (!YoutuberConfig.generateOverworldOnly() && dimension != Level.f_46428_) return false;
		}
		if (BelvoNo.schematics.isEmpty()) return false;

		// Everything before this returns without touching the counter; from here the finally block
		// restores the saved depth on every exit, including exceptions.
		currentlyGenerating.set(depth + 1);
		try {
			int dim = dimension.m_135782_().hashCode();
			List<Coordinate> dimStructures = getStructureList(dim);

			if (isTooCloseToExistingStructure(dimStructures, chunkX, chunkZ)) return false;

			// Per-chunk placement chance from config.
			if (random.nextDouble() >= YoutuberConfig.odds()) return false;

			// Pick any schematic uniformly at random.
			MCEditSchematic schematic = BelvoNo.schematics.get(random.nextInt(BelvoNo.schematics.size()));
			// Rejects empty sizes before width/2 and length/2 are used for the anchor.
			if (schematic == null || schematic.width <= 0 || schematic.length <= 0 || schematic.height <= 0) return false;

			// The chunk's minimum corner, also for negatives: chunk -1 gives -16.
			int baseX = chunkX * 16;
			int baseZ = chunkZ * 16;
			int baseY = findStructureBaseY(serverWorld, baseX, baseZ, schematic);

			// Per-placement instance; it caches the money item lookup used by populateChest.
			YoutuberWorldGen generator = new YoutuberWorldGen();
			schematic.placeInWorld(serverWorld, baseX, baseY, baseZ, random, generator::populateChest);

			// Track the placement for the distance check against future chunk-load placements.
			dimStructures.add(new Coordinate(baseX, baseY, baseZ));

			BelvoNo.LOGGER.info("Placed YouTuber structure {} ({}x{}x{}) at {}, {}, {}.",
					schematic.name, schematic.width, schematic.length, schematic.height, baseX, baseY, baseZ);
			return true;
		} catch (Throwable ex) {
			BelvoNo.LOGGER.error("Failed to spawn YouTuber structure in chunk " + chunkX + "," + chunkZ, ex);
			return false;
		} finally {
			currentlyGenerating.set(depth);
		}
	}

	// ── Placement math ───────────────────────────────────────────────────────

	private static boolean isAir(Block block) {
		// A null block counts as air, so both walks treat it like empty space.
		return block == null || block == Blocks.f_50016_ || block == Blocks.f_50627_ || block == Blocks.f_50626_;
	}

	/** Return the Y coordinate of the top-most solid block at (x, z), skipping over
	 *  cacti, leaves, and flowers so structures don't bury themselves into plants. */
	private static int getTopSolidY(Level world, int worldX, int worldZ) {
		LevelChunk chunk = world.m_46745_(new BlockPos(worldX, world.m_141937_(), worldZ));
		// Masking gives 0..15 for negative coordinates too: -1 & 0xf is 15.
		int localX = worldX & 0xf;
		int localZ = worldZ & 0xf;
		int y = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, localX, localZ);
		int maxY = world.m_151558_() - 1;
		int minY = world.m_141937_() + 1;

		// Walk up to the first air block below max height, then walk back down
		// past air and vegetation to the ground itself.
		Block block = chunk.m_8055_(new BlockPos(localX, y, localZ)).m_60734_();
		while (!isAir(block) && y < maxY) {
			y++;
			block = chunk.m_8055_(new BlockPos(localX, y, localZ)).m_60734_();
		}
		// Stops on the first block that is not air, cactus, leaves or flower, so the returned y is
		// that ground block itself, never lower than minY.
		while ((isAir(block) || block instanceof CactusBlock || block instanceof LeavesBlock || block instanceof FlowerBlock) && y > minY) {
			y--;
			block = chunk.m_8055_(new BlockPos(localX, y, localZ)).m_60734_();
		}
		return y;
	}

	/** Ground height at the centre of the schematic's footprint. */
	private static int findStructureBaseY(Level world, int baseX, int baseZ, MCEditSchematic schematic) {
		// Offsets the anchor to the footprint centre: a width of 9 puts it 4 blocks in from baseX.
		int anchorX = baseX + schematic.width / 2;
		int anchorZ = baseZ + schematic.length / 2;
		return getTopSolidY(world, anchorX, anchorZ);
	}

	// ── Distance / placement-state queries ───────────────────────────────────

	private static boolean isTooCloseToExistingStructure(List<Coordinate> dimStructures, int chunkX, int chunkZ) {
		if (dimStructures == null || dimStructures.isEmpty()) return false;
		for (Coordinate coord : dimStructures) {
			if (coord.distanceToChunk(chunkX, chunkZ) < YoutuberConfig.minStructureDistance()) return true;
		}
		return false;
	}

	private static List<Coordinate> getStructureList(int dimensionId) {
		// Creates the list lazily, so the first placement in a dimension finds an empty list.
		if (!structures.containsKey(dimensionId)) structures.put(dimensionId, new ArrayList<>());
		return structures.get(dimensionId);
	}

	// ── Chest population ─────────────────────────────────────────────────────

	/**
	 * Per-chest fixed loot plus the rarity-band rolls. {@code color} gates the
	 * band rolls (15 = rare, above 7 = uncommon, every chest = common, with
	 * progressive nesting so rarer chests receive lower bands too).
	 */
	private void populateChest(ChestBlockEntity chestTE, Random random, int color) {
		if (chestTE == null) return;

		// Try to locate the addon's money item by class name (avoids a hard dep).
		if (money == null && !checkedMoney) {
			// Set before the lookup so a failed lookup is not retried by this instance; each
			// placement builds a new instance and tries once.
			checkedMoney = true;
			try {
				money = (Item) Class.forName("supercat765.Youtubers.YTItems").getField("Money").get(null);
			} catch (Throwable t) {
				// Addon not installed -- skip money entries.
			}
		}

		// Money plus chance-based fixed items.
		int count = random.nextInt(10) + 1;
		for (int i = 0; i < count; i++) {
			// nextInt needs a positive bound, so a chest reporting 0 slots makes this throw.
			if (money != null) chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), new ItemStack(money, random.nextInt(8) + 1));
		}
		if (random.nextInt(7) == 0) chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), new ItemStack(Items.f_42416_, random.nextInt(18) + 1));
		if (random.nextInt(10) == 0) chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), new ItemStack(Items.f_42417_, random.nextInt(5) + 1));
		if (random.nextInt(10) == 0) chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), new ItemStack(Blocks.f_50074_, random.nextInt(5) + 1));
		if (random.nextInt(15) == 0) chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), new ItemStack(Items.f_42415_, random.nextInt(3) + 1));

		// Rarity-band rolls gated by chest color; each roll is independent.
		if (color == 15) {
			for (int j = 0; j < YoutuberConfig.rareRollCount(); j++) {
				if (random.nextFloat() < YoutuberConfig.rareOdds()) {
					addDungeonLoot(chestTE, random);
				}
			}
		}
		if (color > 7) {
			for (int j = 0; j < YoutuberConfig.uncommonRollCount(); j++) {
				if (random.nextFloat() < YoutuberConfig.uncommonOdds()) {
					addDungeonLoot(chestTE, random);
				}
			}
		}
		for (int j = 0; j < YoutuberConfig.commonRollCount(); j++) {
			if (random.nextFloat() < YoutuberConfig.commonOdds()) {
				addDungeonLoot(chestTE, random);
			}
		}

		// Always one dungeon-loot drop in addition to the rolls above.
		addDungeonLoot(chestTE, random);

		// Rare-only: random items that have crafting recipes.
		if (color == 15 && chestTE.m_58904_() != null) {
			count = random.nextInt(8) + 1;
			for (int i = 0; i < count; i++) {
				ArrayList<ItemStack> list = Utilities.getItemsWithRecipes(
						chestTE.m_58904_().m_7465_(),
						chestTE.m_58904_().m_9598_());
				if (!list.isEmpty()) {
					ItemStack item = list.get(random.nextInt(list.size()));
					if (item != null && !item.m_41619_()) {
						chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), item.m_41777_());
					}
				}
			}
		}
	}

	private void addDungeonLoot(ChestBlockEntity chestTE, Random random) {
		ItemStack loot = getDungeonLootItem(chestTE, random);
		if (loot != null && !loot.m_41619_()) {
			chestTE.m_6836_(random.nextInt(chestTE.m_6643_()), loot);
		}
	}

	private ItemStack getDungeonLootItem(ChestBlockEntity chestTE, Random random) {
		Level world = chestTE.m_58904_();
		// A non-server level yields the empty stack, which addDungeonLoot then skips.
		if (!(world instanceof ServerLevel)) return ItemStack.f_41583_;

		LootTable table = world.m_7654_().m_278653_().m_278676_(BuiltInLootTables.f_78742_);
		LootParams context =
				new LootParams.Builder((ServerLevel) world)
						.m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(chestTE.m_58899_()))
						.m_287235_(LootContextParamSets.f_81411_);
		List<ItemStack> generated = table.m_287195_(context);
		if (generated == null || generated.isEmpty()) return ItemStack.f_41583_;
		// Only the first generated stack is kept; the rest of the table's output is dropped.
		ItemStack stack = generated.get(0);
		return stack == null ? ItemStack.f_41583_ : stack;
	}

	// ── Cleanup ──────────────────────────────────────────────────────────────

	/**
	 * Strip the origin-zero entries from the structures map so the rest of the
	 * runtime never sees a stale (0,0,0) placeholder.
	 */
	public static void sanitizeLoadedStructureData() {
		for (Map.Entry<Integer, List<Coordinate>> entry : structures.entrySet()) {
			List<Coordinate> list = entry.getValue();
			if (list == null) continue;
			Iterator<Coordinate> it = list.iterator();
			while (it.hasNext()) {
				Coordinate coord = it.next();
				// A structure placed exactly at (0, 0, 0) is removed along with the placeholders,
				// since the two cannot be told apart.
				if (coord.getX() == 0 && coord.getY() == 0 && coord.getZ() == 0) {
					it.remove();
				}
			}
		}
	}
}
