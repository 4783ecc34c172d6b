/*
 * Runs the stub server from the test classpath as a separate Java process in a temporary server
 * folder, writes the players' lines to its input and checks what it prints and the files it leaves
 * under plugins/AntiBackAP. run starts one process per call and waits for it to exit, so each test
 * sees a fresh server and the result of a whole session. runInRegion puts the REGION lines first
 * so a test can act inside a saved region. configure must be called before run, because the
 * plug-in only copies its default config.yml when none exists yet.
 */
package fr.velmeza.spigotmc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server (org.bukkit.Server) in a scratch server folder, as a user would,
// and plays the lines of players against the plug-in that it loads from plugin.yml.
class AntiBackAPTest {

    /**
     * As an op holding a stick, Alice marks the corners (-5, 60, -5) and (5, 70, 5) and saves them
     * as region ap. She starts at 0.5 64 0.5, which is inside the region.
     */
    static final String[] REGION = { "join Alice op", "Alice hold stick", "Alice left -5 60 -5", "Alice right 5 70 5",
            "Alice /antiback create ap" };

    @TempDir
    Path server;

    List<String> run(String... lines) throws Exception {
        // The child uses the same Java home and classpath, so it finds the stub server, the
        // plug-in, plugin.yml and config.yml. Its working folder is the temporary folder, so
        // plugins/ is created there. Standard error is discarded, so only the lines on standard
        // output are compared.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(server.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing the writer ends the server's input, so its readLine gives null and it disables
        // the plug-ins and exits; left open, the read below would never finish.
        try (Writer in = process.outputWriter(UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        List<String> out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8)).lines()
                .collect(Collectors.toList());
        // An exception thrown out of the server's main ends it with a non-zero code, which fails
        // the test here.
        assertEquals(0, process.waitFor());
        return out;
    }

