// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: holds the server levels by dimension key (a
// ServerLevel adds itself when built) and runs the game's server tick. runServer (m_130011_) is the server
// thread's loop: one tick (tickServer) every 50 ms, waiting for the next tick time, until halt stops it.
// tickServer (m_5705_) is one tick: tickChildren (m_5703_) ticks each level between Forge's pre and post level
// tick hooks. The host and tests may call tickServer directly for one tick without waiting.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.Util;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private volatile boolean running = true;
    private long nextTickTime;
    private int tickCount;

    public MinecraftServer() {
    }

    /** Forge's access to the level map. */
    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() {
        return levels;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** runServer: ticks every tick interval until halted; a tick that runs late is followed at once. */
    protected void m_130011_() {
        nextTickTime = Util.m_137550_();
        while (running) {
            long tickInterval = 50L;
            nextTickTime += tickInterval;
            this.m_5705_(this::haveTime);
            long wait = nextTickTime - Util.m_137550_();
            if (wait > 0L) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    running = false;
                }
            } else {
                // A late tick restarts the schedule at once, so missed ticks are never made up;
                // the game catches up on delays under about two seconds.
                nextTickTime = Util.m_137550_();
            }
        }
    }

    private boolean haveTime() {
        return Util.m_137550_() < nextTickTime;
    }

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** execute (the game's BlockableEventLoop): runs the task on the server thread, before the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** tickServer: one server tick. */
    public void m_5705_(BooleanSupplier haveTime) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ++tickCount;
        this.m_5703_(haveTime);
    }

    /** tickChildren: ticks every level, each between Forge's pre and post level tick hooks. */
    public void m_5703_(BooleanSupplier haveTime) {
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            ForgeEventFactory.onPreLevelTick(level, haveTime);
            level.m_8793_(haveTime);
            ForgeEventFactory.onPostLevelTick(level, haveTime);
        }
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** halt: asks the server loop to stop; with wait, returns once the server thread has ended. */
    public void m_7570_(boolean waitForShutdown) {
        running = false;
        Thread thread = serverThread;
        if (waitForShutdown && thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private volatile Thread serverThread;

    /** Stand-in host API, what the game's spin does: runs runServer on a new "Server thread". */
    public Thread startServerThread() {
        serverThread = new Thread(this::m_130011_, "Server thread");
        serverThread.start();
        return serverThread;
    }
}
