// Stand-in for Forge's event bus: calls the registered handlers of each posted event.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Handler(Object target, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Registers every public @SubscribeEvent method of the object that takes one parameter.
     */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(target, method));
            }
        }
    }

    /**
     * Calls each handler whose parameter type the event is, in the order they were registered.
     */
    public void post(Object event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.target(), event);
                } catch (ReflectiveOperationException e) {
                    // Forge rethrows the handler's own exception; here it arrives wrapped.
                    throw new IllegalStateException("Handler " + handler.method() + " failed", e.getCause());
                }
            }
        }
    }
}
