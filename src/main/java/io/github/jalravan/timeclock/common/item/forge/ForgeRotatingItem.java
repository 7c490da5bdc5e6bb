package io.github.jalravan.timeclock.common.item.forge;

import io.github.jalravan.timeclock.client.renderer.model.RotatingItemRenderer;
import io.github.jalravan.timeclock.common.item.RotatingItem;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Forge variant of RotatingItem that draws itself with RotatingItemRenderer.
 */
public class ForgeRotatingItem extends RotatingItem {

    public ForgeRotatingItem(Properties properties) {
        super(properties);
    }

    /**
     * The extension object handed to Forge holds the renderer, so every stack of this item draws
     * through one shared RotatingItemRenderer, built at the first request for it.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private RotatingItemRenderer renderer;

            /**
             * The renderer is built on first use rather than here, since this runs while items
             * are still being registered and the renderer reads the item registry and the client.
             */
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Null only before the first call; every later call returns that same instance.
                if (renderer == null) {
                    renderer = new RotatingItemRenderer();
                }
                return renderer;
            }
        });
    }
}
