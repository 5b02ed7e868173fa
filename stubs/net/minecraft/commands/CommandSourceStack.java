// Stand-in for Minecraft 1.20.1: who runs a command, with a permission level; feedback goes to its output.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(ServerPlayer player, int permissionLevel, Consumer<String> output) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        // Passes the text plainly, whereas Minecraft styles failures red.
        output.accept(message.getString());
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Ignores broadcastToOps, whereas Minecraft also tells operators when it is true.
        output.accept(message.get().getString());
    }
}
