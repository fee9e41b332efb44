package journeymap.api.v2.common.event.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.common.Journeymap;

/**
 * An API event that plugins subscribe to by mod id; a handler that throws is logged and the rest
 * still run.
 */
public class Event<T> {
    private final List<Subscription<T>> subscriptions = new ArrayList<>();

    /**
     * Handlers run in subscribe order; subscribing the same handler twice makes it run twice.
     */
    public void subscribe(String modId, Consumer<T> handler) {
        subscriptions.add(new Subscription<>(modId, handler));
    }

    public void fire(T event) {
        // Walks a snapshot, so a handler subscribed during a fire is first called on the next
        // fire.
        for (Subscription<T> subscription : List.copyOf(subscriptions)) {
            // Catches Exception only; an Error still ends the fire and skips the handlers after
            // it.
            try {
                subscription.handler().accept(event);
            } catch (Exception e) {
                Journeymap.getLogger().error("Event handler of {} failed", subscription.modId(), e);
            }
        }
    }

    private record Subscription<T>(String modId, Consumer<T> handler) {
    }
}
