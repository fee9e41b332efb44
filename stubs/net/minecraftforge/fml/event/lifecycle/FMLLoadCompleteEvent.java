// Stand-in for the host (Forge): a lifecycle event on a mod's bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
    public static EventBus<FMLLoadCompleteEvent> getBus(BusGroup modBusGroup) {
        return modBusGroup.bus(FMLLoadCompleteEvent.class);
    }
}
