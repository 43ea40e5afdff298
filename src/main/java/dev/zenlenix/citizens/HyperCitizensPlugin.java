/*
 * Connects script commands to Citizens NPCs. Each operation first turns a script's reference (a
 * number, a name or a digit string) into an NPC from the Citizens registry, then acts on it. When
 * the NPC, place or trait is absent it logs a warning with the script and line instead of
 * throwing, and NPCs go back to scripts as their id held in a double. onEnable checks Citizens,
 * probes ZenleNix, registers the syntax and only then the click listeners. Patrol routes live in
 * two maps that one repeating task walks, and clicks become script events keyed by the NPC's plain
 * name.
 */
package dev.zenlenix.citizens;

import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.runtime.ExecutionContext;
import dev.zenlenix.runtime.ItemValue;
import dev.zenlenix.runtime.LocationValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Gives ZenleNix NPCs, with Citizens underneath it.
 *
 * <p>NPCs are handed to scripts by their Citizens id, and clicks on them fire the
 * <code>npc click</code> and <code>npc left click</code> events. Without Citizens, or
 * with a ZenleNix that is too old, it logs what is missing and disables itself.
 */
public final class HyperCitizensPlugin extends JavaPlugin implements NpcSyntax.Npcs, Listener {

    /** How far, in blocks, an NPC's speech carries. */
    private static final double HEARING = 16;

    /**
     * Set only after NpcSyntax.register returns, so onDisable unregisters only what was
     * registered; a plugin that stopped at the Citizens check leaves it false.
     */
    private boolean registered;
    /**
     * Id of the most recent NPC made by create in this run; null until the first create, and not
     * cleared when that NPC is later deleted.
     */
    private Integer lastCreated;

