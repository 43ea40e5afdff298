package standin;

import dev.zenlenix.api.ZenleNixAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.CitizensPlugin;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit server that hosts the plug-in: it makes world "world", enables the
 * Citizens stand-in, then the plug-in that plugin.yml names, loads scripts and reads console
 * lines. What players would see is printed as plain text.
 *
 * <p>{@code java -cp <stubs jar>:<plug-in jar> standin.StandInServer [--without-citizens] [script files]}
 */
public final class StandInServer {

    private static final Pattern CLICK = Pattern.compile("(?i)(left )?click (\\d+) (\\S+)");

    private int console;

    public StandInServer(final boolean citizens) throws IOException, ReflectiveOperationException {
        Bukkit.reset();
        Bukkit.createWorld("world");
        if (citizens) enable(new CitizensPlugin(), "Citizens");
        // plugin.yml's plain "key: value" lines read as properties.
        final Properties description = new Properties();
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description.load(in);
        }
        final JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        enable(plugin, description.getProperty("name"));
    }

    private static void enable(final JavaPlugin plugin, final String name) {
        plugin.init(name);
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    public void load(final Path script) throws IOException {
        ZenleNixAPI.load(script.getFileName().toString(), 1, Files.readAllLines(script));
    }

    /** One console line: join, click, left click, wait or stop, else a ZenleNix line. False after stop. */
    public boolean line(final String text) {
        console++;
        final String[] words = text.trim().split("\\s+");
        final Matcher click = CLICK.matcher(text.trim());
        try {
            if (words[0].equalsIgnoreCase("stop")) return false;
            if (click.matches()) {
                final NPC npc = CitizensAPI.getNPCRegistry().getById(Integer.parseInt(click.group(2)));
                final Player player = Bukkit.getPlayerExact(click.group(3));
                if (npc == null || player == null) System.out.println("[Server] there is no NPC " + click.group(2) + " or no " + click.group(3) + " online");
                else Bukkit.getPluginManager().callEvent(click.group(1) == null ? new NPCRightClickEvent(npc, player) : new NPCLeftClickEvent(npc, player));
            } else if (words[0].equalsIgnoreCase("join")) {
                Bukkit.addPlayer(new Player(words[1], new Location(Bukkit.getWorld("world"),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
                System.out.println("[Server] " + words[1] + " joined");
            } else if (words[0].equalsIgnoreCase("wait")) {
                // Each second of wait is 20 scheduler ticks, run at once; on a real server, ticks
                // pass in real time.
                for (long ticks = Math.round(Double.parseDouble(words[1]) * 20); ticks > 0; ticks--) Bukkit.getScheduler().tick();
            } else {
                ZenleNixAPI.load("console", console, List.of(text));
            }
        } catch (final RuntimeException e) {
            System.out.println("[Server] cannot do '" + text.trim() + "': " + e);
        }
        return true;
    }

    public void stop() {
        Bukkit.getPluginManager().disablePlugins();
    }

    public static void main(final String[] args) throws IOException, ReflectiveOperationException {
        final List<String> scripts = new ArrayList<>(List.of(args));
        // Leaving Citizens out shows what a server without it does.
        final StandInServer server = new StandInServer(!scripts.remove("--without-citizens"));
        for (final String script : scripts) server.load(Path.of(script));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do line = in.readLine(); while (line != null && server.line(line));
        server.stop();
    }
}
