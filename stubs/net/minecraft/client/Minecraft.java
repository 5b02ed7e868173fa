// Stand-in for Minecraft 1.20.1: the client, which shows one screen at a time in a 427x240 GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public Screen f_91080_;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen: gives the screen its size and calls its init */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Null leaves no screen here; the real client opens its title screen when no world is
        // loaded.
        if (screen != null) {
            screen.m_6575_(this, 427, 240);
        }
    }
}
