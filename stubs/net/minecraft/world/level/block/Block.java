// Stand-in for Minecraft 1.20.1: a block type with its properties; keeps one BlockState per combination of values.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    public final boolean occludes;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block() {
        this(true);
    }

    public Block(boolean occludes, Property<?>... properties) {
        this.occludes = occludes;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            // Each property starts at its first listed value, where Minecraft blocks set their
            // default state themselves.
            values.put(property, property.m_6908_().iterator().next());
        }
        this.defaultState = state(values);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    public BlockState state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new BlockState(this, v));
    }

    /**
     * Gives the bare registry name in this stub, unlike Minecraft's Block{name} form.
     */
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
