/*
 * Sets up the mod. The constructor wires up config, event listeners and a client config screen.
 * The common-setup callback then loads each named schematic from the jar into two shared static
 * collections and prints a report of armor sets. Other classes read schematics and
 * schematicByName, which are filled only during setup, so anything that reads them earlier finds
 * them empty. Command registration is passed to CommandPlace each time the Forge bus fires
 * RegisterCommandsEvent.
 */
package belvono;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BelvoNo.MODID)
public class BelvoNo {
    public static final String MODID = "belvono";
    public static final String NAME = "Youtuber Structures";
    public static final String VERSION = "1.20.1-1.0.0";

    /**
     * Filled in SCHEMATIC_NAMES order, but names that fail to load are skipped, so an index here
     * need not match the index in SCHEMATIC_NAMES.
     */
    public static List<MCEditSchematic> schematics = new ArrayList<>();
    /**
     * Keyed by the lower-cased name, so "DanTDM" is stored under "dantdm". Callers must lower-case
     * their lookup key as well.
     */
    public static Map<String, MCEditSchematic> schematicByName = new HashMap<>();

    /**
     * Each name maps to the classpath resource /assets/belvono/<name>.schematic, which setup
     * reads.
     */
    public static final String[] SCHEMATIC_NAMES = {"DanTDM", "Stampy", "SSundee", "SkyDoesMinecraft", "PopularMMOs", "TinyTurtle", "LittleLizard", "TheAtlanticCraft"};

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public static BiMap<Integer, String> mapping1 = HashBiMap.create();
    public static BiMap<Integer, String> mapping2 = HashBiMap.create();
    public static BiMap<Integer, String> mapping3 = HashBiMap.create();
    public static ArrayList<Map.Entry<Integer, String>> mapping4 = new ArrayList<>();

    public BelvoNo() {
        // The COMMON config is registered here in the constructor, before any setup event fires.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, YoutuberConfig.SPEC);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // setup listens on the mod event bus. This instance and the event handler below listen on
        // the Forge bus for game events such as command registration and level load and save.
        modBus.addListener(this::setup);

        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new YoutuberEventHandler());

        // The config screen factory is registered only on the client distribution, because
        // YoutuberConfigScreen extends the client Screen class.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new YoutuberConfigScreen(parent)));
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
        for (int i = 0; i < SCHEMATIC_NAMES.length; i++) {
            String name = SCHEMATIC_NAMES[i];
            // A null stream means the resource is absent. The loop logs it and moves on, so one
            // missing file does not stop the others from loading.
            InputStream stream = getClass().getResourceAsStream("/assets/belvono/" + name + ".schematic");
            if (stream == null) {
                LOGGER.error("Missing schematic asset: /assets/belvono/{}.schematic", name);
                continue;
            }
            try {
                MCEditSchematic schematic = new MCEditSchematic(stream, name);
                // A schematic with any dimension at or below zero is dropped instead of stored.
                if (schematic.width <= 0 || schematic.length <= 0 || schematic.height <= 0) {
                    LOGGER.error("Failed to load schematic {}: invalid dimensions.", name);
                    continue;
                }
                schematics.add(schematic);
                schematicByName.put(name.toLowerCase(), schematic);
                LOGGER.info("Loaded YouTuber schematic {} ({}x{}x{}).", name, schematic.width, schematic.height, schematic.length);
            } catch (Exception ex) {
                LOGGER.error("Failed to load schematic {}.", name, ex);
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (schematics.isEmpty()) {
            LOGGER.error("No YouTuber schematics loaded. Structures will not generate.");
        }

        // modsRequired is a static on MCEditSchematic, so this logs whatever the constructors
        // gathered across all schematics loaded above.
        LOGGER.info("YouTuber Structures mods referenced by schematics: {}", MCEditSchematic.modsRequired);
        dumpSuperheroes();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandPlace.register(event.getDispatcher());
    }

    // Prints loot group lines for every complete armor set in the "sus" namespace
    private void dumpSuperheroes() {
        // Maps a set name to its parts: each part key (helmet, chest, legs or boots) maps to the
        // full registry id.
        Map<String, Map<String, String>> list = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(item);
            if (registryName == null) {
                continue;
            }
            String name = registryName.toString();
            // Only armor items whose id contains "sus:" are grouped. Every other item is ignored.
            if (name.toLowerCase().contains("sus:") && item instanceof ArmorItem) {
                name = name.replace("sus:", "");
                String part = "";
                ArmorItem armor = (ArmorItem) item;
                EquipmentSlot slot = armor.m_40402_();
                // The name substring is tested before the slot, and the branches are tried in
                // order, so an id containing "helm" counts as a helmet whatever its slot. For
                // "sus:batman_helmet" the name becomes "batman_" with part "helmet". For
                // "sus:batman_chest" it becomes "batman_" with part "chest", so both land in the
                // same set.
                if (name.contains("helm") || slot == EquipmentSlot.HEAD) {
                    name = name.replace("helmet", "").replace("helm", "");
                    part = "helmet";
                } else if (name.contains("chest") || slot == EquipmentSlot.CHEST) {
                    name = name.replace("chest", "");
                    part = "chest";
                } else if (name.contains("legs") || slot == EquipmentSlot.LEGS) {
                    name = name.replace("legs", "");
                    part = "legs";
                } else if (name.contains("boots") || slot == EquipmentSlot.FEET) {
                    name = name.replace("boots", "");
                    part = "boots";
                }
                // When no branch matches, part stays "" and the id is stored under that key, which
                // never passes the four-part check below.
                if (!list.containsKey(name)) {
                    list.put(name, new HashMap<String, String>());
                }
                list.get(name).put(part, registryName.toString());
            }
        }
        Iterator<Map.Entry<String, Map<String, String>>> it = list.entrySet().iterator();
        String output = "\n/========== Superheroes ==========\n";
        while (it.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = it.next();
            // Only sets holding all four parts are printed. Each one prints as a line "/batman_"
            // followed by "group(" and the four ids joined by ";", ending in "@luck=0".
            if (entry.getValue().containsKey("helmet") && entry.getValue().containsKey("chest") && entry.getValue().containsKey("legs") && entry.getValue().containsKey("boots")) {
                Map<String, String> val = entry.getValue();
                output = output + "/" + entry.getKey() + "\n";
                output = output + "group(";
                output = output + "ID=" + val.get("helmet") + ";";
                output = output + "ID=" + val.get("chest") + ";";
                output = output + "ID=" + val.get("legs") + ";";
                output = output + "ID=" + val.get("boots") + ")@luck=0";
                output = output + "\n";
            }
        }
        // The report goes to standard output, not to LOGGER.
        System.out.println(output);
    }
}
