// Stand-in for the Bukkit server API: whoever runs a command, the console or a Player.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
    private final String name;
    public boolean op;
    public final Set<String> permissions = new HashSet<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    /** Prints the message on the server's console, without its colour codes. */
    public void sendMessage(String message) {
        System.out.println(message.replaceAll("\u00a7.", ""));
    }
}
