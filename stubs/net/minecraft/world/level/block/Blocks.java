// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod and its schematics name, registered in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(false));
    public static final Block f_50627_ = register("cave_air", new Block(false));
    public static final Block f_50626_ = register("void_air", new Block(false));
    public static final Block f_50069_ = register("stone", new Block());
    public static final Block f_50074_ = register("gold_block", new Block());
    public static final Block f_50087_ = register("chest", new ChestBlock());

    static {
        // Only the blocks named in this class are registered, unlike Minecraft, which registers
        // every vanilla block.
        for (String name : new String[] {"cobblestone", "stone_bricks", "smooth_stone", "oak_planks", "quartz_block",
                "iron_block", "green_terracotta", "grass_block", "dirt", "bedrock"}) {
            register(name, new Block());
        }
        for (String colour : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) {
            register(colour + "_wool", new Block());
        }
        for (String name : new String[] {"oak_slab", "stone_brick_slab", "smooth_stone_slab", "quartz_slab"}) {
            register(name, new SlabBlock());
        }
        register("oak_stairs", new StairBlock());
        register("stone_brick_stairs", new StairBlock());
        register("oak_log", new RotatedPillarBlock());
        register("quartz_pillar", new RotatedPillarBlock());
        register("glass", new Block(false));
        register("ladder", new LadderBlock());
        register("torch", new TorchBlock());
        register("wall_torch", new WallTorchBlock());
        register("lantern", new LanternBlock());
        register("vine", new VineBlock());
        // Leaves and cactus get no properties in this stub, so each has one state, unlike
        // Minecraft, where leaves have a distance and cactus an age.
        register("oak_leaves", new LeavesBlock());
        register("cactus", new CactusBlock());
        register("poppy", new FlowerBlock());
    }

    private static Block register(String name, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
    }

    /** Loads the class, and with it the blocks. */
    public static void bootstrap() {
    }
}
