/*
 * Checks each NPC job by typing console lines at a StandInServer through ServerTest, then matching
 * the printed text or reading NPCs from the Citizens registry. JUnit runs ServerTest's start
 * before bob, so every test begins on a fresh server with Bob as NPC 0 at 1, 64, 2 in world and
 * Steve at 2, 64, 2. Console lines are numbered across the whole test, so a test's first typed
 * line is console:3, and loaded scripts take no console numbers.
 */
package dev.zenlenix.citizens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of shared/JOBS.md, typed at the stand-in server's console. */
class JobsTest extends ServerTest {

    @BeforeEach
    void bob() {
        type("create npc \"&aBob\" at " + at("1, 64, 2"), "join Steve 2 64 2");
    }

    @Test
    void startsFromPluginYmlAndUnregistersOnStop() {
        has(printed(), "[HyperCitizens] INFO Scripts can now use 'create npc'");
        server.stop();
        // Once the server stops, 'all npcs' is no longer an expression, so the line is read as a
        // plain value and fails at the word 'all'.
        has(type("all npcs"), "console:3 expected a value but found 'all'");
    }

    @Test
    void createsNpcs() {
        has(type("create npc \"Gol\" as \"iron golem\" at " + at("3, 64, 3"), "last created npc"),
                "* NPC 1 (Gol) spawns as IRON_GOLEM at 3.0, 64.0, 3.0 in world", "\n1\n");
        assertEquals("\u00a7aBob", npc(0).getName());
        assertTrue(npc(0).isSpawned());
    }

    @Test
    void deletesNpc() {
        type("delete npc \"bob\"");
        assertNull(npc(0));
    }

    @Test
    void movesNpc() {
        type("despawn npc 0", "teleport npc 0 to " + at("5, 64, 5"));
        // Bob was despawned, yet an entity is expected at x 5, so teleporting must leave the NPC
        // spawned at the new place.
        assertEquals(5, npc(0).getEntity().getLocation().getX());
        type("make npc 0 walk to " + at("8, 64, 5"));
        // A walk does not move the stored place at once: x stays 5 until the wait lets ticks run,
        // and then it reads 8.
        assertEquals(5, npc(0).getStoredLocation().getX());
        type("wait 0.05");
        assertEquals(8, npc(0).getStoredLocation().getX());
        has(type("make npc 0 look at " + at("0, 64, 0")), "* NPC 0 (\u00a7aBob) faces 0.0, 64.0, 0.0 in world");
    }

    @Test
    void speaks() {
        has(type("make npc 0 say \"hello\""), "[to Steve] \u00a7e\u00a7aBob\u00a77: \u00a7fhello");
    }

    @Test
    void renames() {
        type("rename npc 0 to \"&cRob\"");
        assertEquals("\u00a7cRob", npc(0).getName());
    }

    @Test
    void setsSkin() {
        has(type("set skin of npc 0 to \"Notch\""), "* NPC 0 (\u00a7aBob) wears the skin of Notch");
    }

    @Test
    void findsNpcs() {
        type("create npc \"Gol\" at " + at("9, 64, 2"), "create npc \"Ann\" at " + at("1, 64, 40"));
        // Bob 0 is at x 1, Gol 1 at x 9 and Ann 2 at z 40. Within 10 blocks of x 6 gives Gol (3
        // blocks) before Bob (5), and Ann is too far. The nearest NPC to x 7 is Gol, 2 blocks
        // away.
        assertEquals("1\n0, 1, 2\n1, 0\n1\n", type("npc named \"gol\"", "all npcs",
                "npcs within 10 blocks of " + at("6, 64, 2"), "nearest npc to " + at("7, 64, 2")));
    }

