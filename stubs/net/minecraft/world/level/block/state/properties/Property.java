// Stand-in for Minecraft 1.20.1: a block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Minecraft's Property is abstract, but here create builds one directly from any list of values.
 */
public class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    @SafeVarargs
    protected Property(String name, Class<T> valueClass, T... values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = Arrays.asList(values);
    }

    /** getName */
    public String m_61708_() {
        return name;
    }

    /** getValueClass */
    public Class<T> m_61709_() {
        return valueClass;
    }

    /** getPossibleValues; the first is the default */
    public Collection<T> m_6908_() {
        return values;
    }

    @SafeVarargs
    public static <T extends Comparable<T>> Property<T> create(String name, Class<T> valueClass, T... values) {
        return new Property<>(name, valueClass, values);
    }
}
