// Stand-in for Minecraft 1.20.1: a text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    /** setValue, cut to the maximum length */
    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** tick: the cursor blinks; nothing to do here. */
    public void m_94120_() {
    }

    @Override
    public String text() {
        return value;
    }
}
