// Stand-in for the Minecraft 1.20.1 dedicated server with Forge 47: loads the mods, makes the overworld (world folder
// run/world), loads the chunks around spawn, then runs each console line as a command of an operator standing at
// spawn. A line ending in a Tab prints its completions; "stop" or the end of input saves the world and exits.
// Arguments: [seed]
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        // The seed comes from the first argument here; the real dedicated server reads it from
        // server.properties.
        long seed = args.length > 0 ? Long.parseLong(args[0]) : new Random().nextLong();
        ModLoader.loadMods(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(Paths.get("run", "world"));
        ServerLevel level = new ServerLevel(server, Level.f_46428_, seed);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        System.out.println("Preparing spawn area, seed " + seed);
        for (int x = -11; x <= 11; x++) {
            for (int z = -11; z <= 11; z++) {
                level.m_6325_(x, z);
            }
        }
        server.tickUntilIdle();
        ServerPlayer player = new ServerPlayer(level, 0.5, level.m_6325_(0, 0).m_5885_(Heightmap.Types.WORLD_SURFACE, 0, 0) + 1, 0.5);
        level.m_6907_().add(player);
        CommandSourceStack source = new CommandSourceStack(player, 4, Main::print);
        System.out.println("Done. An operator stands at 0, " + (int) player.m_20186_() + ", 0; type a command, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String command = line.startsWith("/") ? line.substring(1) : line;
            try {
                if (command.endsWith("\t")) {
                    System.out.println(String.join("  ", dispatcher.complete(command.substring(0, command.length() - 1), source)));
                } else if (!command.isBlank()) {
                    dispatcher.execute(command, source);
                }
            } catch (CommandSyntaxException ex) {
                print(ex.getMessage());
            }
            server.tickUntilIdle();
        }
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(level));
        server.halt();
        System.out.println("Stopped.");
    }

    /** Prints command feedback, its colour codes turned into the terminal's. */
    private static void print(String message) {
        System.out.println(message.replace("\u00a7c", "\u001b[31m").replace("\u00a7a", "\u001b[32m") + "\u001b[0m");
    }
}
