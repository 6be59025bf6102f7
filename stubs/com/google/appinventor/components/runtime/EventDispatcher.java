// Stand-in for App Inventor, which no registry serves here: only what the Snackbar extension uses.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Hands a component's event to the handler that the app registered for it (its event block). */
public final class EventDispatcher {
    private static final Map<List<Object>, Consumer<Object[]>> handlers = new HashMap<>();

    /**
     * Not in App Inventor, which routes events to the registered screen; here each component and
     * event name maps to a lambda.
     */
    public static void registerEventHandler(Component component, String eventName, Consumer<Object[]> handler) {
        handlers.put(List.of(component, eventName), handler);
    }

    /** Returns whether a handler ran: false where the app has no block for this event. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        Consumer<Object[]> handler = handlers.get(List.of(component, eventName));
        if (handler == null) {
            return false;
        }
        handler.accept(args);
        return true;
    }
}