    @Test
    void readsNpc() {
        type("teleport npc 0 to " + at("10.456, 64, 2.001"));
        // The name loses its colour code, and coordinates round to two places with whole numbers
        // dropping ".0" (10.456 gives 10.46, 2.001 gives 2).
        assertEquals("Bob\n10.46, 64, 2 in world\ntrue\n", type("name of npc 0", "location of npc 0", "npc spawned 0"));
    }

    @Test
    void equips() {
        has(type("set helmet of npc 0 to \"iron helmet\"", "set tool of npc 0 to \"diamond sword\"", "set boots of npc 0 to nothing"),
                "helmet holds 1 IRON_HELMET", "hand holds 1 DIAMOND_SWORD", "boots holds nothing");
    }

    @Test
    void showsHologram() {
        has(type("add hologram line \"&6Shop\" to npc 0", "add hologram line \"Open\" to npc 0", "clear hologram of npc 0"),
                "hologram [\u00a76Shop, Open]", "hologram []");
    }

    @Test
    void despawnsAndSpawns() {
        type("despawn npc 0");
        assertFalse(npc(0).isSpawned());
        type("spawn npc 0");
        assertEquals(1, npc(0).getEntity().getLocation().getX());
        type("despawn npc 0", "spawn npc 0 at " + at("4, 64, 4"));
        assertEquals(4, npc(0).getEntity().getLocation().getX());
    }

    @Test
    void follows() throws Exception {
        // The handler makes the clicked NPC follow whoever clicked, so the click starts the
        // following again after the stop.
        load("on npc click:", "    make npc {npc} follow player");
        has(type("make npc 0 follow \"Steve\"", "make npc 0 stop following", "click 0 Steve"),
                "follows Steve\n* NPC 0 (\u00a7aBob) stops following\n* NPC 0 (\u00a7aBob) follows Steve");
        has(type("make npc 0 follow \"Nobody\""), "WARNING console:6 there is nobody online for the NPC to follow");
    }

    @Test
    void watchesPlayers() {
        has(type("make npc 0 watch players", "make npc 0 stop watching"), "look-close on", "look-close off");
    }

    @Test
    void hidesAndShows() {
        has(type("hide npc 0 from \"Steve\"", "show npc 0 to everyone"), "* Steve no longer sees \u00a7aBob", "* Steve sees \u00a7aBob again");
    }

    @Test
    void swingsArm() {
        assertEquals("* \u00a7aBob swings its main arm\n".repeat(2), type("make npc 0 swing its arm", "make npc 0 swing arm"));
    }

    @Test
    void hidesNamePlate() {
        has(type("hide name of npc 0", "show name of npc 0"), "nameplate-visible false", "nameplate-visible true");
    }

    @Test
    void patrols() {
        has(type("make npc 0 patrol " + at("0, 64, 0") + ", " + at("5, 64, 0") + ", " + at("5, 64, 5"), "wait 4"),
                "arrives at 0.0, 64.0, 0.0 in world\n* NPC 0 (\u00a7aBob) arrives at 5.0, 64.0, 0.0 in world\n* NPC 0 (\u00a7aBob) arrives at 5.0, 64.0, 5.0");
        type("make npc 0 stop patrolling");
        lacks(type("wait 3"), "arrives");
    }

    @Test
    void clicksWakeScripts() throws Exception {
        load("on npc click:", "    make npc {npc} say {name}", "on npc left click \"bob\":", "    make npc {npc} say \"left\"");
        // The unkeyed handler's {name} is the name without its colour code, and the handler keyed
        // "bob" still runs for &aBob.
        has(type("click 0 Steve", "left click 0 Steve"), "[to Steve] \u00a7e\u00a7aBob\u00a77: \u00a7fBob\n", "\u00a7fleft");
    }

    @Test
    void reportsScriptMistakes() {
        // The rejected line prints its mistake as console:3 and does not stop the next line, which
        // still prints Bob.
        has(type("make npc 0 dance", "name of npc 0"), "console:3 After 'make npc <npc>' comes 'say'", "\nBob\n");
    }
}
