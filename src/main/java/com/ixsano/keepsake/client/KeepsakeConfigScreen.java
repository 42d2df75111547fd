/*
 * Shows the mod's settings as a tabbed screen over a mutable copy of the cached config JSON, so
 * nothing is applied until Save sends the whole copy through ClientConfigSender. Each init builds
 * the tab header, the rows of the selected tab and a Save/Cancel footer. Every widget callback
 * writes into the working copy and then re-serialises it to compare with the baseline, which
 * switches the Save label. Changes that decide which rows exist only set a flag, and tick then
 * calls rebuildWidgets, which runs init again. Preset buttons instead send chat commands and close
 * the screen, and unsaved edits are dropped.
 */
package com.ixsano.keepsake.client;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.client.widget.IntSlider;
import com.ixsano.keepsake.client.widget.OptionRowList;
import com.ixsano.keepsake.config.DeathMessageMode;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.LostItemMode;
import com.ixsano.keepsake.config.RespawnPointMode;
import com.ixsano.keepsake.config.RuleSet;
import com.ixsano.keepsake.config.XpMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The tabbed config screen. Everything edits a {@link KeepsakeConfig.Values} copy held in
 * {@link #working}; Save serialises it and hands it to {@link ClientConfigSender}. Cancel closes
 * without saving.
 */
public class KeepsakeConfigScreen extends Screen {
    /** The Keepsake wordmark artwork. */
    private static final Identifier LOGO =
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "textures/gui/logo.png");
    // The logo is drawn at its texture size, without scaling.
    private static final int LOGO_WIDTH = 220;
    private static final int LOGO_HEIGHT = 34;
    // header = logo plus the 8 tab buttons in two rows.
    private static final int HEADER_HEIGHT = 90;
    /**
     * Height reserved for the footer row of two 20-pixel buttons.
     */
    private static final int FOOTER_HEIGHT = 33;
    /**
     * Four tabs of 78 pixels with 2-pixel spacing make a row 4*78 + 3*2 = 318 pixels wide.
     */
    private static final int TAB_WIDTH = 78;
    private static final int TAB_HEIGHT = 18;
    private static final int TABS_PER_ROW = 4;
    /**
     * Drawn behind the panel when no level is loaded; blitted with a 32x32 texture size.
     */
    private static final Identifier PANEL_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/menu_list_background.png");
    private static final Identifier INWORLD_PANEL_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/inworld_menu_list_background.png");
    /** How far the background panel extends beyond the header and footer stacks. */
    private static final int PANEL_PADDING = 6;

    /**
     * Screen restored by onClose; may be null when opened with no screen showing.
     */
    private final Screen parent;
    /**
     * Every setter lambda on every page writes into this object, and Save serialises it whole.
     */
    private final KeepsakeConfig.Values working;
    /**
     * Recreated content is added to this same layout on every init after removeChildren empties
     * it.
     */
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, HEADER_HEIGHT, FOOTER_HEIGHT);

    /**
     * Chooses the page buildPage builds and which tab button is disabled; survives rebuilds
     * because init reads it rather than resetting it.
     */
    private Tab tab = Tab.GENERAL;
    /**
     * Null until the first init; replaced by a new list on every rebuild.
     */
    private @Nullable OptionRowList rows;
    /** The header stack, endpoint of the background panel's top edge. */
    private @Nullable LinearLayout headerStack;
    /** The footer stack, endpoint of the background panel's bottom edge. */
    private @Nullable LinearLayout footerStack;
    /**
     * Assigned only while the presets page is built; runPresetCommand reads the name from it.
     */
    private @Nullable EditBox presetName;
    /**
     * Null before the first init, which is why updateSaveLabel checks it.
     */
    private @Nullable Button saveButton;
    /** Tab switching defers the rebuild to {@link #tick} (see {@link #selectTab}). */
    private boolean pendingRebuild;
    /** Carried across page refreshes so re-laying-out a page does not snap its scroll position. */
    private double scrollAmount;

    /** The Save label switches to its dirty form while the working values diverge from this. */
    private final String baselineJson;
    /**
     * Starts false, matching the fact that the baseline was serialised from the untouched working
     * copy.
     */
    private boolean dirty;

    /**
     * If the cached JSON does not parse (parse returns null), the screen edits defaults instead.
     * The baseline is taken after that fallback, so an unedited screen is never dirty.
     */
    public KeepsakeConfigScreen(@Nullable Screen parent) {
        super(Component.translatable("keepsake.config.title"));
        this.parent = parent;
        KeepsakeConfig.Values copy =
                KeepsakeConfig.parse(ClientConfigCache.rawJson());
        this.working = copy != null ? copy : new KeepsakeConfig.Values();
        this.baselineJson = KeepsakeConfig.toJson(working);
    }

    /**
     * Runs on first open and again on every rebuild, so it must rebuild everything from the
     * current tab, working values and saved scroll position.
     */
    @Override
    protected void init() {
        // Without clearing, each rebuild would stack a second header, list and footer into the
        // layout.
        layout.removeChildren();
        headerStack = layout.addToHeader(buildHeader());

        // The list must exist before buildPage fills it, and it is sized later by
        // repositionElements.
        rows = layout.addToContents(new OptionRowList(minecraft, this, layout));
        buildPage(rows);

        LinearLayout footer = layout.addToFooter(LinearLayout.horizontal().spacing(8));
        footerStack = footer;
        saveButton = footer.addChild(Button.builder(Component.translatable("keepsake.config.save"),
                        b -> saveAndClose()).size(150, 20).build());
        footer.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose()).size(150, 20).build());
        // Reapplies the dirty label to the newly created Save button, so a rebuild keeps showing
        // unsaved changes.
        updateSaveLabel();

        // Only widgets registered here are drawn and receive input.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
        // Applied after repositionElements has sized the list, so the restored offset is measured
        // against the new page height.
        rows.setScrollAmount(scrollAmount);
    }

    /**
     * Returns a vertical stack of the logo and the tab rows, centred horizontally.
     */
    private LinearLayout buildHeader() {
        LinearLayout header = LinearLayout.vertical().spacing(4);
        header.defaultCellSetting().alignHorizontallyCenter();
        header.addChild(ImageWidget.texture(LOGO_WIDTH, LOGO_HEIGHT, LOGO, LOGO_WIDTH, LOGO_HEIGHT));

        // Tabs are wrapped into rows of TABS_PER_ROW; the current tab's button is disabled.
        LinearLayout currentRow = null;
        Tab[] all = Tab.values();
        for (int i = 0; i < all.length; i++) {
            // A new row starts at i = 0 and i = 4, giving two rows for the eight tabs. Because i =
            // 0 always starts one, currentRow is set before its first use.
            if (i % TABS_PER_ROW == 0) {
                currentRow = header.addChild(LinearLayout.horizontal().spacing(2));
            }
            Tab entry = all[i];
            Button button = Button.builder(entry.title(), b -> selectTab(entry))
                    .size(TAB_WIDTH, TAB_HEIGHT).build();
            // The current tab's button is inactive, so it cannot trigger a switch to itself.
            button.active = entry != tab;
            currentRow.addChild(button);
        }
        return header;
    }

    /** Switch tabs. The rebuild is deferred out of the click to the next tick. */
    private void selectTab(Tab target) {
        // Selecting the current tab does nothing, so its scroll position is kept.
        if (tab == target) {
            return;
        }
        this.tab = target;
        // A new page starts at its top.
        this.scrollAmount = 0;
        // rebuildWidgets then runs in tick, after the click handler has returned.
        this.pendingRebuild = true;
    }

    /** Schedule a rebuild of the current page, keeping its scroll position. */
    private void refreshPage() {
        // Before the first init there is no list, so the last stored offset is kept.
        if (rows != null) {
            this.scrollAmount = rows.scrollAmount();
        }
        this.pendingRebuild = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (pendingRebuild) {
            // Cleared before the rebuild, so any refresh requested during init is kept for the
            // next tick rather than lost.
            pendingRebuild = false;
            rebuildWidgets();
        }
    }

    @Override
    protected void repositionElements() {
        // Header and footer are placed first because the list's height and top come from the
        // layout's content height and header height.
        layout.arrangeElements();
        if (rows != null) {
            // A centred column narrower than a full-width list.
            int panelWidth = Math.min(width, OptionRowList.PANEL_WIDTH);
            // On a screen narrower than PANEL_WIDTH the column fills it and its left edge is 0;
            // otherwise it is centred by halving the spare width.
            rows.updateSizeAndPosition(panelWidth, layout.getContentHeight(), (width - panelWidth) / 2, layout.getHeaderHeight());
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The default background first, then a panel behind the header, the options and the footer.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Before init has built the stacks there is nothing to frame, so only the default
        // background is drawn.
        if (headerStack == null || footerStack == null) {
            return;
        }
        // Clamped to the screen: a header stack at y = 4 gives max(0, 4 - 6) = 0 rather than -2.
        int top = Math.max(0, headerStack.getY() - PANEL_PADDING);
        int bottom = Math.min(height, footerStack.getY() + footerStack.getHeight() + PANEL_PADDING);
        // Same column as repositionElements, centred the same way.
        int panelWidth = Math.min(width, OptionRowList.PANEL_WIDTH);
        int left = (width - panelWidth) / 2;
        // The in-world panel texture while a level is loaded, the menu one otherwise.
        Identifier texture = minecraft.level == null ? PANEL_TEXTURE : INWORLD_PANEL_TEXTURE;
        // The panel spans from just above the header to just below the footer, in the same column
        // as the option list.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, left, top, 0.0f, 0.0f,
                panelWidth, bottom - top, 32, 32);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    /** Send the edited values, then leave. */
    private void saveAndClose() {
        // Sends the serialised copy whether or not it is dirty, then closes.
        ClientConfigSender.send(KeepsakeConfig.toJson(working));
        onClose();
    }

    // ── paging ───────────────────────────────────────────────────────────────

    private void buildPage(OptionRowList list) {
        // Lambdas capture this RuleSet reference, so their writes land in working.defaultRules.
        RuleSet rules = working.defaultRules;
        switch (tab) {
            case GENERAL -> {
                list.addControl(masterToggle());
                list.addControl(cycleRebuilding("death_message", DeathMessageMode.values(),
                        working.ux.deathMessage, v -> working.ux.deathMessage = v));
                // The custom text rows exist only in CUSTOM mode; the death-message cycle rebuilds
                // the page so they appear or vanish.
                if (working.ux.deathMessage == DeathMessageMode.CUSTOM) {
                    list.addLabel(label("custom_death_message"));
                    list.addControl(text(working.ux.customDeathMessage, v -> working.ux.customDeathMessage = v));
                    list.addNote(note("custom_death_message"));
                }
                list.addControl(tip(toggle("grave_owner_only", working.ux.graveOwnerOnly, v -> working.ux.graveOwnerOnly = v),
                        "grave_owner_only"));
                list.addControl(tip(toggle("respect_gamerule", working.respectVanillaKeepInventory,
                        v -> working.respectVanillaKeepInventory = v), "respect_gamerule"));
            }
            case KEEP -> {
                list.addNote(note("keep"));
                category(list, "keep_hotbar", "hotbar_percent",
                        rules.keepHotbar, rules.hotbarKeepPercent, v -> rules.keepHotbar = v, v -> rules.hotbarKeepPercent = v);
                category(list, "keep_armor", "armor_percent",
                        rules.keepArmor, rules.armorKeepPercent, v -> rules.keepArmor = v, v -> rules.armorKeepPercent = v);
                category(list, "keep_offhand", "offhand_percent",
                        rules.keepOffhand, rules.offhandKeepPercent, v -> rules.keepOffhand = v, v -> rules.offhandKeepPercent = v);
                category(list, "keep_main", "main_percent",
                        rules.keepMainInventory, rules.mainKeepPercent, v -> rules.keepMainInventory = v, v -> rules.mainKeepPercent = v);
            }
            case ITEMS -> {
                list.addControl(tip(IntSlider.percent(label("durability_tax"), rules.durabilityTaxPercent,
                        trackedInt(v -> rules.durabilityTaxPercent = v)), "durability_tax"));
                list.addControl(cycleRebuilding("lost_items", LostItemMode.values(), rules.lostItems,
                        v -> rules.lostItems = v));
                // Greyed out unless lost items go to a grave; the lost-items cycle rebuilds the
                // page so this state follows it.
                AbstractWidget graveXp = list.addControl(toggle("grave_holds_xp", rules.graveHoldsXp,
                        v -> rules.graveHoldsXp = v));
                graveXp.active = rules.lostItems == LostItemMode.GRAVE;
                list.addNote(note("items"));
            }
            case LISTS -> {
                list.addNote(note("lists"));
                // Each list is shown joined with ", " and re-split on every keystroke, so blank
                // entries vanish from the stored list at once.
                listField(list, "keep_items", join(rules.keepItems), v -> rules.keepItems = splitStrings(v));
                listField(list, "keep_tags", join(rules.keepTags), v -> rules.keepTags = splitStrings(v));
                listField(list, "drop_items", join(rules.dropItems), v -> rules.dropItems = splitStrings(v));
                listField(list, "drop_tags", join(rules.dropTags), v -> rules.dropTags = splitStrings(v));
                // Slot entries that are not integers are silently left out of the stored list.
                listField(list, "keep_slots", joinInts(rules.alwaysKeepSlots), v -> rules.alwaysKeepSlots = splitInts(v));
                listField(list, "drop_slots", joinInts(rules.alwaysDropSlots), v -> rules.alwaysDropSlots = splitInts(v));
                list.addNote(note("slots"));
            }
            case XP -> {
                list.addControl(cycleRebuilding("xp_mode", XpMode.values(), rules.xpMode, v -> rules.xpMode = v));
                // Percent and levels modes share xpValue, so switching mode keeps the number: 50
                // percent becomes 50 levels on the 0 to 100 slider.
                switch (rules.xpMode) {
                    case KEEP_PERCENT -> list.addControl(IntSlider.percent(label("xp_percent"),
                            rules.xpValue, trackedInt(v -> rules.xpValue = v)));
                    case KEEP_LEVELS -> list.addControl(new IntSlider(label("xp_levels"), 0, 100,
                            rules.xpValue, value -> value + " levels", trackedInt(v -> rules.xpValue = v)));
                    case KEEP_ALL, KEEP_NONE -> list.addNote(note("xp_no_value"));
                    default -> { }
                }
                list.addNote(note("xp"));
            }
            case RESPAWN -> {
                list.addControl(tip(toggle("instant_respawn", working.respawn.instantRespawn,
                        v -> working.respawn.instantRespawn = v), "instant_respawn"));
                list.addControl(tip(IntSlider.ticks(label("respawn_delay"), 200,
                        working.respawn.respawnDelayTicks, trackedInt(v -> working.respawn.respawnDelayTicks = v)),
                        "respawn_delay"));
                list.addControl(tip(cycle("respawn_point", RespawnPointMode.values(),
                        working.respawn.respawnPoint, v -> working.respawn.respawnPoint = v), "respawn_point"));
                list.addControl(tip(IntSlider.ticks(label("invulnerability"), 200,
                        working.respawn.invulnerabilityTicks, trackedInt(v -> working.respawn.invulnerabilityTicks = v)),
                        "invulnerability"));
                list.addLabel(label("respawn_effects"));
                list.addControl(text(join(working.respawn.respawnEffects), v -> working.respawn.respawnEffects = splitStrings(v)));
                list.addNote(note("respawn_effects"));
            }
            case SCOPE -> {
                list.addNote(note("scope"));
                list.addLabel(Component.translatable("keepsake.config.scope.dimensions"));
                // Override keys are only listed by id here; the page offers no control to edit
                // them.
                overrideRows(list, working.dimensionOverrides.keySet());
                list.addLabel(Component.translatable("keepsake.config.scope.damage"));
                overrideRows(list, working.damageOverrides.keySet());
                list.addNote(note("scope_order"));
            }
            case PRESETS -> {
                list.addNote(note("presets"));
                list.addLabel(label("preset_name"));
                // The name box has a no-op, untracked responder, so typing a preset name never
                // marks the config dirty.
                presetName = list.addControl(plainText("", v -> { }));
                // Preset buttons close the screen through runCommand, discarding any unsaved edits
                // in working.
                list.addControl(Button.builder(Component.translatable("keepsake.config.preset_load"),
                        b -> runPresetCommand("load")).size(OptionRowList.ROW_WIDTH, 20).build());
                list.addControl(Button.builder(Component.translatable("keepsake.config.preset_save"),
                        b -> runPresetCommand("save")).size(OptionRowList.ROW_WIDTH, 20).build());
                list.addControl(Button.builder(Component.translatable("keepsake.config.preset_list"),
                        b -> runCommand("keepsake preset list")).size(OptionRowList.ROW_WIDTH, 20).build());
                list.addNote(note("presets_apply"));
            }
            default -> { }
        }
    }

    /**
     * The toggle rebuilds the page, so the slider's active state is recomputed from the new value.
     */
    private void category(OptionRowList list, String toggleKey, String percentKey, boolean enabled,
                          int percent, Consumer<Boolean> setEnabled, IntConsumer setPercent) {
        list.addControl(toggleRebuilding(toggleKey, enabled, setEnabled));
        AbstractWidget slider = list.addControl(IntSlider.percent(label(percentKey), percent, trackedInt(setPercent)));
        slider.active = enabled;
    }

    /** A label followed by a comma-separated text box. */
    private void listField(OptionRowList list, String key, String value, Consumer<String> setter) {
        list.addLabel(label(key));
        list.addControl(text(value, setter));
    }

    /**
     * An empty map shows a single dark-grey placeholder note instead of nothing.
     */
    private void overrideRows(OptionRowList list, Collection<String> ids) {
        if (ids.isEmpty()) {
            list.addNote(Component.translatable("keepsake.config.scope.none")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        for (String id : ids) {
            list.addNote(Component.literal("  " + id).withStyle(ChatFormatting.GRAY));
        }
    }

    /** Recompute dirty-ness against the baseline and relabel Save when it changes. */
    private void markDirty() {
        // Comparing full serialisations lets edits that return to the start clear the flag: a
        // slider moved 50 to 60 marks dirty, and back to 50 clears it.
        boolean now = !KeepsakeConfig.toJson(working).equals(baselineJson);
        // The label is only rebuilt on a change of state, not on every edit.
        if (now != dirty) {
            dirty = now;
            updateSaveLabel();
        }
    }

    private void updateSaveLabel() {
        if (saveButton != null) {
            saveButton.setMessage(Component.translatable(
                    dirty ? "keepsake.config.save_dirty" : "keepsake.config.save"));
        }
    }

    /**
     * Writes first, then checks dirtiness, so the comparison sees the new value.
     */
    private <T> Consumer<T> tracked(Consumer<T> setter) {
        return value -> {
            setter.accept(value);
            markDirty();
        };
    }

    /**
     * Same as tracked, for the int-valued sliders.
     */
    private IntConsumer trackedInt(IntConsumer setter) {
        return value -> {
            setter.accept(value);
            markDirty();
        };
    }

    // ── widget factories ─────────────────────────────────────────────────────

    /** The mod's on/off switch, coloured green or red by state. */
    private CycleButton<Boolean> masterToggle() {
        // Offers true then false, shown as green On or red Off; a change writes, re-checks
        // dirtiness and schedules a page refresh.
        return CycleButton.builder(
                v -> Component.translatable(v ? "options.on" : "options.off")
                        .withStyle(v ? ChatFormatting.GREEN : ChatFormatting.RED),
                working.enabled).withValues(List.of(true, false))
                .create(0, 0, OptionRowList.ROW_WIDTH, 20, label("enabled"),
                        (button, value) -> {
                            working.enabled = value;
                            markDirty();
                            refreshPage();
                        });
    }

    /**
     * A toggle whose value affects no other row, so it writes without rebuilding the page.
     */
    private CycleButton<Boolean> toggle(String key, boolean initial,
                                        Consumer<Boolean> setter) {
        Consumer<Boolean> write = tracked(setter);
        return CycleButton.builder(
                v -> Component.translatable(v ? "options.on" : "options.off"),
                initial).withValues(List.of(true, false))
                .create(0, 0, OptionRowList.ROW_WIDTH, 20, label(key),
                        (button, value) -> {
                            write.accept(value);
                        });
    }

    /** For a toggle whose state drives other rows: flipping it must re-evaluate the page. */
    private CycleButton<Boolean> toggleRebuilding(String key,
                                                  boolean initial, Consumer<Boolean> setter) {
        Consumer<Boolean> write = tracked(setter);
        return CycleButton.builder(
                v -> Component.translatable(v ? "options.on" : "options.off"),
                initial).withValues(List.of(true, false))
                .create(0, 0, OptionRowList.ROW_WIDTH, 20, label(key),
                        (button, value) -> {
                            write.accept(value);
                            refreshPage();
                        });
    }

    /**
     * Enum values are shown through pretty, such as KEEP_ALL as "Keep all".
     */
    private <T extends Enum<T>> CycleButton<T> cycle(String key,
                                                     T[] values, T initial, Consumer<T> setter) {
        Consumer<T> write = tracked(setter);
        return CycleButton.builder(
                v -> Component.literal(pretty(v.name())), initial).withValues(Arrays.asList(values))
                .create(0, 0, OptionRowList.ROW_WIDTH, 20, label(key),
                        (button, value) -> {
                            write.accept(value);
                        });
    }

    /** For enums whose choice decides which rows exist (the death-message mode, lost items, the XP mode). */
    private <T extends Enum<T>> CycleButton<T> cycleRebuilding(String key,
                                                               T[] values, T initial, Consumer<T> setter) {
        Consumer<T> write = tracked(setter);
        return CycleButton.builder(
                v -> Component.literal(pretty(v.name())), initial).withValues(Arrays.asList(values))
                .create(0, 0, OptionRowList.ROW_WIDTH, 20, label(key),
                        (button, value) -> {
                            write.accept(value);
                            refreshPage();
                        });
    }

    /**
     * Text box whose edits mark the config dirty.
     */
    private EditBox text(String initial, Consumer<String> setter) {
        return plainText(initial, tracked(setter));
    }

    /**
     * The value is set before the responder is attached, so filling in the initial text does not
     * call the setter. Null text shows as empty, and input is capped at 2048 characters.
     */
    private EditBox plainText(String initial, Consumer<String> setter) {
        EditBox box = new EditBox(font, 0, 0, OptionRowList.ROW_WIDTH, 20, Component.empty());
        box.setMaxLength(2048);
        box.setValue(initial == null ? "" : initial);
        box.setResponder(setter);
        return box;
    }

    /** Attach a localised tooltip to an option. */
    private <T extends AbstractWidget> T tip(T widget, String key) {
        // The tooltip key is the option key under keepsake.config.tip.
        widget.setTooltip(Tooltip.create(Component.translatable("keepsake.config.tip." + key)));
        return widget;
    }

    private static Component label(String key) {
        return Component.translatable("keepsake.config." + key);
    }

    private static Component note(String key) {
        return Component.translatable("keepsake.config.note." + key).withStyle(ChatFormatting.DARK_GRAY);
    }

    /** Presets run as commands with the typed name; nothing happens while the name is blank. */
    private void runPresetCommand(String verb) {
        // A blank or whitespace-only name returns early and leaves the screen open.
        String name = presetName == null ? "" : presetName.getValue().trim();
        if (name.isEmpty()) {
            return;
        }
        // The verb "load" with the name "pvp" sends "keepsake preset load pvp".
        runCommand("keepsake preset " + verb + " " + name);
    }

    /** Send a command, then close the screen. */
    private void runCommand(String command) {
        // Without a player connection nothing is sent, but the screen still closes.
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.connection.sendCommand(command);
        }
        onClose();
    }

    /**
     * A null list shows as an empty box.
     */
    private static String join(List<String> values) {
        return values == null ? "" : String.join(", ", values);
    }

    private static String joinInts(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        List<String> parts = new ArrayList<>(values.size());
        values.forEach(v -> parts.add(String.valueOf(v)));
        return String.join(", ", parts);
    }

    /**
     * Splits on commas, trims each part and drops empty ones: " a, ,b " gives [a, b], and an empty
     * box gives an empty list.
     */
    private static List<String> splitStrings(String raw) {
        List<String> out = new ArrayList<>();
        for (String part : raw.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                out.add(trimmed);
            }
        }
        return out;
    }

    /**
     * Like splitStrings, but parts that do not parse as int are dropped: "1, x, 3" gives [1, 3].
     */
    private static List<Integer> splitInts(String raw) {
        List<Integer> out = new ArrayList<>();
        for (String part : raw.split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            try {
                out.add(Integer.parseInt(trimmed));
            } catch (NumberFormatException ignored) {
                // A bad entry is dropped rather than failing the whole list.
            }
        }
        return out;
    }

    /**
     * Lower-cases, turns underscores into spaces and capitalises the first letter: KEEP_PERCENT
     * becomes "Keep percent".
     */
    private static String pretty(String enumName) {
        String lower = enumName.toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /** Open the screen on top of whatever screen is currently showing. */
    public static void open() {
        // The screen showing now becomes the parent that Cancel or Save return to.
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gui.setScreen(new KeepsakeConfigScreen(minecraft.gui.screen()));
    }

    /**
     * Declaration order sets the order of the tab buttons, four per row; each key selects the
     * tab's translation.
     */
    private enum Tab {
        GENERAL("general"), KEEP("keep"), ITEMS("items"), LISTS("lists"),
        XP("xp"), RESPAWN("respawn"), SCOPE("scope"), PRESETS("presets");

        final String key;

        Tab(String key) {
            this.key = key;
        }

        Component title() {
            return Component.translatable("keepsake.config.tab." + key);
        }
    }

}
