// Stand-in host (not part of Forge's API): the launcher that does Forge's part for the mod and no more.
// It reads META-INF/mods.toml, builds the mod bus, constructs the @Mod class, registers the
// @Mod.EventBusSubscriber classes, fires the registry, attribute, capability, setup and command events, then runs a
// server with one level whose console reads commands from standard input until it ends.
package net.minecraftforge.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Launcher {
    private static final Logger LOGGER = LogManager.getLogger("host");

    public final Dist dist;
    public final IEventBus modBus;
    public final List<Object> mods = new ArrayList<>();
    public MinecraftServer server;
    public ServerLevel level;
    public CommandDispatcher<CommandSourceStack> dispatcher;
    /** the client's part, on the client dist only */
    public ClientHost client;

    private Launcher(Dist dist, IEventBus modBus) {
        this.dist = dist;
        this.modBus = modBus;
    }

    public static void main(String[] args) throws Exception {
        Dist dist = List.of(args).contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Launcher host = boot(dist);
        host.startServer();
        if (dist == Dist.CLIENT) {
            host.client.start(host, "Player");
            Thread console = new Thread(() -> host.console(), "Console");
            console.setDaemon(true);
            console.start();
            // the client's game loop, with the integrated server ticking on the same thread
            while (console.isAlive()) {
                host.client.tick();
                Thread.sleep(50L);
            }
            // the commands read before the end of input still run
            host.client.tick();
        } else {
            Thread serverThread = host.server.startServerThread();
            host.console();
            // the commands read before the end of input still run, then the server stops
            host.server.execute(() -> host.server.m_7570_(false));
            serverThread.join();
        }
    }

    /** Loads the mod as Forge does: construct, subscribe, registries, attributes, capabilities, common setup. */
    public static Launcher boot(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = Launcher.class.getClassLoader();
        ModScanner scan = ModScanner.scan(loader);
        Launcher host = new Launcher(dist, new EventBus());
        FMLJavaModLoadingContext.setModEventBus(host.modBus);
        for (ModScanner.Found found : scan.classes) {
            if (!found.subscriber() && scan.modIds.contains(found.modId())) {
                LOGGER.info("Constructing mod {} ({})", found.modId(), found.className());
                host.mods.add(Class.forName(found.className(), true, loader).getDeclaredConstructor().newInstance());
            }
        }
        for (ModScanner.Found found : scan.classes) {
            if (found.subscriber() && (found.dists().isEmpty() || found.dists().contains(dist.name()))) {
                (found.modBus() ? host.modBus : MinecraftForge.EVENT_BUS).register(Class.forName(found.className(), true, loader));
            }
        }
        for (var key : RegistryManager.registryKeys()) {
            host.modBus.post(new RegisterEvent(key));
            @SuppressWarnings({"unchecked", "rawtypes"})
            Set<ResourceLocation> keys = RegistryManager.registry((ResourceKey) key).keySet();
            List<String> ids = keys.stream()
                    .filter(id -> scan.modIds.contains(id.m_135827_())).map(Object::toString).sorted().toList();
            if (!ids.isEmpty()) LOGGER.info("Registered in {}: {}", key, ids);
        }
        host.modBus.post(new EntityAttributeModificationEvent(DefaultAttributes.types(), DefaultAttributes::add));
        host.modBus.post(new RegisterCapabilitiesEvent());
        host.modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) host.client = ClientHost.setup(host.modBus);
        LOGGER.info("Loaded mods {}", scan.modIds);
        return host;
    }

    /** Starts the server with its one level and registers the commands on it. */
    public void startServer() {
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        level = new ServerLevel(server, Level.f_46428_);
        dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        LOGGER.info("Server started with level {}", level.m_46472_());
    }

    /** A dedicated server's console: each line of standard input is a command, until input ends. */
    public void console() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String command = line.strip();
                if (command.isEmpty()) continue;
                if (command.equals("stop")) break;
                // commands run on the server thread, between ticks
                server.execute(() -> runCommand(command.startsWith("/") ? command.substring(1) : command));
            }
        } catch (java.io.IOException e) {
            LOGGER.error("Console input failed", e);
        }
        LOGGER.info("Stopping the server");
    }

    /** The server console's source: permission level 4, messages to the log. */
    public CommandSourceStack consoleSource() {
        return new CommandSourceStack("Server", 4, level, Vec3.f_82478_, null,
                message -> LOGGER.info(message.getString()), message -> LOGGER.error(message.getString()));
    }

    public int runCommand(String command) {
        return runCommand(consoleSource(), command);
    }

    /** Runs a command as the server does for any source (console or player): a refused command's error goes to it. */
    public int runCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}
