// Stand-in for Minecraft 1.20.1: a font of 6 pixels a character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** split: the text in lines of at most maxWidth, broken between words */
    public List<FormattedText> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedText> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            // A word wider than maxWidth stays whole here; the real font breaks it.
            if (!line.isEmpty() && m_92895_(line + " " + word) > maxWidth) {
                lines.add(Component.m_237113_(line));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(Component.m_237113_(line));
        return lines;
    }
}