    List<String> runInRegion(String... lines) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList(REGION));
        all.addAll(Arrays.asList(lines));
        return run(all.toArray(new String[0]));
    }

    // Writes the shipped config.yml with one line changed, before the server first starts
    void configure(String line, String changed) throws IOException {
        Path config = server.resolve("plugins/AntiBackAP/config.yml");
        Files.createDirectories(config.getParent());
        // This is the same config.yml resource that saveDefaultConfig copies, and that method
        // keeps a file that is already there, so the edited copy is the one the plug-in loads.
        String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
        // If the expected line is not in the file, the test fails here instead of running on the
        // unchanged default.
        assertTrue(text.contains(line));
        Files.writeString(config, text.replace(line, changed));
    }

    @Test
    void enableMakesTheFoldersAndHooksCombatTag() throws Exception {
        List<String> out = run("join Alice op", "Alice /antiback tag");
        assertTrue(out.contains("[Server] Enabling AntiBackAP"));
        assertTrue(Files.readString(server.resolve("plugins/AntiBackAP/config.yml")).contains("move-message:"));
        assertTrue(Files.isDirectory(server.resolve("plugins/AntiBackAP/regions")));
        // The stub tag lasts 10000 ms of real time and has already run down a little when the
        // message is built, so either 9 or 10 seconds is accepted.
        assertTrue(out.stream().anyMatch(line -> line.matches("\\[Alice] You are now in combat for (9|10) seconds\\.")));
    }

    @Test
    void enabledFalseDisablesThePlugin() throws Exception {
        configure("enabled: true", "enabled: false");
        List<String> out = run("join Alice op", "Alice /antiback");
        // The whole output is compared. AntiBackAP is disabled right after enabling, so the stub
        // Command refuses /antiback and the server prints the unknown-command line. At shutdown
        // nothing is printed for AntiBackAP again, because setEnabled(false) on a disabled plug-in
        // returns early.
        assertEquals(List.of("[Server] Enabling CombatTag", "[Server] Enabling AntiBackAP", "[Server] Disabling AntiBackAP",
                "[Alice] Unknown command. Type \"/help\" for help.", "[Server] Disabling CombatTag"), out);
    }

    @Test
    void prefixFalseDropsThePrefix() throws Exception {
        configure("prefix: true", "prefix: false");
        assertTrue(run("join Alice op", "Alice hold stick", "Alice left 1 2 3")
                .contains("[Alice] Position 1 set: X: 1 Y: 2 Z: 3."));
    }

    @Test
    void helpListsTheSubCommands() throws Exception {
        List<String> out = run("join Alice", "Alice /antiback");
        // Indexes 0 and 1 are the two Enabling lines. Alice is not an op here, so the help text
        // needs no permission.
        assertEquals(List.of("[Alice] --------- [AntiBackAP]  ---------",
                "[Alice] /antiback create <name> - save the wand selection as a region",
                "[Alice] /antiback delete <name> - delete a region",
                "[Alice] /antiback info <name> - show a region",
                "[Alice] /antiback tag - put yourself in combat to try the regions",
                "[Alice] --------- [AntiBackAP]  ---------"), out.subList(2, 8));
    }

    @Test
    void wandSetsThePositionsOnlyWithTheWandAndThePermission() throws Exception {
        List<String> out = run("join Alice op", "Alice hold stick", "Alice left -5 60 -5", "Alice right 5 70 5",
                "Alice hold blaze_rod", "Alice left 1 1 1", "join Bob", "Bob hold stick", "Bob right 2 2 2");
        // Dropping the two Enabling and two Disabling lines leaves only the plug-in's replies, so
        // the click with a blaze rod and the click by Bob, who is not an op, must print nothing.
        assertEquals(List.of("[Alice] [AntiBackAP] Position 1 set: X: -5 Y: 60 Z: -5.",
                "[Alice] [AntiBackAP] Position 2 set: X: 5 Y: 70 Z: 5.",
                "[Alice] [AntiBackAP] Now use /antiback create <name>."), out.subList(2, out.size() - 2));
    }

    @Test
    void createWritesTheRegionFileAndListsIt() throws Exception {
        List<String> out = runInRegion();
        assertTrue(out.containsAll(List.of("[Alice] [AntiBackAP] The region ap has been created.", "[Alice] sound VILLAGER_YES")));
        String region = Files.readString(server.resolve("plugins/AntiBackAP/regions/ap.yml"));
        // This compares the exact YAML layout: the region name is the top key, with integer
        // corners and the world name.
        assertEquals("ap:\n  pos1:\n    x: -5\n    y: 60\n    z: -5\n  pos2:\n    x: 5\n    y: 70\n    z: 5\n  world: world\n", region);
        assertTrue(Files.readString(server.resolve("plugins/AntiBackAP/config.yml")).contains("regions:\n- ap"));
    }

    @Test
    void createFailsWithoutSelectionOrPermission() throws Exception {
        List<String> out = run("join Alice op", "Alice /antiback create ap", "join Bob", "Bob /antiback create ap");
        // Alice has no selection, so she gets the failure message and a sound. Bob gets only the
        // permission message, because a stub player who is not an op has no permission at all.
        assertEquals(List.of("[Alice] [AntiBackAP] Could not create the region. Select two positions with the wand, then use /antiback create <name>.",
                "[Alice] sound VILLAGER_NO", "[Bob] [AntiBackAP] You do not have permission to do that."),
                out.subList(2, out.size() - 2));
        assertFalse(Files.exists(server.resolve("plugins/AntiBackAP/regions/ap.yml")));
    }

    @Test
    void infoShowsTheRegionAndWhetherThePlayerIsInside() throws Exception {
        List<String> out = runInRegion("Alice /antiback info ap", "Alice tp 20 64 0", "Alice /antiback info ap", "Alice /antiback info nowhere");
        // The slice runs from the first header to the line echoing the teleport, so it holds
        // exactly the first info reply. At x = 20 Alice is outside, since 20 > 5.
        List<String> inside = out.subList(out.indexOf("[Alice] Region information"), out.indexOf("[Alice] at 20.0 64.0 0.0"));
        assertEquals(List.of("[Alice] Region information", "[Alice] Region: ap", "[Alice] You are inside this region.",
                "[Alice] World: world", "[Alice] Position 1:", "[Alice]   X: -5", "[Alice]   Y: 60", "[Alice]   Z: -5",
                "[Alice] Position 2:", "[Alice]   X: 5", "[Alice]   Y: 70", "[Alice]   Z: 5",
                "[Alice] --------- [AntiBackAP]  ---------"), inside);
        assertTrue(out.contains("[Alice] You are outside this region."));
        // The third line from the end is the last one before the two Disabling lines, so it is the
        // reply to the unknown region name.
        assertEquals("[Alice] [AntiBackAP] Unknown region. Use /antiback info <name>.", out.get(out.size() - 3));
    }

    @Test
    void deleteRemovesTheFileAndTheListEntry() throws Exception {
        List<String> out = runInRegion("Alice /antiback delete ap");
        assertTrue(out.contains("[Alice] [AntiBackAP] The region has been deleted."));
        assertFalse(Files.exists(server.resolve("plugins/AntiBackAP/regions/ap.yml")));
        // Deleting the only region leaves an empty list in config.yml, not a missing key.
        assertTrue(Files.readString(server.resolve("plugins/AntiBackAP/config.yml")).contains("regions: []"));
    }

    @Test
    void tagIsRefusedWhenTheConfigTurnsItOff() throws Exception {
        configure("tag: true", "tag: false");
        // Four lines are just the two Enabling and two Disabling lines, so the refused tag prints
        // nothing at all.
        assertEquals(4, run("join Alice op", "Alice /antiback tag").size());
    }

    // Bob, out of combat, walks in between: Alice's previous location is her own
    @Test
    void movingOutInCombatPushesBack() throws Exception {
        // Alice goes from 0.5 to 3 (inside) and then to 8 (outside), and both moves are allowed.
        // Her next step, from 8 to 10, is refused, and she lands at 7.0, one block back from 8 on
        // X. The six lines checked are the last ones before the two Disabling lines.
        List<String> out = runInRegion("join Bob", "Alice /antiback tag", "Alice move 3 64 0.5", "Alice move 8 64 0.5",
                "Bob move 1 64 1", "Alice move 10 64 0.5");
        assertEquals(List.of("[Alice] at 3.0 64.0 0.5", "[Alice] at 8.0 64.0 0.5", "[Bob] at 1.0 64.0 1.0",
                "[Alice] [AntiBackAP] You cannot leave this area while in combat!", "[Alice] sound VILLAGER_NO",
                "[Alice] at 7.0 64.0 0.5"), out.subList(out.size() - 8, out.size() - 2));
    }

    @Test
    void movingOutOfCombatIsFree() throws Exception {
        // With no tag, the same moves end at x = 10 with no message.
        List<String> out = runInRegion("Alice move 3 64 0.5", "Alice move 8 64 0.5", "Alice move 10 64 0.5");
        assertEquals("[Alice] at 10.0 64.0 0.5", out.get(out.size() - 3));
    }

    @Test
    void teleportingOutInCombatIsRefused() throws Exception {
        // Both teleports before the tag go through. After the tag, the teleport to 3 64 3 stays
        // inside and is allowed. The teleport out is cancelled, so the stub player stays at 3 64 3
        // and the server echoes that location.
        List<String> out = runInRegion("Alice tp 100 64 100", "Alice tp 0 64 0", "Alice /antiback tag", "Alice tp 3 64 3", "Alice tp 100 64 100");
        assertEquals(List.of("[Alice] at 3.0 64.0 3.0", "[Alice] [AntiBackAP] You cannot teleport out of this area while in combat!",
                "[Alice] at 3.0 64.0 3.0"), out.subList(out.size() - 5, out.size() - 2));
        // This confirms the first teleport, made out of combat, really reached 100 64 100.
        assertTrue(out.contains("[Alice] at 100.0 64.0 100.0"));
    }

    @Test
    void blockTeleportFalseLetsPlayersInCombatTeleport() throws Exception {
        configure("block-teleport: true", "block-teleport: false");
        List<String> out = runInRegion("Alice /antiback tag", "Alice tp 100 64 100");
        // With block-teleport off, the tagged player's teleport is not cancelled and the echo
        // shows the new location.
        assertEquals("[Alice] at 100.0 64.0 100.0", out.get(out.size() - 3));
    }
}
