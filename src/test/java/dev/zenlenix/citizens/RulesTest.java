/*
 * Checks the rules the NPC jobs rest on: name before id, where warnings point, how far speech
 * carries, the order of area searches, slot and item words, unknown kinds and worlds, patrol
 * routes, and a server without Citizens. Each test starts with a loaded world named nether and Bob
 * as NPC 0 at 1, 64, 2 in world. Only one set-up line is typed, so a test's first console line is
 * number 2.
 */
package dev.zenlenix.citizens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The rules and error paths that the jobs rest on. */
class RulesTest extends ServerTest {

    private static final String NETHER = "location 1, 64, 2 in \"nether\"";
    /**
     * No world named void is ever created, so this place lies in no loaded world.
     */
    private static final String VOID = "location 1, 2, 3 in \"void\"";

    @BeforeEach
    void bob() {
        Bukkit.createWorld("nether");
        type("create npc \"&aBob\" at " + at("1, 64, 2"));
    }

    @Test
    void findsByNameBeforeIdIgnoringColourAndCase() {
        type("create npc \"&e0\" at " + at("1, 64, 2"));
        // The new NPC is named 0 and has id 1. "0" finds it by name before id 0. " BOB " matches
        // Bob despite the spaces and case. "1" names no NPC, so it falls back to id 1, whose name
        // is 0.
        assertEquals("0\nBob\n0\n", type("name of npc \"0\"", "name of npc \" BOB \"", "name of npc \"1\""));
    }

    @Test
    void unknownNpcWarnsWithScriptAndLine() throws Exception {
        load("# one", "delete npc \"zed\"");
        has(printed(), "[HyperCitizens] WARNING test.zn:2 there is no NPC 'zed'");
    }

    @Test
    void speechCarriesSixteenBlocksInTheSameWorld() {
        Bukkit.addPlayer(new Player("Nia", new Location(Bukkit.getWorld("nether"), 1, 64, 2)));
        // Near at x 17 is exactly 16 blocks from Bob at x 1 and hears him. Far at 17.1 is 16.1
        // blocks away and does not. Nia stands on Bob's coordinates but in the nether.
        final String heard = type("join Near 17 64 2", "join Far 17.1 64 2", "make npc 0 say \"hi\"");
        has(heard, "[to Near]");
        lacks(heard, "[to Far]");
        lacks(heard, "[to Nia]");
    }

    @Test
    void withinIsNearestFirstAndSkipsDespawnedAndOtherWorlds() {
        type("create npc \"Near\" at " + at("3, 64, 2"), "create npc \"Gone\" at " + at("2, 64, 2"),
                "create npc \"Nether\" at " + NETHER, "despawn npc 2");
        // Within 5 blocks of x 4 gives Near (1 block), then Bob (3). The despawned Gone and the
        // Nether NPC in the other world are left out. Near is nearest to x 2.6, at 0.4 blocks.
        assertEquals("1, 0\n1\n", type("npcs within 5 blocks of " + at("4, 64, 2"), "nearest npc to " + at("2.6, 64, 2")));
    }

    @Test
    void slotWordsAndUnknownItems() {
        final String equipped = type("set offhand of npc 0 to \"shield\"", "set chestplate of npc 0 to \"iron chestplate\"",
                "set leggings of npc 0 to \"iron leggings\"", "set helmet of npc 0 to \"banana\"", "set helmet of npc 0 to \"air\"");
        has(equipped, "off_hand holds 1 SHIELD", "chestplate holds 1 IRON_CHESTPLATE", "leggings holds 1 IRON_LEGGINGS",
                "WARNING console:5 unknown item 'banana'", "WARNING console:6 unknown item 'air'");
        lacks(equipped, "helmet holds");
    }

    @Test
    void createWarnsOnUnknownKindAndUnloadedWorld() {
        final String made = type("create npc \"Dra\" as \"dragon\" at " + at("1, 64, 2"), "create npc \"X\" at " + VOID);
        // The unknown kind still makes NPC 1 as a player. The place in an unloaded world makes no
        // NPC, which leaves ids 0 and 1.
        has(made, "WARNING console:2 unknown kind of NPC 'dragon'", "* NPC 1 (Dra) spawns as PLAYER",
                "WARNING console:3 an NPC needs a place in a loaded world");
        assertEquals("0, 1\n", type("all npcs"));
    }

    @Test
    void patrolWrapsAndKeepsItsRouteOnTooFewPlaces() {
        type("make npc 0 patrol " + at("0, 64, 0") + ", " + at("5, 64, 0"));
        has(type("make npc 0 patrol " + at("9, 64, 9") + ", " + VOID),
                "WARNING console:3 a patrol needs at least two places in loaded worlds");
        // The old two-place route is kept and wraps around: after 0 and 5 it comes back to 0.
        has(type("wait 3.1"), "arrives at 0.0, 64.0, 0.0 in world\n* NPC 0 (\u00a7aBob) arrives at 5.0, 64.0, 0.0 in world\n* NPC 0 (\u00a7aBob) arrives at 0.0");
    }

    @Test
    void withoutCitizensDisablesItselfAndRegistersNothing() throws Exception {
        server.stop();
        // Reassigning server lets the after-each stop reach this server. Here the plug-in finds no
        // Citizens, so 'npc named' never becomes an expression. The new server counts console
        // lines from 1 again.
        server = new StandInServer(false);
        has(printed(), "[HyperCitizens] SEVERE HyperCitizens needs Citizens", "[Server] Disabling HyperCitizens");
        has(type("npc named \"bob\""), "console:1 expected a value but found 'npc'");
    }

    @Test
    void keyedHandlerRunsOnlyForThatName() throws Exception {
        type("create npc \"Ann\" at " + at("1, 64, 2"), "join Steve 1 64 2");
        load("on npc click \"BOB\":", "    make npc {npc} say \"shop\"");
        has(type("click 0 Steve"), "\u00a7fshop");
        // Ann, NPC 1, stands on Bob's place, yet the handler keyed "BOB" runs only for Bob,
        // matching without regard to case.
        lacks(type("click 1 Steve"), "shop");
    }
}
