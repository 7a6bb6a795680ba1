// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Hands each event to every handler of its class, by priority, then in the order they were registered. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    /** Registers the listener's @EventHandler methods, by name within one listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored; Bukkit throws when registering for a plugin that is not
        // enabled.
        Method[] methods = listener.getClass().getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
                m.setAccessible(true);
                handlers.add(new Object[] {listener, m});
            }
        }
        handlers.sort(Comparator.comparing(h -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
    }

    /** A handler that throws is printed with its stack trace, and the others still run. */
    public void callEvent(Event event) {
        for (Object[] h : new ArrayList<Object[]>(handlers)) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0] != event.getClass() || (m.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled())) {
                continue;
            }
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ":");
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
