// Stand-in for the Bukkit server API: a class whose @EventHandler methods get the events of their parameter type.
package org.bukkit.event;

public interface Listener {
}
