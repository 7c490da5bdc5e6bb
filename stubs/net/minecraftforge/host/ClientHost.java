// Stand-in host (not part of Forge's API): the client dist's part of the launcher. It fires the client
// registration events Forge fires, then starts a client (Minecraft, a client level and a local player) beside
// the integrated server, joined through the stand-in network channel; the client's resource reload bakes the
// entity models and makes the entity renderers.
package net.minecraftforge.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ClientHost {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
    public Minecraft minecraft;
    public ClientLevel level;
    public LocalPlayer player;
    /** the local player as the integrated server sees it */
    public ServerPlayer serverPlayer;
    private Launcher host;

    static ClientHost setup(IEventBus modBus) {
        ClientHost client = new ClientHost();
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(client.layers));
        ClientTooltipComponentManager.init(modBus);
        return client;
    }

    /** Starts the client beside the host's integrated server, with a local player of that name in both levels. */
    public void start(Launcher host, String name) {
        this.host = host;
        minecraft = new Minecraft();
        minecraft.singleplayerServer = host.server;
        // the resource reload bakes the entity models from the registered layer definitions, then makes the
        // entity renderers from the registered providers
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        layers.forEach((layer, definition) -> roots.put(layer, definition.get()));
        minecraft.entityModels.setRoots(roots);
        minecraft.entityRenderDispatcher.m_6213_(minecraft.m_91098_());
        level = new ClientLevel(Level.f_46428_);
        minecraft.m_91156_(level);
        player = new LocalPlayer(level, name);
        minecraft.f_91074_ = player;
        level.m_7967_(player);
        serverPlayer = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(serverPlayer);
        SimpleChannel.connectLocalClient(serverPlayer);
        // a menu the server opens for the local player opens its screen on the client, as Forge's open-container
        // message does: the client's menu is built from the extra data, then its screen is shown
        NetworkHooks.setClientScreenOpener((sp, menu, id, title, extraData) -> openScreen(menu.m_6772_(), id, title, extraData));
    }

    private <T extends net.minecraft.world.inventory.AbstractContainerMenu> void openScreen(
            net.minecraft.world.inventory.MenuType<T> type, int id, net.minecraft.network.chat.Component title,
            net.minecraft.network.FriendlyByteBuf extraData) {
        MenuScreens.getScreenFactory(type, minecraft, id, title).ifPresent(factory -> {
            T menu = type.create(id, player.m_150109_(), extraData);
            player.f_36096_ = menu;
            minecraft.m_91152_(factory.m_96214_(menu, player.m_150109_(), title));
        });
    }

    /** One game tick of both sides: the integrated server's tick (with the local player's changed entity data sent
     * to the client), then the client's frame and tick. */
    public void tick() {
        host.server.m_5705_(() -> true);
        // the server's entity tracker sends the player's changed entity data to its client
        java.util.List<net.minecraft.network.syncher.SynchedEntityData.DataValue<?>> changed = serverPlayer.m_20088_().m_135378_();
        if (changed != null) player.m_20088_().m_135356_(changed);
        minecraft.m_91383_(true);
    }
}
