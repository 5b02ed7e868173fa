// Stand-in for Minecraft 1.20.1: a block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** relative */
    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(x + direction.m_122429_(), y + direction.stepY, z + direction.m_122431_());
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
