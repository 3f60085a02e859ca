/*
 * Runs the crosshair mod end to end: each play or launch call starts the launcher class
 * net.minecraft.Main in a fresh JVM. It feeds the launcher one command per line on standard input,
 * then asserts on the lines it prints (screens, frames, drawn textures and texts) and on the files
 * it leaves in the temporary game folder. config and image prepare that folder before a run, and
 * savedConfig reads back what the mod wrote. The last two tests skip the child JVM and call
 * CrosshairTextures directly, after making a FabricLoader for the same folder.
 */
package zalvevik.dev.crosshair.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job runs the mod as a player would: the launcher in stubs/ starts it from fabric.mod.json in
 * its own game folder and plays the commands; the tests read what it printed and saved.
 */
class CrosshairModTest {
    // Where the 854x480 screen puts its controls (see CrosshairScreen.method_25426).
    static final String OPEN = "key 82", ESC = "key 256";
    /**
     * Coordinates are pixels of the 854x480 screen and only hit buttons while the crosshair screen
     * is open; with no screen open, the launcher turns a click into a mouse-button press.
     */
    static final String ENABLED = "click 300 10", HIDE_VANILLA = "click 500 10";
    static final String IMPORT = "click 300 455", RESET = "click 450 455", DONE = "click 580 455";
    static final String HOTKEY = "click 300 350";
    /**
     * Path fragment of the dot preset, the default selection, as it appears in the drawn texture
     * id crosshair:textures/crosshair/preset/dot.png.
     */
    static final String DOT = "preset/dot.png";

    /**
     * JUnit gives each test method its own empty folder as the game folder, so config files and
     * saved images never carry over between tests.
     */
    @TempDir
    Path dir;

    /**
     * Each call is a new game start in the same folder, so a later call in one test sees the
     * config and images that earlier calls saved.
     */
    String play(String... lines) throws Exception {
        return launch(List.of("--gameDir", dir.toString()), lines);
    }

