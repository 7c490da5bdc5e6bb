/*
 * Fires an entity pause event through the platform layer. fireEntityPauseEvent forwards the entity
 * to the Forge EventPlatformImpl and returns its PauseEventResult unchanged.
 */
package io.github.jalravan.timeclock.core.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.jalravan.timeclock.core.event.PauseEventResult;
import io.github.jalravan.timeclock.core.platform.forge.EventPlatformImpl;

import net.minecraft.world.entity.Entity;

public class EventPlatform {

	@ExpectPlatform
	public static PauseEventResult fireEntityPauseEvent(Entity entity) {
		return EventPlatformImpl.fireEntityPauseEvent(entity);
	}
}
