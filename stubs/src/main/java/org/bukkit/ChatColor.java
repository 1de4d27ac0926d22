// Stand-in for the Bukkit server API: the chat colours used, each "§" and its colour character.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
