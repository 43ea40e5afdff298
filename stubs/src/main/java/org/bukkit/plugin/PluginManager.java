package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's plugin manager: enables and disables plug-ins and delivers events. */
public final class PluginManager {

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final Set<Plugin> enabled = new LinkedHashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void enablePlugin(final Plugin plugin) {
        if (enabled.add(plugin)) plugin.onEnable();
    }

    public void disablePlugin(final Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        System.out.println("[Server] Disabling " + plugin.getName());
        plugin.onDisable();
        // Only the plug-in's listeners are dropped and its scheduled tasks keep running, whereas
        // Bukkit also cancels its tasks.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /** Newest first, so a plug-in goes before those it needs. */
    public void disablePlugins() {
        final List<Plugin> newestFirst = new ArrayList<>(enabled);
        Collections.reverse(newestFirst);
        for (final Plugin plugin : newestFirst) disablePlugin(plugin);
    }

    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Handler(plugin, listener, method));
    }

    /** Each handler whose parameter fits the event gets it, unless it ignores cancelled ones and this is. */
    public void callEvent(final Event event) {
        for (final Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event instanceof Cancellable && ((Cancellable) event).isCancelled()
                    && handler.method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (final IllegalAccessException | InvocationTargetException e) {
                // A failing handler stops the event here, whereas Bukkit logs the error and goes
                // on to the next handler.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e);
            }
        }
    }
}
