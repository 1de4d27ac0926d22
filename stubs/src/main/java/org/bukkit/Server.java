/*
 * Stand-in for the Bukkit server: no game, only the host's part that a plug-in sees. Started in a server
 * folder, it loads plugins/*.jar, then runs 20 ticks a second and, between them, the console lines:
 * join NAME, op NAME, perm NAME NODE, kill NAME, as NAME COMMAND ARGS..., look NAME, stop;
 * any other line is a command of the console.
 */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {
    private final File folder;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE");
    private long ticks;

    public Server(File folder) {
        this.folder = folder;
        console.op = true;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
            server.load(jar);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) lines.add(in.nextLine());
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) return;
                try {
                    server.line(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            Thread.sleep(50);
        }
    }

    /** Loads a plug-in from its jar (or classes folder) as plugin.yml says, and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        ((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, command) -> {
            commands.put(name, plugin);
            command.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, plugin));
        });
        plugin.onEnable();
    }

    /** Runs one console line. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> {
                Player player = player(words[1]);
                online.put(words[1].toLowerCase(), player);
                fire(new PlayerJoinEvent(player));
            }
            case "op" -> player(words[1]).op = true;
            case "perm" -> player(words[1]).permissions.add(words[2]);
            case "kill" -> {
                Player player = player(words[1]);
                player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
                fire(new PlayerRespawnEvent(player));
            }
            case "as" -> command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "look" -> System.out.println(words[1] + " " + player(words[1]).getActivePotionEffects());
            default -> command(console, words);
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    private void command(CommandSender sender, String[] words) {
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) sender.sendMessage("Unknown command: " + words[0]);
        else plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Hands the event to each @EventHandler method that takes its type. */
    private void fire(Object event) {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        ticks++;
        List<Runnable> due = new ArrayList<>();
        tasks.entrySet().removeIf(task -> task.getValue() <= ticks && due.add(task.getKey()));
        due.forEach(Runnable::run);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored here, while Bukkit registers the handlers under that
        // plugin.
        listeners.add(listener);
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        // Returns no task id, unlike Bukkit; scheduling the same Runnable again replaces its
        // earlier due tick here, while Bukkit schedules a separate task each time.
        tasks.put(task, ticks + delay);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /** The online player whose name starts with NAME, the shortest such name first. */
    public Player getPlayer(String name) {
        return online.keySet().stream().filter(key -> key.startsWith(name.toLowerCase()))
                .min(Comparator.comparingInt(String::length)).map(online::get).orElse(null);
    }

    public Player getPlayerExact(String name) {
        return online.get(name.toLowerCase());
    }

    public String getServerName() {
        return "Stand-in Server";
    }

    public int getPort() {
        // Fixed here, unlike Bukkit, which returns the port the server is configured to listen on.
        return 25565;
    }

    /**
     * Fixed text here, where Bukkit returns the configured message of the day.
     */
    public String getMotd() {
        return "A Minecraft Server";
    }

    public String getVersion() {
        return "stand-in";
    }
}
