// Stand-in for Minecraft 1.20.1: chat and screen text, literal or translated through Language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * toString gives the displayed text in this stub, unlike Minecraft, whose components describe
 * their contents and style.
 */
public class Component implements FormattedText {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** empty */
    public static Component m_237119_() {
        return m_237113_("");
    }

    @Override
    public String getString() {
        return translatable ? Language.get(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
