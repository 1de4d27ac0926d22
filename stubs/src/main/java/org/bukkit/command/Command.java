// Stand-in for the Bukkit server API: a command of a plug-in's plugin.yml.
package org.bukkit.command;

public class Command {
}