    @Override
    public void onEnable() {
        // Any registry call proves Citizens is usable: a missing Citizens jar surfaces as a
        // LinkageError, and a Citizens that is present but not ready surfaces as a runtime
        // exception.
        try { CitizensAPI.getNPCRegistry(); }
        catch (final RuntimeException | LinkageError e) {
            getLogger().severe("HyperCitizens needs Citizens, which is not running. Install Citizens and restart.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        try {
            // The reflective lookup only probes that the four-argument fire exists; clicked calls
            // it directly, so an older ZenleNix would otherwise fail at the first click instead
            // of here at startup.
            ZenleNixAPI.class.getMethod("fire", String.class, String.class, Map.class, UUID.class);
            NpcSyntax.register(this);
            registered = true;
        } catch (final ReflectiveOperationException | LinkageError e) {
            getLogger().severe("HyperCitizens needs ZenleNix 1.7.4 or newer. Update ZenleNix and restart.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Listeners are registered last, so clicks never reach ZenleNix from a half-enabled
        // plugin.
        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("Scripts can now use 'create npc', 'make npc ... say', 'make npc ... walk to' and 'on npc click'.");
    }

    @Override
    public void onDisable() {
        if (registered) ZenleNixAPI.unregister(NpcSyntax.ADDON);
    }

    /* ----- NPCs, however the script names them ---------------------------------- */

    private static String plain(final String name) {
        // Builds a comparison key: & codes become colour codes, every colour code is stripped,
        // then the text is trimmed and lowercased in the root locale, so "&eBob " becomes "bob"
        // and null becomes the empty string.
        return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', name == null ? "" : name)).trim().toLowerCase(Locale.ROOT);
    }

    private static NPC byName(final String name) {
        final String wanted = plain(name);
        // Scans every registered NPC in registry order, so when two NPCs share a plain name the
        // first one found wins.
        for (final NPC npc : CitizensAPI.getNPCRegistry()) if (plain(npc.getName()).equals(wanted)) return npc;
        return null;
    }

    private NPC npc(final ExecutionContext ctx, final Object reference) {
        NPC found = null;
        // Numbers are ids and are truncated by intValue, so 3.7 looks up id 3.
        if (reference instanceof Number) found = CitizensAPI.getNPCRegistry().getById(((Number) reference).intValue());
        else if (reference != null) {
            final String text = String.valueOf(reference).trim();
            found = byName(text);
            // The name lookup runs first, so an NPC named "7" wins over the NPC whose id is 7;
            // allowing at most nine digits keeps parseInt inside the int range.
            if (found == null && text.matches("\\d{1,9}")) found = CitizensAPI.getNPCRegistry().getById(Integer.parseInt(text));
        }
        // A null reference also ends here, and the warning then prints 'null'.
        if (found == null) getLogger().warning(ctx.script + ":" + ctx.line + " there is no NPC '" + reference + "'");
        return found;
    }

    /**
     * Only a LocationValue whose world is loaded becomes a Bukkit location; any other value, or an
     * unloaded world, gives null, which every caller treats as "no place".
     */
    private static org.bukkit.Location place(final Object value) {
        if (!(value instanceof LocationValue)) return null;
        final LocationValue at = (LocationValue) value;
        final org.bukkit.World world = Bukkit.getWorld(at.world);
        return world == null ? null : new org.bukkit.Location(world, at.x, at.y, at.z);
    }

    /* ----- The body of the bridge ----------------------------------------------- */

    @Override
    public Object create(final ExecutionContext ctx, final String name, final String type, final Object location) {
        final org.bukkit.Location at = place(location);
        if (at == null) { getLogger().warning(ctx.script + ":" + ctx.line + " an NPC needs a place in a loaded world"); return null; }
        // The kind defaults to a player; a type such as "iron golem" becomes IRON_GOLEM through
        // upper case and an underscore.
        EntityType kind = EntityType.PLAYER;
        if (type != null) {
            try { kind = EntityType.valueOf(type.trim().toUpperCase(Locale.ROOT).replace(' ', '_')); }
            catch (final IllegalArgumentException e) {
                getLogger().warning(ctx.script + ":" + ctx.line + " unknown kind of NPC '" + type + "' (examples: villager, zombie, cow); making a player instead");
            }
        }
        final NPC npc = CitizensAPI.getNPCRegistry().createNPC(kind, ChatColor.translateAlternateColorCodes('&', name));
        npc.spawn(at);
        lastCreated = npc.getId();
        // Ids go out as doubles, the same form that find, within, nearest, all and last return,
        // and that npc() accepts back as a Number.
        return (double) npc.getId();
    }

    @Override
    public void delete(final ExecutionContext ctx, final Object reference) {
        final NPC npc = npc(ctx, reference);
        if (npc != null) npc.destroy();
    }

    @Override
    public void move(final ExecutionContext ctx, final Object reference, final String how, final Object location) {
        final NPC npc = npc(ctx, reference);
        final org.bukkit.Location to = place(location);
        if (npc == null) return;
        if (to == null) { getLogger().warning(ctx.script + ":" + ctx.line + " that is not a place in a loaded world"); return; }
        // teleport also spawns a despawned NPC at the place; walk does nothing for a despawned
        // NPC; any other value of how only turns a spawned NPC to face the place.
        switch (how) {
            case "teleport":
                if (npc.isSpawned()) npc.teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
                else npc.spawn(to);
                break;
            case "walk":
                if (npc.isSpawned()) npc.getNavigator().setTarget(to);
                break;
            default:
                if (npc.isSpawned()) npc.faceLocation(to);
                break;
        }
    }

    @Override
    public void say(final ExecutionContext ctx, final Object reference, final String text) {
        final NPC npc = npc(ctx, reference);
        // A despawned NPC, or one without an entity, stays silent and gives no warning.
        if (npc == null || !npc.isSpawned() || npc.getEntity() == null) return;
        final org.bukkit.Location from = npc.getEntity().getLocation();
        final String line = ChatColor.translateAlternateColorCodes('&', "&e" + npc.getName() + "&7: &f" + text);
        // Squared distances avoid a square root: a 16-block range gives a limit of 256, so a
        // player 12 blocks east and 10 north (244) hears the line, while one at 12 and 11 (265)
        // does not. Only players in the NPC's world are checked.
        for (final Player player : from.getWorld().getPlayers())
            if (player.getLocation().distanceSquared(from) <= HEARING * HEARING) player.sendMessage(line);
    }

    @Override
    public void rename(final ExecutionContext ctx, final Object reference, final String name) {
        final NPC npc = npc(ctx, reference);
        if (npc != null) npc.setName(ChatColor.translateAlternateColorCodes('&', name));
    }

    @Override
    public void skin(final ExecutionContext ctx, final Object reference, final String playerName) {
        final NPC npc = npc(ctx, reference);
        if (npc == null) return;
        // The skin trait is somebody else's API and moves between versions; ask for it
        // instead of importing it, so a missing trait is a warning and not a crash.
        try {
            final Class<?> skinTrait = Class.forName("net.citizensnpcs.trait.SkinTrait");
            // getOrAddTrait attaches the trait when the NPC lacks it, so setting a skin also adds
            // the trait.
            final Object trait = NPC.class.getMethod("getOrAddTrait", Class.class).invoke(npc, skinTrait);
            skinTrait.getMethod("setSkinName", String.class).invoke(trait, playerName);
        } catch (final ReflectiveOperationException | RuntimeException | LinkageError e) {
            getLogger().warning(ctx.script + ":" + ctx.line + " this version of Citizens cannot set a skin that way");
        }
    }

    @Override
    public Object find(final ExecutionContext ctx, final String name) {
        // Unlike npc(), this looks only by name and returns null without a warning.
        final NPC npc = byName(name);
        return npc == null ? null : (double) npc.getId();
    }

    @Override
    public List<Object> within(final ExecutionContext ctx, final Object location, final double blocks) {
        final org.bukkit.Location from = place(location);
        final List<Object> ids = new ArrayList<>();
        if (from == null) return ids;
        // Keys are squared distances, so iterating the values gives ids nearest first; NPCs at
        // exactly the same distance share one list and keep registry order instead of replacing
        // each other.
        final java.util.TreeMap<Double, List<Object>> byDistance = new java.util.TreeMap<>();
        for (final NPC npc : CitizensAPI.getNPCRegistry()) {
            // Despawned NPCs are skipped here, as in nearest; all does not skip them.
            final org.bukkit.Location at = npc.isSpawned() ? npc.getStoredLocation() : null;
            if (at == null || at.getWorld() == null || !at.getWorld().equals(from.getWorld())) continue;
            final double far = at.distanceSquared(from);
            // For blocks = 5 the limit is 25, so an NPC 3 blocks east and 4 north (9 + 16 = 25) is
            // included.
            if (far <= blocks * blocks) byDistance.computeIfAbsent(far, key -> new ArrayList<>()).add((double) npc.getId());
        }
        for (final List<Object> group : byDistance.values()) ids.addAll(group);
        return ids;
    }

    @Override
    public Object nearest(final ExecutionContext ctx, final Object location) {
        final org.bukkit.Location from = place(location);
        if (from == null) return null;
        NPC best = null;
        // Any spawned NPC in the same world beats MAX_VALUE; there is no distance limit, and the
        // strict comparison below keeps the first NPC found on a tie.
        double least = Double.MAX_VALUE;
        for (final NPC npc : CitizensAPI.getNPCRegistry()) {
            final org.bukkit.Location at = npc.isSpawned() ? npc.getStoredLocation() : null;
            if (at == null || at.getWorld() == null || !at.getWorld().equals(from.getWorld())) continue;
            final double far = at.distanceSquared(from);
            if (far < least) { least = far; best = npc; }
        }
        return best == null ? null : (double) best.getId();
    }

    @Override
    public List<Object> all(final ExecutionContext ctx) {
        final List<Object> ids = new ArrayList<>();
        for (final NPC npc : CitizensAPI.getNPCRegistry()) ids.add((double) npc.getId());
        return ids;
    }

    @Override
    public Object read(final ExecutionContext ctx, final Object reference, final String what) {
        final NPC npc = npc(ctx, reference);
        if (npc == null) return null;
        // what selects the value: "name" gives the colour-stripped name, "spawned" a boolean, and
        // any other word the NPC's location.
        if (what.equals("name")) return ChatColor.stripColor(npc.getName());
        if (what.equals("spawned")) return npc.isSpawned();
        // A live entity's position is preferred; a despawned NPC falls back to its stored
        // location, which can be null.
        final org.bukkit.Location at = npc.isSpawned() && npc.getEntity() != null
                ? npc.getEntity().getLocation() : npc.getStoredLocation();
        // Coordinates are rounded to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and
        // gives 12.35.
        return at == null || at.getWorld() == null ? null
                : new LocationValue(at.getWorld().getName(),
                Math.round(at.getX() * 100) / 100.0,
                Math.round(at.getY() * 100) / 100.0,
                Math.round(at.getZ() * 100) / 100.0);
    }

    @Override
    public Object last() {
        return lastCreated == null ? null : (double) lastCreated;
    }

    @Override
    public void equip(final ExecutionContext ctx, final Object reference, final String slot, final Object item) {
        final NPC npc = npc(ctx, reference);
        if (npc == null) return;
        // A null item leaves the stack null, which is passed to the slot below to clear it.
        ItemStack stack = null;
        if (item != null) {
            final ItemValue value = ItemValue.of(item);
            final Material material = Material.matchMaterial(value.material);
            if (material == null || !material.isItem()) {
                getLogger().warning(ctx.script + ":" + ctx.line + " unknown item '" + value.material + "'");
                return;
            }
            // The amount is at least one, so 0 or a negative amount gives a stack of 1.
            stack = new ItemStack(material, Math.max(1, value.amount));
            final org.bukkit.inventory.meta.ItemMeta meta = stack.getItemMeta();
            if (meta != null && value.name != null) {
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', value.name));
                stack.setItemMeta(meta);
            }
            // Listed enchantments are not copied one by one; having any of them, or glowing, adds
            // a single level of DURABILITY as an unsafe enchantment.
            if (!value.enchantments.isEmpty() || value.glowing) stack.addUnsafeEnchantment(org.bukkit.enchantments.Enchantment.DURABILITY, 1);
        }
        final net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot where;
        // Unknown slot names, "hand" included, fall through to the main hand.
        switch (slot) {
            case "offhand":     where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.OFF_HAND; break;
            case "helmet":      where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.HELMET; break;
            case "chestplate":  where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.CHESTPLATE; break;
            case "leggings":    where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.LEGGINGS; break;
            case "boots":       where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.BOOTS; break;
            default:            where = net.citizensnpcs.api.trait.trait.Equipment.EquipmentSlot.HAND; break;
        }
        npc.getOrAddTrait(net.citizensnpcs.api.trait.trait.Equipment.class).set(where, stack);
    }

    /** A Citizens trait by name, so a server on another version that lacks it warns instead of failing. */
    private Object trait(final NPC npc, final String className) throws ReflectiveOperationException {
        // A missing class throws ClassNotFoundException, a ReflectiveOperationException, so each
        // caller turns it into its own warning.
        final Class<?> type = Class.forName(className);
        return NPC.class.getMethod("getOrAddTrait", Class.class).invoke(npc, type);
    }

    @Override
    public void hologram(final ExecutionContext ctx, final Object reference, final String text) {
        final NPC npc = npc(ctx, reference);
        if (npc == null) return;
        // Floating text above the head is a trait too, and one that has moved between
        // Citizens versions; ask for it, and say so plainly if it is not here.
        try {
            final Object trait = trait(npc, "net.citizensnpcs.trait.HologramTrait");
            // Null text clears the hologram; other text is appended with addLine, so repeated
            // calls stack lines instead of replacing them.
            if (text == null) trait.getClass().getMethod("clear").invoke(trait);
            else trait.getClass().getMethod("addLine", String.class).invoke(trait, ChatColor.translateAlternateColorCodes('&', text));
        } catch (final ReflectiveOperationException | RuntimeException | LinkageError e) {
            getLogger().warning(ctx.script + ":" + ctx.line + " this version of Citizens cannot show text above an NPC that way");
        }
    }

    /* ----- Patrols, by walking ---------------------------------------------------- */

    /** NPC id to the stops of its route, and the stop it is heading for. */
    private final Map<Integer, List<org.bukkit.Location>> routes = new HashMap<>();
    /**
     * Index of the stop each NPC was last sent to; a missing entry means the route has not started
     * yet.
     */
    private final Map<Integer, Integer> heading = new HashMap<>();
    /** The one shared walker; there is only ever one of it, however many NPCs patrol. */
    private BukkitTask patrols;

    /**
     * Runs on the server thread from the shared task every 20 ticks and, once started, keeps
     * running even after every route is gone.
     */
    private void patrol() {
        final java.util.Iterator<Map.Entry<Integer, List<org.bukkit.Location>>> it = routes.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<Integer, List<org.bukkit.Location>> entry = it.next();
            final NPC npc = CitizensAPI.getNPCRegistry().getById(entry.getKey());
            // Removing through the iterator drops routes whose NPC no longer exists without
            // breaking the loop.
            if (npc == null) { it.remove(); continue; }
            // An NPC that is walking somewhere is doing something else; step on when it
            // has finished or given up. One that stands still is sent to its next stop.
            if (!npc.isSpawned() || npc.getNavigator().isNavigating()) continue;
            // With three stops and no heading yet, (-1 + 1) % 3 gives 0; later passes give 1, then
            // 2, then wrap back to 0.
            final int next = (heading.getOrDefault(entry.getKey(), -1) + 1) % entry.getValue().size();
            heading.put(entry.getKey(), next);
            npc.getNavigator().setTarget(entry.getValue().get(next));
        }
    }

    @Override
    public void behave(final ExecutionContext ctx, final Object reference, final String what, final Object value) {
        final NPC npc = npc(ctx, reference);
        if (npc == null) return;
        final String where = ctx.script + ":" + ctx.line + " ";
        try {
            switch (what) {
                case "spawn": {
                    // Without a value the stored location is used; with a value it must be a
                    // loaded place.
                    final org.bukkit.Location to = value == null ? npc.getStoredLocation() : place(value);
                    if (to == null) { getLogger().warning(where + "there is no place to put the NPC: say  spawn npc <npc> at <location>"); return; }
                    // An NPC that is already spawned moves only when a place was given explicitly.
                    if (!npc.isSpawned()) npc.spawn(to);
                    else if (value != null) npc.teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
                    return;
                }
                case "despawn":
                    if (npc.isSpawned()) npc.despawn();
                    return;
                case "follow":
                case "unfollow": {
                    final Object trait = trait(npc, "net.citizensnpcs.trait.FollowTrait");
                    Player player = null;
                    if (what.equals("follow")) {
                        // A value names an exact online player; without one, the script's own
                        // player is followed if it is a Player.
                        player = value == null ? (ctx.player instanceof Player ? (Player) ctx.player : null)
                               : Bukkit.getPlayerExact(String.valueOf(value));
                        if (player == null) { getLogger().warning(where + "there is nobody online for the NPC to follow"); return; }
                    }
                    try {
                        // Newer FollowTrait takes the entity to follow; older ones only
                        // toggle following for a player.
                        trait.getClass().getMethod("follow", Entity.class).invoke(trait, player);
                    } catch (final NoSuchMethodException older) {
                        final java.lang.reflect.Method toggle = trait.getClass().getMethod("toggle", org.bukkit.OfflinePlayer.class, boolean.class);
                        final Object active = trait.getClass().getMethod("isActive").invoke(trait);
                        // The older trait only toggles, so it is called only when the current
                        // active state differs from the wanted one; following an NPC that already
                        // follows, or unfollowing one that does not, changes nothing.
                        if (Boolean.TRUE.equals(active) != what.equals("follow")) toggle.invoke(trait, player == null ? ctx.player : player, false);
                    }
                    return;
                }
                case "watch":
                case "unwatch": {
                    final Object trait = trait(npc, "net.citizensnpcs.trait.LookClose");
                    trait.getClass().getMethod("lookClose", boolean.class).invoke(trait, what.equals("watch"));
                    return;
                }
                case "hide":
                case "show": {
                    // hideEntity/showEntity are looked up by name, so a server without
                    // them ends in the warning below instead of failing to load.
                    final java.util.Collection<? extends Player> viewers = "*".equals(value)
                            ? Bukkit.getOnlinePlayers()
                            : java.util.Collections.singletonList(value == null
                                    ? (ctx.player instanceof Player ? (Player) ctx.player : null)
                                    : Bukkit.getPlayerExact(String.valueOf(value)));
                    if (!npc.isSpawned()) { getLogger().warning(where + "an NPC that is not in the world cannot be shown or hidden"); return; }
                    final java.lang.reflect.Method change = Player.class
                            .getMethod(what.equals("hide") ? "hideEntity" : "showEntity", Plugin.class, Entity.class);
                    for (final Player viewer : viewers) if (viewer != null) change.invoke(viewer, this, npc.getEntity());
                    return;
                }
                case "swing":
                    if (npc.isSpawned() && npc.getEntity() instanceof org.bukkit.entity.LivingEntity)
                        ((org.bukkit.entity.LivingEntity) npc.getEntity()).swingMainHand();
                    return;
                case "name shown":
                case "name hidden":
                    // Stored as persistent NPC data, so the setting stays with the NPC rather than
                    // only with its current entity.
                    npc.data().setPersistent("nameplate-visible", what.equals("name shown"));
                    return;
                case "patrol": {
                    final List<org.bukkit.Location> stops = new ArrayList<>();
                    // Stops that are not places in loaded worlds are dropped silently; a value
                    // that is not a list ends in the general warning at the bottom.
                    for (final Object stop : (List<?>) value) {
                        final org.bukkit.Location at = place(stop);
                        if (at != null) stops.add(at);
                    }
                    if (stops.size() < 2) { getLogger().warning(where + "a patrol needs at least two places in loaded worlds"); break; }
                    // A new route replaces any old one, and clearing the heading makes it start
                    // again from the first stop.
                    routes.put(npc.getId(), stops);
                    heading.remove(npc.getId());
                    // Only the first patrol creates the task, which first runs after 20 ticks and
                    // then every 20 ticks for all routes.
                    if (patrols == null) patrols = Bukkit.getScheduler().runTaskTimer(this, this::patrol, 20L, 20L);
                    return;
                }
                default:
                    // Any other word, such as a stop command, ends the NPC's patrol and cancels
                    // whatever walk it has under way.
                    routes.remove(npc.getId());
                    heading.remove(npc.getId());
                    if (npc.isSpawned()) npc.getNavigator().cancelNavigation();
                    return;
            }
        } catch (final ReflectiveOperationException | RuntimeException | LinkageError e) {
            getLogger().warning(where + "this version of Citizens cannot do that to an NPC");
        }
    }

    /* ----- Clicks wake the script ------------------------------------------------ */

    private static void clicked(final String event, final NPC npc, final Player player) {
        // Scripts see the NPC's id and its colour-stripped name, while the event itself is keyed
        // by the plain name, so a handler can match "bob" for "&eBob".
        final Map<String, Object> locals = new HashMap<>();
        locals.put("npc", (double) npc.getId());
        locals.put("name", ChatColor.stripColor(npc.getName()));
        ZenleNixAPI.fire(event, plain(npc.getName()), locals, player.getUniqueId());
    }

    /**
     * Clicks that an earlier listener cancelled never reach scripts.
     */
    @EventHandler(ignoreCancelled = true)
    public void onRightClick(final NPCRightClickEvent event) {
        clicked("npc click", event.getNPC(), event.getClicker());
    }

    @EventHandler(ignoreCancelled = true)
    public void onLeftClick(final NPCLeftClickEvent event) {
        clicked("npc left click", event.getNPC(), event.getClicker());
    }
}
