// Stand-in for Minecraft 1.20.1: a block with a value for each of its properties (one instance per combination).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Holds only what the mod reads, and neighborChanged does nothing here, where Minecraft passes the
 * call on to the block.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.state(changed);
    }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        // A property the state lacks gives null here, where Minecraft throws
        // IllegalArgumentException.
        return property.m_61709_().cast(values.get(property));
    }

    /** getProperties */
    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** canOcclude */
    public boolean m_60815_() {
        return block.occludes;
    }

    /** neighborChanged: no block reacts to its neighbours here. */
    public void m_60690_(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
