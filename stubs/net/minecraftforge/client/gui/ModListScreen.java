// Stand-in for Forge 47: the mods list, from which a mod's config screen is opened.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.m_237113_("Mods"));
    }
}
