// Stand-in for Minecraft 1.20.1: draws text only, keeping each line of the screen and the tooltip to print them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class GuiGraphics {
    private final Map<Integer, Map<Integer, String>> text = new TreeMap<>();
    public final List<String> tooltip = new ArrayList<>();

    /** drawCenteredString */
    public void m_280653_(Font font, Component message, int x, int y, int colour) {
        m_280488_(font, message.getString(), x - font.m_92895_(message.getString()) / 2, y, colour);
    }

    /** drawString */
    public void m_280488_(Font font, String message, int x, int y, int colour) {
        // Text at the same x and y replaces what was there; the real class draws both.
        text.computeIfAbsent(y, row -> new TreeMap<>()).put(x, message);
    }

    /** renderTooltip */
    public void m_280245_(Font font, List<? extends FormattedText> lines, int x, int y) {
        lines.forEach(line -> tooltip.add(line.getString()));
    }

    /** What was drawn, a line for each height, left to right. */
    public List<String> lines() {
        List<String> lines = new ArrayList<>();
        text.values().forEach(row -> lines.add(String.join("   ", row.values())));
        return lines;
    }
}