    /**
     * Starts a child JVM with this JVM's java binary and classpath, headless so ImageIO works
     * without a display. Every command is written and stdin closed before reading, so the
     * launcher's loop ends at end of input. stderr is merged into stdout and read in full before
     * waitFor, so a non-zero exit fails with the whole output as the message.
     */
    static String launch(List<String> args, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "net.minecraft.Main"));
        command.addAll(args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (var in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    /**
     * Also creates the saved-image folder so tests can put PNGs there directly; the JSON is
     * written exactly as given, even when malformed.
     */
    void config(String json) throws IOException {
        Files.createDirectories(dir.resolve("config/crosshair"));
        Files.writeString(dir.resolve("config/crosshair.json"), json);
    }

    String savedConfig() throws IOException {
        return Files.readString(dir.resolve("config/crosshair.json"));
    }

    /**
     * Writes an all-black image of the given size in any ImageIO format, creating parent folders,
     * and returns the path so it can be passed to a drop command.
     */
    static Path image(Path file, String format, int width, int height) throws IOException {
        Files.createDirectories(file.getParent());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file.toFile());
        return file;
    }

    /**
     * The 16x16 dot is centred as (854/2 - 8, 480/2 - 8) = (419, 232). offsetX 5 moves it to 424
     * and opacity 0.5 shows as alpha 0x80, while the size stays 16x16. The truncated JSON is
     * replaced on start-up; quit leaves before any frame.
     */
    @Test
    void startWritesDefaultsReadsAndClampsSavedValuesAndReplacesAMalformedFile() throws Exception {
        assertTrue(play("render").contains("texture crosshair:textures/crosshair/" + DOT + " 419 232 16x16 of 16x16 #FFFFFFFF"));
        assertTrue(savedConfig().contains("\"selectedId\": \"preset:dot\""));

        config("{\"scale\": 9, \"sizePx\": 2, \"opacity\": 0.5, \"offsetX\": 5}");
        assertTrue(play("render").contains(DOT + " 424 232 16x16 of 16x16 #80FFFFFF"));

        config("{\"scale\": ");
        play("quit");
        assertTrue(savedConfig().contains("\"scale\": 1.0"));
    }

    /**
     * Scale 1.5 turns 16 into 24, so x = 427 - 12 + 10 = 425 and y = 240 - 12 - 4 = 224. tintRgb
     * 16711680 is 0xFF0000, giving #80FF0000 with the halved alpha. The second match is the
     * preview drawn while the screen is open.
     */
    @Test
    void hudDrawsTheSelectionSizedMovedFadedAndTintedAtTheCentre() throws Exception {
        config("{\"scale\": 1.5, \"offsetX\": 10, \"offsetY\": -4, \"opacity\": 0.5, \"tintEnabled\": true, \"tintRgb\": 16711680}");
        String out = play("render", OPEN, "render");
        assertTrue(out.contains(DOT + " 425 224 24x24 of 16x16 #80FF0000"), out);
        assertTrue(out.contains(DOT + " 553 112 24x24 of 16x16 #80FF0000"), "preview: " + out);
        assertFalse(out.contains("minecraft:hud/crosshair"));
    }

    /**
     * f1 flips the launcher's hide-GUI flag; afterwards no texture line may appear at all.
     * --noWorld clears the player before the first frame.
     */
    @Test
    void hudDrawsNothingWhenDisabledHiddenOrWithoutAPlayer() throws Exception {
        config("{\"enabled\": false}");
        String disabled = play("render");
        assertFalse(disabled.contains(DOT));
        assertTrue(disabled.contains("minecraft:hud/crosshair"));

        config("{}");
        String hidden = play("f1", "render");
        assertFalse(hidden.contains("texture"), hidden);

        String noPlayer = launch(List.of("--gameDir", dir.toString(), "--noWorld"), "render");
        assertFalse(noPlayer.contains(DOT), noPlayer);
    }

    @Test
    void gameCrosshairShowsWhenHideVanillaIsOff() throws Exception {
        config("{\"hideVanillaCrosshair\": false}");
        String out = play("render");
        assertTrue(out.contains("texture minecraft:hud/crosshair 419 232"), out);
        assertTrue(out.contains(DOT));
    }

    /**
     * Only screen and frame lines are kept, so the list pins the exact order: R opens, Escape
     * closes, R opens, Done closes, and the last render draws the HUD.
     */
    @Test
    void openMenuKeyOpensTheScreenAndEscapeAndDoneReturnToTheGame() throws Exception {
        String out = play(OPEN, ESC, OPEN, DONE, "render");
        assertEquals(List.of("screen: Crosshair", "screen: none", "screen: Crosshair", "screen: none", "frame: hud"),
                out.lines().filter(l -> l.startsWith("screen") || l.startsWith("frame")).toList());
    }

    /**
     * A selected file that no longer exists falls back to preset:dot when nothing is saved, and to
     * the first saved name, a.png, once two exist. b.png is written first, so the a-before-b order
     * comes from sorting by name, not from creation order.
     */
    @Test
    void libraryListsSavedFilesThenPresetsAndFallsBackFromAnUnresolvableSelection() throws Exception {
        config("{\"selectedId\": \"file:gone.png\"}");
        String empty = play(OPEN, "render");
        assertTrue(empty.contains("text \"Crosshair\" 12 9 #FFFFFFFF"), "title: " + empty);
        assertTrue(empty.contains("\"Saved (0)\"") && empty.contains("No saved crosshairs"), empty);
        assertTrue(empty.contains("\"dot\"") && empty.contains("\"plus\"") && empty.contains("\"circle\""));
        assertTrue(savedConfig().contains("\"preset:dot\""));

        image(dir.resolve("config/crosshair/b.png"), "png", 8, 8);
        image(dir.resolve("config/crosshair/a.png"), "png", 8, 8);
        config("{\"selectedId\": \"file:gone.png\"}");
        String saved = play(OPEN, "render");
        assertTrue(saved.indexOf("\"Saved (2)\"") < saved.indexOf("\"a.png\"")
                && saved.indexOf("\"a.png\"") < saved.indexOf("\"b.png\"")
                && saved.indexOf("\"b.png\"") < saved.indexOf("\"Presets\""), saved);
        assertTrue(savedConfig().contains("\"file:a.png\""));
    }

    /**
     * 100,165 lands on the plus preset row; the choice is saved, and after Escape the HUD draws
     * plus at the centred spot.
     */
    @Test
    void clickingARowSelectsItAndTheHudDrawsIt() throws Exception {
        String out = play(OPEN, "click 100 165", ESC, "render");
        assertTrue(savedConfig().contains("\"preset:plus\""));
        assertTrue(out.contains("texture crosshair:textures/crosshair/preset/plus.png 419 232"), out);
    }

    /**
     * two.JPG is saved as two.png, since only the text after the last dot is replaced, whatever
     * its case. The tick runs the work the import queued before rendering. The HUD line ends with
     * the image's 12x6 size. The loop checks that each stored file really holds PNG data.
     */
    @Test
    void droppedImagesAreSavedAsPngAndTheLastIsSelected() throws Exception {
        Path png = image(dir.resolve("in/one.png"), "png", 8, 8);
        Path jpeg = image(dir.resolve("in/two.JPG"), "jpg", 12, 6);
        String out = play(OPEN, "drop " + png + " " + jpeg, "tick", "render", ESC, "render");
        assertTrue(out.contains("\"Imported\"") && out.contains("\"Saved (2)\""), out);
        assertTrue(savedConfig().contains("\"file:two.png\""));
        assertTrue(out.contains("of 12x6 #FFFFFFFF\n"), out);
        for (String name : List.of("one.png", "two.png")) {
            assertEquals("png", ImageIO.getImageReaders(ImageIO.createImageInputStream(
                    dir.resolve("config/crosshair/" + name).toFile())).next().getFormatName().toLowerCase());
        }
    }

    /**
     * The file only has a .png name; ImageIO reads no image from it, so nothing is stored.
     */
    @Test
    void droppingAFileThatIsNoImageReportsItAndSavesNothing() throws Exception {
        Path text = Files.writeString(dir.resolve("notes.png"), "not an image");
        String out = play(OPEN, "drop " + text, "tick", "render");
        assertTrue(out.contains("\"Unsupported image format\""), out);
        assertFalse(Files.exists(dir.resolve("config/crosshair/notes.png")));
    }

    @Test
    void importButtonWithNoFileChosenReportsTheCancel() throws Exception {
        assertTrue(play(OPEN, IMPORT, "tick", "render").contains("\"Import cancelled\""));
    }

    /**
     * The first saved row's trash icon is at 225,80. On the confirm screen 300,185 is Yes and
     * 500,185 is No; after No the run must end back on the Crosshair screen with the file still
     * there.
     */
    @Test
    void trashIconDeletesOnYesAndKeepsOnNo() throws Exception {
        Path saved = image(dir.resolve("config/crosshair/a.png"), "png", 8, 8);
        String kept = play(OPEN, "click 225 80", "render", "click 500 185");
        assertTrue(kept.contains("screen: Delete crosshair?") && kept.contains("\"Delete a.png?\""), kept);
        assertTrue(kept.endsWith("screen: Crosshair\n") && Files.exists(saved), kept);

        String deleted = play(OPEN, "click 225 80", "click 300 185", "render");
        assertFalse(Files.exists(saved));
        assertTrue(deleted.contains("screen: Crosshair") && deleted.contains("\"Saved (0)\""), deleted);
    }

    @Test
    void enabledAndHideVanillaButtonsFlipRelabelAndSave() throws Exception {
        String out = play(OPEN, ENABLED, HIDE_VANILLA, "render");
        assertTrue(out.contains("\"Crosshair: OFF\"") && out.contains("\"Hide vanilla crosshair: OFF\""), out);
        assertTrue(savedConfig().contains("\"enabled\": false") && savedConfig().contains("\"hideVanillaCrosshair\": false"));
    }

    /**
     * The track is 550 pixels wide. 288 and 838 are its ends, giving the lowest scale, 0.25, and
     * full opacity. 398 is 110/550, one fifth along, which the test expects as -120. 563 is
     * 275/550, the midpoint, giving offset Y 0.
     */
    @Test
    void slidersSetScaleOpacityAndOffsetsFromAClick() throws Exception {
        // The sliders run from x 288 to 838 on rows 222, 270, 294 and 318.
        String out = play(OPEN, "click 288 230", "click 838 275", "click 398 300", "click 563 325", "render");
        assertTrue(out.contains("\"Scale: 0.25\"") && out.contains("\"Offset X: -120\""), out);
        String saved = savedConfig();
        assertTrue(saved.contains("\"scale\": 0.25") && saved.contains("\"opacity\": 1.0")
                && saved.contains("\"offsetX\": -120") && saved.contains("\"offsetY\": 0"), saved);
    }

    /**
     * 82 and 75 are the GLFW key codes for R and K. After rebinding, R with the menu closed no
     * longer opens it and K does; a fresh run proves the binding was saved. Clicking with button
     * 1, the right mouse button, while capturing binds it, and it then opens the menu.
     */
    @Test
    void hotkeyButtonRebindsToTheNextKeyOrMouseButton() throws Exception {
        String out = play(OPEN, HOTKEY, "render", "key 75", "render", ESC, OPEN, "key 75");
        assertTrue(out.contains("\"Press a key... (Esc cancels, Backspace unbinds)\"") && out.contains("\"Menu hotkey: K\""), out);
        assertTrue(out.endsWith("screen: none\nscreen: Crosshair\n"), "R no longer opens, K does: " + out);
        assertTrue(play("key 75").contains("screen: Crosshair"), "read back from options.txt");

        String mouse = play("key 75", HOTKEY, "click 10 10 1", ESC, "click 10 10 1");
        assertTrue(mouse.endsWith("screen: none\nscreen: Crosshair\n"), mouse);
    }

    /**
     * Escape during capture keeps R. 259, Backspace, unbinds it, so the last OPEN (R), pressed in
     * the game, opens nothing and the output ends with screen: none.
     */
    @Test
    void hotkeyCaptureEscapeCancelsAndBackspaceUnbinds() throws Exception {
        String out = play(OPEN, HOTKEY, ESC, "render", HOTKEY, "key 259", "render", ESC, OPEN);
        assertTrue(out.contains("\"Menu hotkey: R\"") && out.contains("\"Menu hotkey: Not Bound\""), out);
        assertTrue(out.endsWith("screen: none\n"), out);
    }

    @Test
    void resetRestoresAndSavesTheDefaults() throws Exception {
        config("{\"scale\": 2, \"enabled\": false}");
        String out = play(OPEN, RESET, "render");
        assertTrue(out.contains("\"Settings reset\"") && out.contains("\"Scale: 1.00\""), out);
        assertTrue(savedConfig().contains("\"scale\": 1.0") && savedConfig().contains("\"enabled\": true"));
    }

    /**
     * The name is lowercased and each character outside a-z 0-9 / . _ - becomes '_', so My
     * Cross!.png gives my_cross_.png. Then come '_' and the hex of the original name's hashCode.
     * The 8x4 image is drawn at 16x16.
     */
    @Test
    void savedFileSelectedBeforeStartIsDrawnWithoutOpeningTheScreen() throws Exception {
        image(dir.resolve("config/crosshair/My Cross!.png"), "png", 8, 4);
        config("{\"selectedId\": \"file:My Cross!.png\"}");
        String out = play("render");
        assertTrue(out.matches("(?s).*texture crosshair:file/my_cross_\\.png_[0-9a-f]+ 419 232 16x16 of 8x4 #FFFFFFFF\n.*"), out);
    }

    /**
     * Done returns to the screen passed in as parent, the Mods screen the launcher opened first.
     */
    @Test
    void modMenuOpensTheScreenOverItsOwn() throws Exception {
        String out = play("modmenu", DONE);
        assertTrue(out.endsWith("screen: Crosshair\nscreen: Mods\n"), out);
    }

    /**
     * The launcher counts the files in gameDir/generated after the datagen entrypoints run.
     */
    @Test
    void datagenWritesNoFiles() throws Exception {
        String out = launch(List.of("--gameDir", dir.toString(), "--datagen"));
        assertTrue(out.contains("datagen: 0 files written"), out);
    }

    /**
     * new FabricLoader(dir) sets the static loader instance for this folder, as the launcher does.
     * cross.v2.jpeg is cut at its last dot, giving cross.v2.png. A missing file makes ImageIO
     * throw, so that error differs from unsupported. Consuming an error clears it, which is why
     * the second read gives null.
     */
    @Test
    void importNamesAndErrors() throws IOException {
        new FabricLoader(dir);
        assertEquals("cross.v2.png", CrosshairTextures.relativeNameForImport("cross.v2.jpeg"));
        assertEquals("cross.png", CrosshairTextures.relativeNameForImport("cross"));

        assertFalse(CrosshairTextures.copyIntoConfig(Files.writeString(dir.resolve("a.txt"), "text")));
        assertEquals("unsupported", CrosshairTextures.consumeLastImportError());
        assertNull(CrosshairTextures.consumeLastImportError());
        assertFalse(CrosshairTextures.copyIntoConfig(dir.resolve("missing.png")));
        String error = CrosshairTextures.consumeLastImportError();
        assertTrue(error != null && !error.equals("unsupported"));
    }

    /**
     * other:dot has neither prefix; the other ids name no saved file or preset after reloadAll
     * rescans the folder.
     */
    @Test
    void lookupsOfUnknownIdsGiveNull() {
        new FabricLoader(dir);
        CrosshairTextures.reloadAll();
        for (String id : new String[] {null, "file:none.png", "preset:none", "other:dot"}) {
            assertNull(CrosshairTextures.getTextureForId(id), id);
        }
    }
}
