// Stand-in for Forge's IEventBus: collects static @SubscribeEvent methods and hands dispatch to the
// served NeoForged bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import net.neoforged.bus.api.BusBuilder;

public class IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
    private final Set<Class<?>> registered = new HashSet<>();

    @SuppressWarnings("unchecked")
    public void register(Class<?> target) {
        if (!registered.add(target)) return;
        for (Method method : target.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                bus.addListener((Class<Event>) method.getParameterTypes()[0], event -> invoke(method, event));
            }
        }
    }

    /**
     * Returns the posted event, whereas Forge's post returns a boolean telling whether the event
     * was cancelled.
     */
    public <T extends Event> T post(T event) {
        return bus.post(event);
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
