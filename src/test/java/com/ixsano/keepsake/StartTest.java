/*
 * Launches the built jar in a child JVM that also loads it as a Java agent. The child runs inside
 * a JUnit temporary folder and gets console input, and the tests check its combined output and the
 * files it writes. Each test gets an empty folder, so the config and preset files are absent
 * unless the test creates them first.
 */
package com.ixsano.keepsake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start, run as the README runs it, in a scratch folder. */
class StartTest {
    @TempDir
    Path dir;

    private String start(String input, String... jvmOptions) throws Exception {
        Path java = Path.of(System.getProperty("java.home"), "bin", "java");
        // Resolved against the test JVM's working directory, one folder up.
        String jar = Path.of("..", "keepsake-launch.jar").toAbsolutePath().toString();
        List<String> command = new java.util.ArrayList<>(List.of(java.toString(), "-javaagent:" + jar));
        command.addAll(List.of(jvmOptions));
        command.addAll(List.of("-jar", jar));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing stdin after the input lets the child see end of input once it has read the
        // command.
        process.getOutputStream().write(input.getBytes());
        process.getOutputStream().close();
        // All output is read before waitFor, so a full pipe cannot stall the child; stderr is
        // merged in so the failure message shows everything.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void startWritesConfigAndPresetsAndAnswersCommands() throws Exception {
        String out = start("keepsake show\n");
        assertTrue(out.contains("Keepsake ready on Fabric"), out);
        assertTrue(out.contains("[chat] Keepsake rules") && out.contains("[chat]   lost items: SCATTER"), out);
        assertTrue(Files.exists(dir.resolve("config/keepsake.json")));
        for (String preset : List.of("vanilla", "softcore", "hardcore")) {
            assertTrue(Files.exists(dir.resolve("config/keepsake/presets/" + preset + ".json")), preset);
        }
    }

    @Test
    void brokenConfigFallsBackToDefaultsAndSmokeTestLogsTargets() throws Exception {
        Path config = Files.createDirectories(dir.resolve("config")).resolve("keepsake.json");
        // Truncated JSON that would turn the mod off if it could be parsed.
        Files.writeString(config, "{\"enabled\": false, broken");
        // With this property set, the start logs each class it transformed, which the loop below
        // checks.
        String out = start("keepsake show\n", "-Dkeepsake.mixinSmokeTest");
        assertTrue(out.contains("Failed to load keepsake config, using defaults"), out);
        assertTrue(out.contains("[chat]   enabled: true"), out);
        // The broken file is left exactly as written, not replaced with defaults.
        assertEquals("{\"enabled\": false, broken", Files.readString(config));
        for (String target : List.of("net.minecraft.world.entity.LivingEntity", "net.minecraft.server.level.ServerPlayer",
                "net.minecraft.server.network.ServerGamePacketListenerImpl", "net.minecraft.client.gui.screens.DeathScreen")) {
            assertTrue(out.contains("[smoke] transformed " + target), out);
        }
    }

    @Test
    void presetFolderThatCannotBeWrittenKeepsTheLoadedConfig() throws Exception {
        Files.createDirectories(dir.resolve("config/keepsake"));
        Files.writeString(dir.resolve("config/keepsake.json"), "{\"enabled\": false}");
        // A plain file where the presets folder belongs makes writing presets fail, yet the config
        // loaded from keepsake.json must still apply.
        Files.writeString(dir.resolve("config/keepsake/presets"), "");
        String out = start("keepsake show\n");
        assertTrue(out.contains("Failed to write keepsake presets") && out.contains("[chat]   enabled: false"), out);
    }
}
