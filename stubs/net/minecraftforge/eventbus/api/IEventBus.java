// Stand-in for Forge 47: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object's @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener of its type or a supertype. */
    boolean post(Event event);
}
