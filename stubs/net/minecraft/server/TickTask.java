// Stand-in for Minecraft 1.20.1: a task for the server thread, for a given tick.
package net.minecraft.server;

public class TickTask implements Runnable {
    final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
