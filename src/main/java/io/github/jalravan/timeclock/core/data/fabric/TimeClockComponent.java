/*
 * Registers one world-level Cardinal Components component under the id "time_component", keyed by
 * TIME_COMPONENT. The factory builds a TimeDataImpl for each world from that world.
 */
package io.github.jalravan.timeclock.core.data.fabric;

import io.github.jalravan.timeclock.TimeClock;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistryV3;
import org.ladysnake.cca.api.v3.world.WorldComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.world.WorldComponentInitializer;

public class TimeClockComponent implements WorldComponentInitializer {

    public static final ComponentKey<TimeDataImpl> TIME_COMPONENT = ComponentRegistryV3.INSTANCE.getOrCreate(
            TimeClock.id("time_component"),
            TimeDataImpl.class
    );

    @Override
    public void registerWorldComponentFactories(WorldComponentFactoryRegistry registry) {
        // TimeDataImpl::new fits the factory because its only constructor argument is the world.
        registry.register(TIME_COMPONENT, TimeDataImpl::new);
    }

}
