/*
 * Registers a server command that takes one word argument, looks it up in BelvoNo.schematicByName
 * and places that schematic with its origin at the block the invoking player stands in. register
 * wires the suggestions and the handler into the dispatcher. execute does the lookup, placement,
 * feedback and logging, and returns 1 on success and 0 on any failure.
 */
package belvono;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * /place — OP-only debug command that places a named structure at the
 * player's current position. Tab completion pulls from {@link BelvoNo#SCHEMATIC_NAMES}.
 */
public class CommandPlace {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("place").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(BelvoNo.SCHEMATIC_NAMES, builder))
                    .executes(ctx -> execute(ctx.getSource(),
                        StringArgumentType.getString(ctx, "name")))));
    }

    private static int execute(CommandSourceStack source, String requested) {
        // The typed name is lowercased before lookup, so "Castle" and "castle" reach the same
        // entry, and only keys stored in lowercase can ever match.
        MCEditSchematic schem = BelvoNo.schematicByName.get(requested.toLowerCase());
        if (schem == null) {
            source.m_81352_(Component.m_237113_(
                ChatFormatting.RED + "Unknown schematic '" + requested + "'. Use tab to complete a name."));
            return 0;
        }
        try {
            ServerPlayer player = source.m_81375_();
            Level world = player.m_9236_();
            // Math.floor before the cast maps a negative position to the block that contains it: x
            // = -3.7 gives -4, while a plain (int) cast would give -3.
            int x = (int) Math.floor(player.m_20185_());
            int y = (int) Math.floor(player.m_20186_());
            int z = (int) Math.floor(player.m_20189_());
            schem.placeInWorld(world, x, y, z, new Random(), null);
            source.m_288197_(() -> Component.m_237113_(
                ChatFormatting.GREEN + "Placed " + schem.name + " ("
                    + schem.width + "x" + schem.height + "x" + schem.length
                    + ") at " + x + ", " + y + ", " + z), true);
            BelvoNo.LOGGER.info("Debug-placed schematic {} at {}, {}, {}.", schem.name, x, y, z);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(
                ChatFormatting.RED + "Failed to place schematic: " + e.getMessage()));
            return 0;
        }
    }
}
