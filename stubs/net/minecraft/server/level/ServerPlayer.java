// Stand-in for Minecraft 1.20.1: a player standing in a server world.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class ServerPlayer {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final ServerLevel level;
    /**
     * The position is fixed when the player is made in this stub, unlike Minecraft, where a player
     * moves.
     */
    private final double x;
    private final double y;
    private final double z;

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }
}
