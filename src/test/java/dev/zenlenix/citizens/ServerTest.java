/*
 * Base of the test classes: before each test it points System.out at a buffer and makes a fresh
 * StandInServer, and afterwards it stops the server and restores the console. Tests then type
 * console lines and get back only what those lines printed, load script files, read NPCs from the
 * Citizens registry, and check text with has and lacks.
 */
package dev.zenlenix.citizens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plug-in as the stand-in server does, and types console lines at it. */
abstract class ServerTest {

    @TempDir
    Path dir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Autoflush puts each println in the buffer at once, and UTF-8 lets section-sign colour
        // codes decode back unchanged.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        server = new StandInServer(true);
    }

    @AfterEach
    void stop() {
        // The server stops before System.out is restored, so anything it prints while stopping
        // still lands in the buffer.
        server.stop();
        System.setOut(console);
    }

    /** A place in the world the server makes. */
    static String at(final String xyz) {
        return "location " + xyz + " in \"world\"";
    }

    static NPC npc(final int id) {
        return CitizensAPI.getNPCRegistry().getById(id);
    }

    /** Everything printed since the server started. */
    String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Types each line at the console and gives back what they printed. */
    String type(final String... lines) {
        // Only bytes added after this size belong to these lines, so output printed earlier is
        // left out.
        final int from = printed.size();
        for (final String line : lines) server.line(line);
        return new String(printed.toByteArray(), from, printed.size() - from, StandardCharsets.UTF_8);
    }

    void load(final String... lines) throws IOException {
        // Each call rewrites test.zn in the per-test temporary folder, which is why warnings name
        // test.zn with the script's own line numbers.
        server.load(Files.write(dir.resolve("test.zn"), List.of(lines)));
    }

    static void has(final String printed, final String... parts) {
        for (final String part : parts) assertTrue(printed.contains(part), () -> "no '" + part + "' in:\n" + printed);
    }

    static void lacks(final String printed, final String part) {
        assertFalse(printed.contains(part), () -> "'" + part + "' in:\n" + printed);
    }
}
