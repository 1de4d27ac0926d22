package de.prinedor.PermanentEffects;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.UpdateServer;

/** The jobs, through the plug-in as the stand-in server loads it from target/classes. */
class PermanentEffectsTest {
    @TempDir
    File folder;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    {
        // Runs for each test instance before its test; the stub's sendMessage and look both print
        // through System.out, so everything lands in out.
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    /** (Re)starts the server on the folder with the plug-in enabled; returns what that printed. */
    String start() throws Exception {
        out.reset();
        // The constructor also repoints Bukkit's static server to this instance, so the plug-in's
        // static Bukkit calls reach the newest server.
        server = new Server(folder);
        // target/classes must already hold the compiled plug-in and its plugin.yml; load also
        // calls onEnable, whose output is what start returns.
        server.load(new File("target/classes"));
        return out.toString(UTF_8);
    }

    /** start() with the update server listing that version of the plug-in. */
    String startWithUpdates(String version) throws Exception {
        // The first argument is the port, taken from the http.proxyPort property; the rest are
        // NAME=VERSION entries the update server answers with.
        HttpServer updates = UpdateServer.start(System.getProperty("http.proxyPort"), "PermanentEffects=" + version);
        try {
            return start();
        } finally {
            // stop(0) closes at once, so the next test can bind the same port.
            updates.stop(0);
        }
    }

    String run(String... lines) {
        out.reset();
        // Lines run one after another with no ticks in between, so delayed tasks run only when a
        // test calls server.tick.
        for (String line : lines) server.line(line);
        return out.toString(UTF_8);
    }

    String stored() throws IOException {
        return Files.readString(new File(folder, "plugins/PermanentEffects/config.yml").toPath());
    }

    @Test
    void enableWritesTheDefaultConfigAndSurvivesNoUpdateServer() throws Exception {
        String log = start();
        assertEquals("updateinfo: true\n", stored());
        // With nothing listening for the update check, start must still finish and print neither
        // update message.
        assertFalse(log.contains("Update available!") || log.contains("up to date!"), log);
    }

    @Test
    void helpAndList() throws Exception {
        start();
        assertTrue(run("effects").contains("Syntax: /e [player] <effect> [level] [time in seconds]"));
        String list = run("e list");
        // Each listed effect carries one bullet, so splitting gives one piece more than the count:
        // 27 pieces for 26 effects.
        assertEquals(26, list.split("\u2022").length - 1);
        assertTrue(list.contains("  \u2022 jump (8 / jump_boost / jb / ju)\n"));
    }

    @Test
    void effectOnYourselfByNameAliasAndDefaults() throws Exception {
        start();
        // Julia is online so that "ju" also matches her name by getPlayer's prefix rule; Steve
        // still ends up with JUMP.
        run("perm Steve Effects.self", "join Steve", "join Julia", "as Steve effects speed 2 30", "as Steve e ju");
        // look prints type, amplifier, ticks: "speed 2 30" gives amplifier 1 and 600 ticks (30 ×
        // 20); a bare "ju" gives amplifier 0 and 1000000 ticks.
        assertEquals("Steve [SPEED 1 600, JUMP 0 1000000]\n", run("look Steve"));
    }

    @Test
    void effectOnAnotherPlayer() throws Exception {
        start();
        run("join Steve", "perm Alex PermanentEffects.other", "join Alex", "effects Steve jump 2 30", "as Alex effects Steve speed");
        assertEquals("Steve [JUMP 1 600, SPEED 0 1000000]\n", run("look Steve"));
        // Giving an effect to another player leaves the sender's own effects as they were.
        assertEquals("Alex []\n", run("look Alex"));
    }

    @Test
    void permanentEffectIsStoredAndRemoved() throws Exception {
        start();
        run("op Steve", "join Steve", "as Steve effects jump 1 30");
        run("as Steve effects speed 2 -1");
        assertTrue(stored().contains("Steve:\n  SPEED: 1\n"));
        // Time -1 stores level 1 under Steve and gives 100000 ticks; the timed JUMP set just
        // before no longer shows.
        assertEquals("Steve [SPEED 1 100000]\n", run("look Steve"));
        // Level -1 with time -1 drops both the stored entry and the active effect.
        run("as Steve effects speed -1 -1");
        assertFalse(stored().contains("SPEED"));
        assertEquals("Steve []\n", run("look Steve"));
    }

    @Test
    void goodAndBadGroups() throws Exception {
        start();
        run("op Steve", "join Steve", "as Steve effects good 1 20");
        String good = run("look Steve");
        // "good 1 20" gives 12 effects, each amplifier 0 and 400 ticks (20 × 20); counting " 0
        // 400" counts them.
        assertEquals(12, good.split(" 0 400").length - 1, good);
        run("as Steve effects bad 2 -1");
        assertEquals("Steve [SLOW 1 100000, SLOW_DIGGING 1 100000, CONFUSION 1 100000, WEAKNESS 1 100000, POISON 1 100000]\n",
                run("look Steve"));
        run("as Steve effects bad -1 -1");
        assertEquals("Steve []\n", run("look Steve"));
        assertFalse(stored().contains("POISON"));
    }

    @Test
    void clearKeepsStoredEffectsUnlessMinusOne() throws Exception {
        start();
        // Plain clear removes the active effects but keeps the stored SPEED; "clear -1" then drops
        // Steve's whole section.
        run("op Steve", "join Steve", "as Steve effects speed 2 -1", "as Steve effects jump 1 30", "as Steve effects clear");
        assertEquals("Steve []\n", run("look Steve"));
        assertTrue(stored().contains("SPEED: 1"));
        run("as Steve effects clear -1");
        assertFalse(stored().contains("Steve"));
    }

    @Test
    void restartPutsStoredEffectsBackOnJoin() throws Exception {
        start();
        run("op Steve", "join Steve", "as Steve effects speed 2 -1");
        start();
        run("join Steve");
        assertEquals("Steve [SPEED 1 100000]\n", run("look Steve"));
    }

    @Test
    void respawnPutsStoredEffectsBackAfter100Ticks() throws Exception {
        start();
        run("op Steve", "join Steve", "as Steve effects speed 2 -1", "as Steve effects jump 1 30", "kill Steve");
        // The kill fires the respawn at tick 0, so a task delayed 100 ticks is due at the 100th
        // tick; only the stored SPEED comes back, not the timed JUMP.
        for (int i = 0; i < 99; i++) server.tick();
        assertEquals("Steve []\n", run("look Steve"));
        server.tick();
        assertEquals("Steve [SPEED 1 100000]\n", run("look Steve"));
    }

    @Test
    void errorsAreToldAndChangeNothing() throws Exception {
        start();
        run("op Steve", "join Steve", "join Bob");
        assertTrue(run("as Steve effects foo").startsWith("[Steve] Effects: Unknown effect"));
        assertTrue(run("as Steve effects speed x -1").startsWith("[Steve] Effects: Wrong syntax"));
        assertTrue(run("as Steve effects Bob speed 1 2 3").startsWith("[Steve] Effects: Maximum number"));
        assertTrue(run("as Bob effects Steve speed 1 -1").startsWith("[Bob] Effects: No Permission"));
        // A command naming no player is refused from the console.
        assertTrue(run("effects speed 1 -1").startsWith("Effects: Execute the command as Player"));
        assertEquals("Steve []\n", run("look Steve"));
        // None of the failed commands touched a player or the stored config.
        assertEquals("updateinfo: true\n", stored());
    }

    @Test
    void newerVersionIsAnnouncedToOperatorsOnJoin() throws Exception {
        assertTrue(startWithUpdates("1.1").contains("[PermanentEffects] Update available!\n"));
        assertTrue(run("op Alex", "join Alex").startsWith("[Alex] Your version(1.0) of PermanentEffects is outdated: Download v 1.1"));
        // Bob is not an operator, so his join prints nothing.
        assertEquals("", run("join Bob"));
    }

    @Test
    void sameVersionIsUpToDate() throws Exception {
        assertTrue(startWithUpdates("1.0").contains("[PermanentEffects] is up to date!\n"));
        // With the listed version equal to 1.0, an operator's join prints nothing.
        assertEquals("", run("op Alex", "join Alex"));
    }
}
