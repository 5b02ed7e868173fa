// Stand-in for Minecraft 1.20.1: the kind of a block entity, registered in ForgeRegistries.BLOCK_ENTITY_TYPES.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> f_58918_ =
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("minecraft", "chest"), new BlockEntityType<>());

    public static void bootstrap() {
    }
}
