// Stand-in for Forge 47: a config a mod registered.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public final Type type;
    public final ForgeConfigSpec spec;

    public ModConfig(Type type, ForgeConfigSpec spec) {
        this.type = type;
        this.spec = spec;
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
