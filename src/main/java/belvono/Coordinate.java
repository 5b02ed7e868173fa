package belvono;

import java.io.Serializable;

/** A block position saved with the placed structures. */
public class Coordinate implements Serializable {
    /**
     * Changing this makes coordinates saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private final int x, y, z;

    public Coordinate(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** Horizontal distance in blocks to the chunk's corner block (chunkX * 16, chunkZ * 16). */
    public double distanceToChunk(int chunkX, int chunkZ) {
        // chunkX * 16 is int arithmetic. Chunk (0, 0) against block (48, 64): dx -48, dz -64,
        // distance 80.
        double dx = chunkX * 16 - x;
        double dz = chunkZ * 16 - z;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
