// Stand-in for the Bukkit/Spigot server that hosts the plug-in, not the real one: it loads the
// plug-in named by plugin.yml, takes console lines and prints what players and the console receive.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private static final Pattern PLAYER_COMMAND = Pattern.compile("(\\S+): /(.*)");

    private final String version;
    private final File folder;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long currentTick;
    private int taskCount;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println("console <- message " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** version is v1_10_R1 or v1_11_R1: the internals that the players of this server run on. */
    public StandInServer(String version, File folder, PrintStream out) {
        this.version = version;
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? args[0] : "v1_11_R1", new File("."),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line.trim());
        }
    }

    /** Loads the plug-in that plugin.yml on the classpath names, and enables it. */
    @SuppressWarnings("unchecked")
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String name : declared == null ? new ArrayList<String>() : declared.keySet()) {
            Map<String, Object> command = (Map<String, Object>) declared.get(name);
            Object usage = command == null ? null : command.get("usage");
            commands.put(name.toLowerCase(), new PluginCommand(usage == null ? "/" + name : (String) usage));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    /** Handles one console line: op NAME, kill NAME, NAME: /LABEL ARGS, or LABEL ARGS. */
    public void console(String line) {
        String[] words = line.split(" +");
        Matcher typed = PLAYER_COMMAND.matcher(line);
        if (words.length == 2 && words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words.length == 2 && words[0].equals("kill")) {
            die(words[1]);
            // Unlike a real server's kill, this also advances ticks until no scheduled task
            // remains, so delayed work shows up before console returns.
            while (!tasks.isEmpty()) {
                tick();
            }
        } else if (typed.matches()) {
            dispatch(player(typed.group(1)), typed.group(2));
        } else {
            dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // An unknown label prints one line to the output here, instead of sending a message to
            // the sender as a Bukkit server does.
            out.println("Unknown line: " + commandLine);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The player of that name, joined now if this is the first time it is named. */
    public StandInPlayer player(String name) {
        return players.computeIfAbsent(name, key -> {
            try {
                return (StandInPlayer) Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer")
                        .getConstructor(String.class, PrintStream.class).newInstance(key, out);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No internals for " + version, e);
            }
        });
    }

    public void die(String name) {
        PlayerDeathEvent event = new PlayerDeathEvent(player(name));
        handlers.forEach(handler -> handler.accept(event));
    }

    /** Advances the server by one tick and runs the tasks due by then. */
    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.firstKey() <= currentTick) {
            tasks.pollFirstEntry().getValue().forEach(Runnable::run);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here, and handlers run in the order they were registered.
        // Bukkit also picks up a listener's non-public handler methods and orders handlers by
        // priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
        return ++taskCount;
    }
}
