// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.common;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
    private static final Set<Class<?>> REGISTERED = new HashSet<>();

    private NeoForge() {}

    /**
     * The loader's part at client start: loads (initialises) each @EventBusSubscriber class made for
     * the client and registers its static @SubscribeEvent methods on EVENT_BUS, then posts
     * RegisterGuiLayersEvent, whose layers go into the HUD.
     */
    public static void startClient(Class<?>... subscribers) {
        for (Class<?> type : subscribers) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT) || !REGISTERED.add(type)) {
                continue;
            }
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            EVENT_BUS.register(type);
        }
        EVENT_BUS.post(new RegisterGuiLayersEvent());
    }
}
