/*
 * Builds a settings screen for picking and tuning a crosshair image: a scrolling library of saved
 * files and presets, a live preview on a checkerboard, toggle buttons in the title bar, sliders, a
 * hotkey capture button and a wrapped row of action buttons. method_25426 derives the whole layout
 * from the current width and height, stacking everything into one column below 520x360, and is
 * rerun after a reset so the widgets pick up the new values. The toggles and sliders write
 * straight into CrosshairConfig.INSTANCE and call CrosshairConfig.save(). Imports run on
 * background threads and post their results back through class_310.method_1551().execute, where
 * the list is rebuilt. A waitingForHotkey flag routes the next key or mouse press into the menu
 * key binding.
 */
package zalvevik.dev.crosshair.client;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7842;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CrosshairScreen extends class_437 {

    /**
     * Layout sizes in GUI units; PAD is the margin around and between panels and HEADER_H is the
     * height of the title bar that method_25394 fills.
     */
    private static final int   PAD           = 12;
    private static final int   HEADER_H      = 28;
    private static final int   STATUS_H      = 18;
    private static final int   STATUS_GAP    = 6;
    private static final int   BTN_H         = 20;
    private static final int   BTN_GAP       = 8;
    private static final int   LEFT_W        = 260;
    private static final int   LIST_ITEM_H   = 28;
    private static final int   PREVIEW_H     = 170;
    private static final int   CHECKER_SIZE  = 10;
    private static final int   ENTRY_ICON_SIZE = 18;
    private static final int   DELETE_ICON_SIZE = 16;

    /**
     * Drawn at DELETE_ICON_SIZE on the right of every "file:" row in the library.
     */
    private static final class_2960 TRASH_ICON =
            class_2960.method_60655(CrosshairClient.MODID, "textures/gui/trash.png");

    /**
     * Screen that method_25419 switches back to when this one closes.
     */
    private final class_437 parent;

    private CrosshairListWidget list;
    private class_7842 statusText;

    private class_4185 hotkeyButton;

    /**
     * Geometry computed in method_25426 and read again by method_25394 each frame, so it only
     * changes when method_25426 runs again.
     */
    private int listX, listY, listW, listH;
    private int rightX, rightW;
    private int previewX, previewY, previewW, previewH;
    private int contentBottom;
    /**
     * True when the width is under 520 or the height is under 360; the list, preview and sliders
     * are then stacked in one column instead of two.
     */
    private boolean narrowLayout;
    /**
     * While true, method_25404 and method_25402 take the next key or click as the new menu key
     * instead of passing it on.
     */
    private boolean waitingForHotkey;

    public CrosshairScreen(class_437 parent) {
        super(class_2561.method_43471("screen.crosshair.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Cleared because method_25426 creates a new hotkey button; capture mode is never carried
        // over to it.
        waitingForHotkey = false;
        narrowLayout     = this.field_22789 < 520 || this.field_22790 < 360;

        this.listX = PAD;
        this.listY = HEADER_H + PAD;
        // In the wide layout the list is fixed at 260 and the right column takes the rest: width
        // 854 gives rightX 12 + 260 + 12 = 284 and rightW 854 - 284 - 12 = 558.
        this.listW = narrowLayout ? (this.field_22789 - PAD * 2) : LEFT_W;
        this.rightX = narrowLayout ? PAD : (listX + listW + PAD);
        this.rightW = narrowLayout ? (this.field_22789 - PAD * 2) : (this.field_22789 - rightX - PAD);

        // The buttons are collected first so that their wrapped height is known before the footer
        // and content area are placed.
        List<ButtonSpec> actionButtons = new ArrayList<>();
        actionButtons.add(new ButtonSpec(class_2561.method_43471("ui.crosshair.import_png"), 140, b -> importPngViaDialog()));
        // Reset swaps in a default config, saves and reloads it, then clears every widget with
        // method_37067 and reruns method_25426 so each slider and toggle reads the new values. The
        // status is set last so it lands on the newly created status widget.
        actionButtons.add(new ButtonSpec(class_2561.method_43471("ui.crosshair.reset"), 120, b -> {
            CrosshairConfig.INSTANCE = new CrosshairConfig();
            CrosshairConfig.save();
            CrosshairTextures.reloadAll();
            this.method_37067();
            this.method_25426();
            setStatus(class_2561.method_43471("ui.crosshair.reset_done"));
        }));
        actionButtons.add(new ButtonSpec(class_2561.method_43471("gui.done"), 90, b -> this.method_25419()));

        // The footer is stacked upward from the bottom edge: buttons, a 6 gap, then the status
        // line. Height 480 with one button row gives footerBottom 468, buttonsTopY 448 and statusY
        // 448 - 6 - 18 = 424.
        int buttonsHeight = computeButtonBlockHeight(actionButtons, rightW);
        int footerBottom  = this.field_22790 - PAD;
        int buttonsTopY   = footerBottom - buttonsHeight;
        int statusY       = buttonsTopY - STATUS_GAP - STATUS_H;
        int footerTopY    = statusY;

        int contentTop  = HEADER_H + PAD;
        // Clamped to contentTop so a very small window gives a content height of zero rather than
        // a negative one.
        this.contentBottom = Math.max(contentTop, footerTopY - PAD);
        int contentH = Math.max(0, contentBottom - contentTop);

        // Covers the controls placed from slidersY + 0 through slidersY + 120, each BTN_H tall.
        int sliderBlockH = 144;
        if (narrowLayout) {
            // In the narrow layout the preview gets a third of the content height, kept between 80
            // and 170, and the list gets what the sliders leave, at least 80. With contentH 300:
            // previewH = max(80, min(170, 100)) = 100 and listH = max(80, 300 - 100 - 144) = 80.
            previewH = Math.max(80, Math.min(PREVIEW_H, contentH / 3));
            listH    = Math.max(80, contentH - previewH - sliderBlockH);
            if (listH < 80) {
                listH = 80;
                previewH = Math.max(80, contentH - listH - sliderBlockH);
            }
            if (previewH < 80) {
                previewH = 80;
                listH = Math.max(80, contentH - previewH - sliderBlockH);
            }
        } else {
            // listY equals contentTop, so in the wide layout the list fills the whole content
            // height.
            listH = contentBottom - listY;
        }
        previewX = rightX;
        // Narrow puts the preview under the list; wide aligns its top with the list's top.
        previewY = narrowLayout ? (listY + listH + PAD) : listY;
        previewW = rightW;
        if (!narrowLayout) previewH = PREVIEW_H;

        // Created and added before rebuildListAndSelect, which fills and selects in this.list.
        this.list = new CrosshairListWidget(this.field_22787, listW, listH, listY, LIST_ITEM_H);
        this.list.method_46421(listX);
        this.method_37063(this.list);
        rebuildListAndSelect();

        int headerX = rightX;
        // Both toggles sit in the title bar at y 4 (PAD / 3); in the narrow layout they split the
        // right column into two equal halves with a PAD gap.
        int headerW = narrowLayout ? ((rightW - PAD) / 2) : 170;
        int headerY = PAD / 3;

        // The label is chosen from the current flag at init time; each click flips the flag,
        // relabels the same button and saves.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471(CrosshairConfig.INSTANCE.enabled
                                ? "ui.crosshair.enabled_on"
                                : "ui.crosshair.enabled_off"),
                        b -> {
                            CrosshairConfig.INSTANCE.enabled = !CrosshairConfig.INSTANCE.enabled;
                            b.method_25355(class_2561.method_43471(CrosshairConfig.INSTANCE.enabled
                                    ? "ui.crosshair.enabled_on"
                                    : "ui.crosshair.enabled_off"));
                            CrosshairConfig.save();
                        })
                .method_46434(headerX, headerY, headerW, BTN_H).method_46431());

        int header2X = headerX + headerW + (narrowLayout ? PAD : 10);
        int header2W = narrowLayout ? headerW : 220;
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471(CrosshairConfig.INSTANCE.hideVanillaCrosshair
                                ? "ui.crosshair.hide_vanilla_on"
                                : "ui.crosshair.hide_vanilla_off"),
                        b -> {
                            CrosshairConfig.INSTANCE.hideVanillaCrosshair = !CrosshairConfig.INSTANCE.hideVanillaCrosshair;
                            b.method_25355(class_2561.method_43471(CrosshairConfig.INSTANCE.hideVanillaCrosshair
                                    ? "ui.crosshair.hide_vanilla_on"
                                    : "ui.crosshair.hide_vanilla_off"));
                            CrosshairConfig.save();
                        })
                .method_46434(header2X, headerY, header2W, BTN_H).method_46431());

        // Sliders start under the preview; if the block would run past PAD above the status line,
        // the preview shrinks by the overflow but not below 80. A 30 overflow with previewH 170
        // gives previewH 140, and method_25394 then draws that shorter preview.
        int slidersY = previewY + previewH + PAD;
        int sliderBottomLimit = statusY - PAD;
        if (slidersY + sliderBlockH > sliderBottomLimit) {
            int shift = (slidersY + sliderBlockH) - sliderBottomLimit;
            previewH = Math.max(80, previewH - shift);
            slidersY = previewY + previewH + PAD;
        }

        // Scale runs 0.25 to 4.0 and opacity 0.05 to 1.0 at slidersY + 48; each change is saved as
        // soon as the slider reports it.
        this.method_37063(new FloatSlider(rightX, slidersY, rightW, BTN_H,
                class_2561.method_43471("ui.crosshair.scale"), 0.25f, 4.0f, CrosshairConfig.INSTANCE.scale,
                v -> { CrosshairConfig.INSTANCE.scale = v; CrosshairConfig.save(); }));

        this.method_37063(new FloatSlider(rightX, slidersY + 48, rightW, BTN_H,
                class_2561.method_43471("ui.crosshair.opacity"), 0.05f, 1.0f, CrosshairConfig.INSTANCE.opacity,
                v -> { CrosshairConfig.INSTANCE.opacity = v; CrosshairConfig.save(); }));

        // Both offsets run -200 to 200; the preview draws them at a quarter of that, as
        // method_25394 shows.
        this.method_37063(new IntSlider(rightX, slidersY + 72, rightW, BTN_H,
                class_2561.method_43471("ui.crosshair.offset_x"), -200, 200, CrosshairConfig.INSTANCE.offsetX,
                v -> { CrosshairConfig.INSTANCE.offsetX = v; CrosshairConfig.save(); }));

        this.method_37063(new IntSlider(rightX, slidersY + 96, rightW, BTN_H,
                class_2561.method_43471("ui.crosshair.offset_y"), -200, 200, CrosshairConfig.INSTANCE.offsetY,
                v -> { CrosshairConfig.INSTANCE.offsetY = v; CrosshairConfig.save(); }));

        // Starts with an empty label; updateHotkeyButtonMessage fills it right after the button is
        // stored in hotkeyButton.
        this.hotkeyButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43473(), b -> beginHotkeyCapture())
                .method_46434(rightX, slidersY + 120, rightW, BTN_H)
                .method_46431());
        updateHotkeyButtonMessage();

        layoutActionButtons(actionButtons, rightX, buttonsTopY, rightW);

        // Created last, so setStatus calls made earlier in the very first init find statusText
        // null and are dropped.
        this.statusText = new class_7842(rightX, statusY, rightW, STATUS_H, class_2561.method_43473(),
                this.field_22793);
        this.method_37063(this.statusText);
    }

    /**
     * Ignored until the first status widget exists.
     */
    private void setStatus(class_2561 text) {
        if (statusText != null) statusText.method_25355(text);
    }

    private void beginHotkeyCapture() {
        waitingForHotkey = true;
        updateHotkeyButtonMessage();
    }

    private void cancelHotkeyCapture() {
        waitingForHotkey = false;
        updateHotkeyButtonMessage();
    }

    /**
     * Binds the menu key when getOpenMenuKey returns a binding, calls class_304.method_1426 and
     * method_1640 on the options, and leaves capture mode in every case, even when nothing was
     * bound.
     */
    private void applyHotkey(class_3675.class_306 key) {
        class_304 keyBinding = CrosshairClient.getOpenMenuKey();
        if (keyBinding != null) {
            keyBinding.method_1422(key);
            class_304.method_1426();
            if (this.field_22787 != null) this.field_22787.field_1690.method_1640();
        }
        cancelHotkeyCapture();
    }

    /**
     * Shows the waiting text during capture; otherwise the translated "ui.crosshair.hotkey" with
     * the bound key's text, or "?" when there is no binding.
     */
    private void updateHotkeyButtonMessage() {
        if (hotkeyButton == null) return;
        if (waitingForHotkey) {
            hotkeyButton.method_25355(class_2561.method_43471("ui.crosshair.hotkey_waiting"));
            return;
        }
        class_304  keyBinding = CrosshairClient.getOpenMenuKey();
        class_2561 keyText    = keyBinding != null ? keyBinding.method_16007() : class_2561.method_43470("?");
        hotkeyButton.method_25355(class_2561.method_43469("ui.crosshair.hotkey", keyText));
    }

    /**
     * Rescans the files, then rebuilds the list as a "Saved (n)" header with one "file:<name>" row
     * per file (or a single row with a null id when there are none), followed by a "Presets"
     * header.
     */
    private void rebuildListAndSelect() {
        this.list.clearAll();

        CrosshairTextures.reloadFilesOnly();

        List<String> files = CrosshairTextures.listFileNames();
        if (files.isEmpty()) {
            this.list.addHeader(class_2561.method_43470("Saved (0)"));
            this.list.addEntryPublic(new CrosshairEntry(null, class_2561.method_43471("ui.crosshair.no_pngs")));
        } else {
            this.list.addHeader(class_2561.method_43470("Saved (" + files.size() + ")"));
            for (String f : files) {
                this.list.addEntryPublic(new CrosshairEntry("file:" + f, class_2561.method_43470(f)));
            }
        }

        List<String> presets = CrosshairTextures.listPresetKeys();
        this.list.addHeader(class_2561.method_43470("Presets"));
        class_3300 rm = class_310.method_1551().method_1478();
        // A preset is listed only when PresetRegistry.PRESETS has an id for its key and
        // method_14486 finds that resource.
        for (String p : presets) {
            class_2960 id = PresetRegistry.PRESETS.get(p);
            if (id == null) continue;
            if (rm.method_14486(id).isPresent()) {
                this.list.addEntryPublic(new CrosshairEntry("preset:" + p, class_2561.method_43470(p)));
            }
        }

        // When nothing is selected or the id no longer yields a texture, the first file is chosen,
        // or else the first key from listPresetKeys (without the resource check above), and the
        // choice is saved. If both lists are empty the selection stays as it was.
        String sel = CrosshairConfig.INSTANCE.selectedId;
        if (sel == null || CrosshairTextures.getTextureForId(sel) == null) {
            String fallback = !files.isEmpty() ? "file:" + files.get(0)
                    : (!presets.isEmpty() ? "preset:" + presets.get(0) : null);
            if (fallback != null) {
                CrosshairConfig.INSTANCE.selectedId = fallback;
                CrosshairConfig.save();
                sel = fallback;
            }
        }

        // Header rows are skipped by the instanceof check; the first row whose id matches is made
        // the list's selection, and when none matches nothing is selected.
        for (CrosshairListEntry e : this.list.method_25396()) {
            if (e instanceof CrosshairEntry ce) {
                if (ce.id != null && ce.id.equals(sel)) {
                    this.list.method_25313(ce);
                    break;
                }
            }
        }
    }

    /**
     * The file dialog blocks, so the pick and the copy run on a separate "crosshair-import" thread
     * and every status and list change is posted back through execute. On success the list is
     * rebuilt first and the imported file is then made the selected id.
     */
    private void importPngViaDialog() {
        new Thread(() -> {
            try {
                Path chosen = chooseFile();
                if (chosen == null) {
                    class_310.method_1551().execute(() -> setStatus(class_2561.method_43471("ui.crosshair.import_cancel")));
                    return;
                }
                boolean ok = CrosshairTextures.copyIntoConfig(chosen);
                class_310.method_1551().execute(() -> {
                    if (!ok) {
                        // An "unsupported" reason gets its own message; any other or empty reason
                        // gets the generic failure text.
                        String err = CrosshairTextures.consumeLastImportError();
                        if ("unsupported".equals(err)) {
                            setStatus(class_2561.method_43470("Unsupported image format"));
                        } else {
                            setStatus(class_2561.method_43471("ui.crosshair.import_failed"));
                        }
                        return;
                    }
                    CrosshairTextures.reloadFilesOnly();
                    rebuildListAndSelect();
                    String newName = CrosshairTextures.relativeNameForImport(chosen.getFileName().toString());
                    CrosshairConfig.INSTANCE.selectedId = "file:" + newName;
                    CrosshairConfig.save();
                    setStatus(class_2561.method_43471("ui.crosshair.import_ok"));
                });
            } catch (Exception e) {
                class_310.method_1551().execute(() -> setStatus(class_2561.method_43471("ui.crosshair.import_failed")));
            }
        }, "crosshair-import").start();
    }

    /**
     * invokeAndWait shows the dialog on the Swing event thread and blocks the calling import
     * thread until it closes; the AtomicReference carries the path out of the lambda. The filter
     * offers the ImageIO reader suffixes, with the all-files filter still available.
     */
    private Path chooseFile() {
        try {
            AtomicReference<Path> chosen = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle("Select Image");
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                String[] exts = ImageIO.getReaderFileSuffixes();
                chooser.setFileFilter(new FileNameExtensionFilter("Images", exts));
                chooser.setAcceptAllFileFilterUsed(true);
                int result = chooser.showOpenDialog(null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    File f = chooser.getSelectedFile();
                    if (f != null) chosen.set(f.toPath());
                }
            });
            return chosen.get();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void method_29638(List<Path> paths) {
        // Handles files dropped on the screen: the "Importing..." status is posted first, then
        // every path is copied on a "crosshair-import-drop" thread. Dropping a.png and b.txt,
        // where only a.png copies, reports import_ok and selects a.png.
        if (paths == null || paths.isEmpty()) return;
        class_310.method_1551().execute(() -> setStatus(class_2561.method_43470("Importing...")));
        new Thread(() -> {
            boolean any = false;
            // Holds the most recent successful import, so with several successes the last path in
            // the list is the one selected.
            String lastImported = null;
            boolean unsupported = false;

            for (Path p : paths) {
                if (p == null) continue;
                if (CrosshairTextures.copyIntoConfig(p)) {
                    any = true;
                    lastImported = CrosshairTextures.relativeNameForImport(p.getFileName().toString());
                } else {
                    // The unsupported flag only changes the message when no path succeeded at all.
                    if ("unsupported".equals(CrosshairTextures.consumeLastImportError())) {
                        unsupported = true;
                    }
                }
            }

            // Final copies so the render-thread lambda can capture the loop's results.
            boolean finalAny = any;
            String finalLast = lastImported;
            boolean finalUnsupported = unsupported;

            class_310.method_1551().execute(() -> {
                if (!finalAny) {
                    if (finalUnsupported) {
                        setStatus(class_2561.method_43470("Unsupported image format"));
                    } else {
                        setStatus(class_2561.method_43471("ui.crosshair.import_failed"));
                    }
                    return;
                }
                CrosshairTextures.reloadFilesOnly();
                rebuildListAndSelect();
                if (finalLast != null) {
                    CrosshairConfig.INSTANCE.selectedId = "file:" + finalLast;
                    CrosshairConfig.save();
                }
                setStatus(class_2561.method_43471("ui.crosshair.import_ok"));
            });
        }, "crosshair-import-drop").start();
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // During capture every key is consumed, so Escape and the other keys never reach the base
        // class handler.
        if (waitingForHotkey) {
            // Escape cancels; Backspace and Delete unbind the key
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { cancelHotkeyCapture(); return true; }
            if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE || input.comp_4795() == GLFW.GLFW_KEY_DELETE) {
                // Backspace and Delete bind class_3675.field_16237; any other key is converted
                // through method_15985.
                applyHotkey(class_3675.field_16237); return true;
            }
            applyHotkey(class_3675.method_15985(input)); return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The click that starts capture goes through super as usual; only the next click is bound,
        // with its button index from method_74245.
        if (waitingForHotkey) {
            applyHotkey(class_3675.class_307.field_1672.method_1447(click.method_74245()));
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        // Returns to the stored parent; the Done button also ends up here.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order matters: background, title bar, panel backdrops, captions, checkerboard,
        // dimming and border, crosshair, and finally super, which draws the widgets on top.
        this.method_52752(context);

        context.method_25294(0, 0, this.field_22789, HEADER_H, 0xAA0D0F14);
        context.method_25294(0, HEADER_H, this.field_22789, HEADER_H + 1, 0xFF1B1E25);
        context.method_27535(this.field_22793, this.field_22785, PAD, 9, 0xFFFFFFFF);

        context.method_25294(listX - 4, listY - 4, listX + listW + 4, listY + listH + 4, 0x66000000);

        // In the narrow layout the right backdrop starts at the preview, because the list occupies
        // the top of that column.
        int rightPanelY = narrowLayout ? (previewY - 4) : (listY - 4);
        context.method_25294(rightX - 4, rightPanelY,
                rightX + rightW + 4, contentBottom + 4, 0x44000000);

        context.method_27535(this.field_22793, class_2561.method_43470("Library"), listX, listY - 16, 0xFFB5B5B5);
        context.method_27535(this.field_22793, class_2561.method_43470("Preview"), previewX, previewY - 16, 0xFFB5B5B5);
        // Placed at slidersY - 4, since slidersY is previewY + previewH + PAD.
        context.method_27535(this.field_22793, class_2561.method_43470("Adjust"), rightX, previewY + previewH + PAD - 4, 0xFFB5B5B5);

        drawCheckerBackground(context, previewX, previewY, previewW, previewH);
        // A translucent layer dims the checkerboard, then four 1-unit strips draw the border
        // inside the preview's edges.
        context.method_25294(previewX, previewY, previewX + previewW, previewY + previewH, 0x33000000);

        int borderColor = 0x88FFFFFF;
        context.method_25294(previewX, previewY, previewX + previewW, previewY + 1, borderColor);
        context.method_25294(previewX, previewY + previewH - 1, previewX + previewW, previewY + previewH, borderColor);
        context.method_25294(previewX, previewY, previewX + 1, previewY + previewH, borderColor);
        context.method_25294(previewX + previewW - 1, previewY, previewX + previewW, previewY + previewH, borderColor);

        class_2960 tex = CrosshairTextures.getSelectedTexture();
        if (tex != null) {
            // The size is sizePx times scale, rounded, at least 4, centred in the preview; the
            // offsets are divided by 4 so the ±200 slider range moves at most ±50 here. sizePx 16
            // at scale 1.5 gives 24, and offsetX 100 shifts it 25.
            int size = Math.max(4, Math.round(CrosshairConfig.INSTANCE.sizePx * CrosshairConfig.INSTANCE.scale));
            int cx   = previewX + previewW / 2 - size / 2 + CrosshairConfig.INSTANCE.offsetX / 4;
            int cy   = previewY + previewH / 2 - size / 2 + CrosshairConfig.INSTANCE.offsetY / 4;
            int tw   = CrosshairTextures.getTexW(tex);
            int th   = CrosshairTextures.getTexH(tex);
            // Opacity becomes an alpha byte clamped to 0..255 over white, or over tintRgb when the
            // tint is enabled, as the HUD draws it: 0.5 untinted gives 128, color 0x80FFFFFF.
            int alpha = Math.max(0, Math.min(255, Math.round(CrosshairConfig.INSTANCE.opacity * 255f)));
            int rgb = CrosshairConfig.INSTANCE.tintEnabled ? CrosshairConfig.INSTANCE.tintRgb & 0xFFFFFF : 0xFFFFFF;
            int color = (alpha << 24) | rgb;

            CrosshairRenderUtil.drawScaledTexture(context, tex, cx, cy, size, size, tw, th, color);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Non-static so it can reach the screen's font, list and setStatus. Its id is "file:<name>",
     * "preset:<key>" or null for the placeholder row.
     */
    @Environment(EnvType.CLIENT)
    private class CrosshairEntry extends CrosshairListEntry {
        final String id;
        final class_2561 name;

        CrosshairEntry(String id, class_2561 name) {
            this.id = id; this.name = name;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            // When the row reports an x of 0 or less, the list's recorded x is used; a width of 0
            // or less falls back to the list width.
            int x = this.method_73380();
            int y = this.method_73382();
            if (x <= 0) x = CrosshairScreen.this.list != null ? CrosshairScreen.this.list.method_25342() : 0;
            int w = this.method_73387();
            int h = this.method_73384();
            if (w <= 0) w = CrosshairScreen.this.list != null ? CrosshairScreen.this.list.method_25322() : 0;
            // The highlight follows CrosshairConfig.INSTANCE.selectedId, not the list's own
            // selection.
            boolean selected = id != null && id.equals(CrosshairConfig.INSTANCE.selectedId);

            if (hovered || selected) {
                int bg = selected ? 0x5533CC99 : 0x33222222;
                context.method_25294(x, y, x + w, y + h, bg);
            }

            // A row without a texture borrows the "dot" preset when its resource exists; otherwise
            // a dim empty square is drawn.
            class_2960 tex = CrosshairTextures.getTextureForId(id);
            if (tex == null) {
                class_2960 fallback = PresetRegistry.PRESETS.get("dot");
                if (fallback != null && class_310.method_1551().method_1478().method_14486(fallback).isPresent()) tex = fallback;
            }

            if (tex != null) {
                context.method_25294(x + 4, y + 4, x + 4 + ENTRY_ICON_SIZE, y + 4 + ENTRY_ICON_SIZE, 0x66222222);
                int tw = CrosshairTextures.getTexW(tex);
                int th = CrosshairTextures.getTexH(tex);
                // The icon follows the opacity setting but always draws untinted white, unlike the
                // preview.
                int alpha = Math.max(0, Math.min(255, Math.round(CrosshairConfig.INSTANCE.opacity * 255f)));
                int color = (alpha << 24) | 0xFFFFFF;

                CrosshairRenderUtil.drawScaledTexture(context, tex, x + 4, y + 4, ENTRY_ICON_SIZE, ENTRY_ICON_SIZE, tw, th, color);
            } else {
                context.method_25294(x + 4, y + 4, x + 4 + ENTRY_ICON_SIZE, y + 4 + ENTRY_ICON_SIZE, 0x44222222);
            }

            int color = selected ? 0xFF00FFAA : 0xFFFFFFFF;
            int textX = x + ENTRY_ICON_SIZE + 10;
            // The text budget is w - 28, and 56 less for file rows so the name stops before the
            // trash icon. For w 260: 232, or 176 for a file row.
            int textMaxW = w - 28;
            // leave room for the delete button
            if (id != null && id.startsWith("file:")) {
                textMaxW -= (DELETE_ICON_SIZE + 40);
            }
            String raw = name.getString();
            String trimmed = CrosshairScreen.this.field_22793.method_27523(raw, Math.max(0, textMaxW));
            // When the name was cut, it is cut again to leave room for "..."; if the budget is
            // narrower than the ellipsis the plain cut stays.
            if (trimmed.length() < raw.length()) {
                int ell = CrosshairScreen.this.field_22793.method_1727("...");
                if (textMaxW >= ell) {
                    trimmed = CrosshairScreen.this.field_22793.method_27523(raw, Math.max(0, textMaxW - ell)) + "...";
                }
            }
            context.method_27535(CrosshairScreen.this.field_22793, class_2561.method_43470(trimmed), textX, y + 8, color);

            if (id != null && id.startsWith("file:")) {
                int delW = DELETE_ICON_SIZE;
                int delH = DELETE_ICON_SIZE;
                // The icon sits 36 units in from the right edge and is vertically centred: w 260
                // and h 28 give delX x + 208 and delY y + 6.
                int delX = getDeleteX(x, w, delW);
                int delY = y + (h - delH) / 2;

                // The backdrop turns red while any part of the row is hovered, not only the icon.
                int delBg = hovered ? 0x55AA3333 : 0x33222222;
                context.method_25294(delX, delY, delX + delW, delY + delH, delBg);

                context.method_25290(
                        class_10799.field_56883,
                        TRASH_ICON,
                        delX, delY,
                        0.0f, 0.0f,
                        delW, delH,
                        delW, delH
                );
            }
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Clicks outside the row, and clicks on the null-id placeholder, are left to other
            // handlers by returning false.
            if (!this.method_25405(click.comp_4798(), click.comp_4799())) return false;

            if (id == null) return false;

            // Repeats the render geometry for the hit test, but without the width fallback; both
            // edges are inclusive, so the target spans 17 units each way.
            if (id.startsWith("file:")) {
                int x = this.method_73380();
                int y = this.method_73382();
                if (x <= 0) x = CrosshairScreen.this.list != null ? CrosshairScreen.this.list.method_25342() : 0;
                int w = this.method_73387();
                int h = this.method_73384();
                int delW = DELETE_ICON_SIZE;
                int delH = DELETE_ICON_SIZE;
                int delX = getDeleteX(x, w, delW);
                int delY = y + (h - delH) / 2;
                if (click.comp_4798() >= delX && click.comp_4798() <= delX + delW &&
                        click.comp_4799() >= delY && click.comp_4799() <= delY + delH) {
                    final String fileName = id.substring("file:".length());
                    // The confirmation callback deletes only on yes, then reloads and rebuilds the
                    // list; on either answer it switches back to this screen.
                    CrosshairScreen.this.field_22787.method_1507(new class_410(result -> {
                        if (result) {
                            boolean deleted = CrosshairTextures.deleteFile(fileName);
                            if (deleted) {
                                CrosshairTextures.reloadFilesOnly();
                                CrosshairScreen.this.rebuildListAndSelect();
                                CrosshairScreen.this.setStatus(class_2561.method_43470("Deleted"));
                            } else {
                                CrosshairScreen.this.setStatus(class_2561.method_43470("Delete failed"));
                            }
                        }
                        CrosshairScreen.this.field_22787.method_1507(CrosshairScreen.this);
                    }, class_2561.method_43470("Delete crosshair?"), class_2561.method_43470("Delete " + fileName + "?")));
                    return true;
                }
            }

            // Any other click on a real row selects it and saves at once.
            CrosshairConfig.INSTANCE.selectedId = id;
            CrosshairConfig.save();
            setStatus(class_2561.method_43471("ui.crosshair.selected"));
            return true;
        }

        private int getDeleteX(int x, int w, int delW) {
            return x + w - delW - 36;
        }
    }

    /**
     * Fills the area with CHECKER_SIZE squares whose shade alternates with the parity of column
     * plus row; the last row and column are clipped to the area, so w 25 gives cells at 0, 10 and
     * 20, the last 5 wide.
     */
    private void drawCheckerBackground(class_332 context, int x, int y, int w, int h) {
        int c1 = 0xFF2C2C2C;
        int c2 = 0xFF1F1F1F;
        for (int yy = 0; yy < h; yy += CHECKER_SIZE) {
            for (int xx = 0; xx < w; xx += CHECKER_SIZE) {
                int color = ((xx / CHECKER_SIZE) + (yy / CHECKER_SIZE)) % 2 == 0 ? c1 : c2;
                int x2 = Math.min(x + xx + CHECKER_SIZE, x + w);
                int y2 = Math.min(y + yy + CHECKER_SIZE, y + h);
                context.method_25294(x + xx, y + yy, x2, y2, color);
            }
        }
    }

    /**
     * Keeps its own copy of x because method_25342 is overridden to return it; the entries use it
     * as a fallback position. addEntryPublic and addHeader both go through method_25321.
     */
    @Environment(EnvType.CLIENT)
    private static class CrosshairListWidget extends class_4265<CrosshairListEntry> {
        private int x = 0;
        public CrosshairListWidget(class_310 client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);
        }
        public void method_46421(int x) { this.x = x; super.method_46421(x); }
        public int method_25342() { return this.x; }
        public int method_25322() { return this.field_22758; }


        public void addEntryPublic(CrosshairListEntry e) { super.method_25321(e); }
        public void addHeader(class_2561 text) { super.method_25321(new HeaderEntry(text)); }
        /**
         * Clears the entries and the selection before rebuildListAndSelect adds new rows.
         */
        public void clearAll() { this.method_25339(); this.method_25313(null); }


        /**
         * Delegates to super.method_25336.
         */
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * Entries report no child elements and nothing to narrate, so each row only draws itself and
     * handles its own clicks.
     */
    @Environment(EnvType.CLIENT)
    private static abstract class CrosshairListEntry extends class_4265.class_4266<CrosshairListEntry> {
        public List<? extends class_364> method_25396() { return Collections.emptyList(); }
        public List<? extends class_6379> method_37025() { return Collections.emptyList(); }
        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);
    }

    /**
     * Drawn at an inset of 4 by 6 in gray; it is not a CrosshairEntry, so the selection loop skips
     * it and clicks on it fall to the base class.
     */
    @Environment(EnvType.CLIENT)
    private static class HeaderEntry extends CrosshairListEntry {
        final class_2561 text;
        HeaderEntry(class_2561 text) { this.text = text; }
        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            int x = this.method_73380();
            int y = this.method_73382();
            context.method_27535(class_310.method_1551().field_1772, text, x + 4, y + 6, 0xFFAAAAAA);
        }
    }

    /**
     * Label, minimum width and press handler for an action button; the real width is computed
     * later by calcButtonWidth.
     */
    @Environment(EnvType.CLIENT)
    private static class ButtonSpec {
        final class_2561 label;
        final int minWidth;
        final class_4185.class_4241 onPress;
        ButtonSpec(class_2561 label, int minWidth, class_4185.class_4241 onPress) {
            this.label = label;
            this.minWidth = minWidth;
            this.onPress = onPress;
        }
    }

    /**
     * The width is the larger of minWidth and the text width plus 20, capped at maxW; a 24-wide
     * label with minWidth 90 gives 90.
     */
    private int calcButtonWidth(ButtonSpec spec, int maxW) {
        int textW = this.field_22793.method_27525(spec.label);
        int w = Math.max(spec.minWidth, textW + 20);
        return Math.min(w, maxW);
    }

    /**
     * Uses the same wrapping rule as layoutActionButtons: the first button of a row always fits
     * and each next one joins if it fits with the gap. With maxW 558, 140 + 8 + 120 + 8 + 90 = 366
     * makes one row and height 20; with maxW 300 the third wraps, giving 2 * 20 + 8 = 48.
     */
    private int computeButtonBlockHeight(List<ButtonSpec> specs, int maxW) {
        if (specs.isEmpty()) return 0;
        int rows = 1;
        int rowW = 0;
        for (ButtonSpec spec : specs) {
            int w = calcButtonWidth(spec, maxW);
            if (rowW == 0) {
                rowW = w;
            } else if (rowW + BTN_GAP + w <= maxW) {
                rowW += BTN_GAP + w;
            } else {
                rows++;
                rowW = w;
            }
        }
        return rows * BTN_H + (rows - 1) * BTN_GAP;
    }

    /**
     * Places and adds each button, wrapping to a new row when it would pass startX + maxW; the
     * first button of a row is never wrapped.
     */
    private void layoutActionButtons(List<ButtonSpec> specs, int startX, int startY, int maxW) {
        if (specs.isEmpty()) return;
        int x = startX;
        int y = startY;
        for (ButtonSpec spec : specs) {
            int w = calcButtonWidth(spec, maxW);
            if (x != startX && (x + w) > (startX + maxW)) {
                x = startX;
                y += BTN_H + BTN_GAP;
            }
            this.method_37063(class_4185.method_46430(spec.label, spec.onPress)
                    .method_46434(x, y, w, BTN_H).method_46431());
            x += w + BTN_GAP;
        }
    }

    /**
     * field_22753 holds the position from 0 to 1, mapped linearly onto min..max. For scale, value
     * 1.0 gives (1.0 - 0.25) / 3.75 = 0.2. The constructor does not clamp, so a value outside
     * min..max gives a position outside 0..1.
     */
    @Environment(EnvType.CLIENT)
    private static class FloatSlider extends class_357 {
        private final float      min, max;
        private final class_2561 label;
        private final Consumer<Float> onChange;
        public FloatSlider(int x, int y, int w, int h, class_2561 label,
                           float min, float max, float value, Consumer<Float> onChange) {
            super(x, y, w, h, class_2561.method_43473(), 0.0);
            this.label    = label;
            this.min      = min;
            this.max      = max;
            this.onChange = onChange;
            this.field_22753 = (double)(value - min) / (max - min);
            this.method_25346();
        }

        private float real() { return min + (float) this.field_22753 * (max - min); }

        @Override
        protected void method_25346() {
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale is.
            this.method_25355(class_2561.method_43470(label.getString() + ": " +
                    String.format(Locale.ROOT, "%.2f", real())));
        }

        @Override
        protected void method_25344() { onChange.accept(real()); }
    }

    /**
     * Like FloatSlider but rounded to the nearest integer: with -200..200, value 0 gives position
     * 0.5, and position 0.6 gives round(-200 + 240) = 40.
     */
    @Environment(EnvType.CLIENT)
    private static class IntSlider extends class_357 {
        private final int        min, max;
        private final class_2561 label;
        private final Consumer<Integer> onChange;
        public IntSlider(int x, int y, int w, int h, class_2561 label,
                         int min, int max, int value, Consumer<Integer> onChange) {
            super(x, y, w, h, class_2561.method_43473(), 0.0);
            this.label    = label;
            this.min      = min;
            this.max      = max;
            this.onChange = onChange;
            this.field_22753 = (double)(value - min) / (max - min);
            this.method_25346();
        }

        private int real() {
            return (int) Math.round(min + this.field_22753 * (max - min));
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(label.getString() + ": " + real()));
        }

        @Override
        protected void method_25344() { onChange.accept(real()); }
    }
}
