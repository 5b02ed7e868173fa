/*
 * Drives the place command through a dispatcher filled by posting the Forge command-registration
 * event. The command is sent as a player source whose replies land in a shared feedback list, and
 * the tests check the reply, the blocks written, the permission gate and name completion. One test
 * also registers armour items and reruns the mod's common setup to read the loot groups it prints.
 * Each test starts from Host.reset and a fresh seed-1 world in a temporary folder.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandPlaceTest {
    @TempDir
    Path folder;
    /**
     * Every message sent to a player source in a test is appended here in order, so an assertion
     * on it sees the whole reply.
     */
    private final List<String> feedback = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private ServerLevel level;

    @BeforeEach
    void registerCommands() {
        Host.reset();
        // Commands are registered into this test's own dispatcher, so the place command exists
        // here only through the mod's listener for this event.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        level = Host.world(folder, 1);
    }

    private CommandSourceStack player(int permissionLevel) {
        // The player stands at (10.7, -60, -3.2), and the command works on the block that contains
        // it, (10, -60, -4), because -3.2 rounds down to -4.
        return new CommandSourceStack(new ServerPlayer(level, 10.7, -60, -3.2), permissionLevel, feedback::add);
    }

    @Test
    void placeBuildsTheNamedSchematicAtThePlayersBlock() throws CommandSyntaxException {
        assertEquals(1, commands.execute("place stampy", player(4)));
        // §a starts green text. Oak planks land on the player's block, and the black wool and
        // chest sit at offsets (3, 1, 1) and (3, 2, 1) from it, so the schematic's origin is the
        // player's block.
        assertEquals(List.of("\u00a7aPlaced Stampy (5x7x5) at 10, -60, -4"), feedback);
        assertEquals(Host.block("oak_planks"), Host.blockAt(level, 10, -60, -4));
        assertEquals(Host.block("black_wool"), Host.blockAt(level, 13, -59, -3));
        assertEquals(Host.block("chest"), Host.blockAt(level, 13, -58, -3));
    }

    @Test
    void anUnknownNameGetsARedReply() throws CommandSyntaxException {
        assertEquals(0, commands.execute("place nobody", player(4)));
        assertEquals(List.of("\u00a7cUnknown schematic 'nobody'. Use tab to complete a name."), feedback);
    }

    @Test
    void onlyOperatorsCanPlace() {
        assertThrows(CommandSyntaxException.class, () -> commands.execute("place stampy", player(1)));
        // The grass just under the player's block is still there, so the refused command placed
        // nothing.
        assertEquals(Host.block("grass_block"), Host.blockAt(level, 10, -61, -4));
        assertTrue(feedback.isEmpty());
    }

    @Test
    void namesCompleteByTheirStart() throws CommandSyntaxException {
        // Matching ignores case, and the names come in the order the schematics load, not in
        // alphabetical order.
        assertEquals(List.of("Stampy", "SSundee", "SkyDoesMinecraft"), commands.complete("place s", player(4)));
    }

    @Test
    void setupPrintsALootGroupForEachCompleteSusArmourSet() {
        register("ironman_helmet", EquipmentSlot.HEAD);
        register("ironman_chest", EquipmentSlot.CHEST);
        register("ironman_legs", EquipmentSlot.LEGS);
        register("ironman_boots", EquipmentSlot.FEET);
        register("batman_helmet", EquipmentSlot.HEAD);
        register("batman_boots", EquipmentSlot.FEET);
        String printed = String.join("\n", Host.setup());
        // The two batman pieces cover only head and feet, so no group is printed for them. The
        // ironman group lists its four items from head to feet.
        assertTrue(printed.contains("/========== Superheroes ==========\n/ironman_\n"
                + "group(ID=sus:ironman_helmet;ID=sus:ironman_chest;ID=sus:ironman_legs;ID=sus:ironman_boots)@luck=0"));
        assertFalse(printed.contains("batman"));
    }

    private static void register(String name, EquipmentSlot slot) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("sus", name), new ArmorItem(slot));
    }
}
