// Stand-in for the Minecraft 1.20.1 client with Forge 47: loads the mods, opens each mod's config screen over the mods
// list and prints what it draws. Typed lines: N presses widget N; "N text" puts the text in edit box N; "hover N"
// prints the tooltip over widget N; "esc" closes the screen. Back at the mods list, it prints the mod's config.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen modList = new ModListScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (ModLoadingContext mod : ModLoader.loadMods(Dist.CLIENT)) {
            ConfigScreenHandler.ConfigScreenFactory factory = mod.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
            if (factory == null) {
                continue;
            }
            minecraft.m_91152_(factory.screenFunction().apply(minecraft, modList));
            while (minecraft.f_91080_ != modList) {
                Screen screen = minecraft.f_91080_;
                System.out.println();
                render(screen, -1, -1).lines().forEach(System.out::println);
                String line = in.readLine();
                if (line == null) {
                    return;
                }
                String[] words = line.trim().split(" ", 2);
                try {
                    if (words[0].equals("esc")) {
                        screen.m_7379_();
                    } else if (words[0].equals("hover")) {
                        AbstractWidget widget = screen.m_6702_().get(Integer.parseInt(words[1]) - 1);
                        render(screen, widget.x + 1, widget.y + 1).tooltip.forEach(System.out::println);
                    } else {
                        AbstractWidget widget = screen.m_6702_().get(Integer.parseInt(words[0]) - 1);
                        if (widget instanceof EditBox box && words.length > 1) {
                            box.m_94144_(words[1]);
                        } else if (widget instanceof Button button) {
                            button.m_5691_();
                        }
                    }
                } catch (RuntimeException ex) {
                    System.out.println("Type a widget's number (with text for a text box), hover N, or esc.");
                }
                // Ticks the screen once per typed line, while Minecraft ticks twenty times a
                // second.
                minecraft.f_91080_.m_86600_();
            }
            for (ModConfig config : mod.configs) {
                config.spec.values.forEach((path, value) -> System.out.println(mod.modId + " " + path + " = " + value.get()));
            }
        }
    }

    private static GuiGraphics render(Screen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
