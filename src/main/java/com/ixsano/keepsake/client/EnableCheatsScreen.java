/*
 * Client prompt that asks to turn on commands before the config editor opens. init works out the
 * panel size and centered position from the wrapped text heights, stores them in the panel fields,
 * and places the widgets at matching offsets. extractRenderState then draws the panel behind those
 * widgets from the same fields. Confirm queues setWorldAllowCommands on the integrated server and
 * swaps in KeepsakeConfigScreen with the same parent. Cancel or Escape puts the parent back.
 */
package com.ixsano.keepsake.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Prompt shown when the config screen is requested but cheats are off. Confirm turns cheats on in the integrated server and opens the config
 * screen; Cancel returns to the parent screen without changing anything.
 */
public class EnableCheatsScreen extends Screen {

    /**
     * The panel is a fixed 300 wide and 14 of padding is kept on each side, and the colors are
     * packed ARGB ints passed straight to graphics.fill.
     */
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_PADDING = 14;
    private static final int PANEL_FILL = 0xE8121212;
    private static final int PANEL_BORDER = 0xFF5A5A5A;
    private static final int ACCENT = 0xFFF0C000;

    /**
     * The screen restored on close; when it is null, setScreen(null) just leaves the game with no
     * screen open.
     */
    private final @Nullable Screen parent;

    /**
     * Set in init, which runs again on resize, and read by extractRenderState so the drawn panel
     * follows the current window size.
     */
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public EnableCheatsScreen(@Nullable Screen parent) {
        super(Component.translatable("keepsake.cheats.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Wrap width for the text: 300 - 2 * 14 = 272.
        int contentWidth = PANEL_WIDTH - PANEL_PADDING * 2;
        MultiLineTextWidget body = new MultiLineTextWidget(Component.translatable("keepsake.cheats.body"), font)
                .setMaxWidth(contentWidth)
                .setCentered(true);
        MultiLineTextWidget caveat = new MultiLineTextWidget(Component.translatable("keepsake.cheats.caveat").withStyle(ChatFormatting.GRAY), font)
                .setMaxWidth(contentWidth)
                .setCentered(true);

        int titleHeight = font.lineHeight;
        int buttonHeight = 20;
        // The gaps of 10, 8 and 12 must match the y steps below, or the widgets drift out of the
        // panel. For example, a font lineHeight of 9, a 27-high body and an 18-high caveat give
        // 14+9+10+27+8+18+12+20+14 = 132.
        panelHeight = PANEL_PADDING + titleHeight + 10 + body.getHeight() + 8 + caveat.getHeight() + 12 + buttonHeight + PANEL_PADDING;
        panelLeft = (width - PANEL_WIDTH) / 2;
        panelTop = (height - panelHeight) / 2;

        int centerX = width / 2;
        int y = panelTop + PANEL_PADDING;

        StringWidget title = new StringWidget(this.title.copy().withStyle(ChatFormatting.BOLD), font);
        title.setPosition(centerX - title.getWidth() / 2, y);
        addRenderableWidget(title);
        y += titleHeight + 10;

        body.setPosition(centerX - body.getWidth() / 2, y);
        addRenderableWidget(body);
        y += body.getHeight() + 8;

        caveat.setPosition(centerX - caveat.getWidth() / 2, y);
        addRenderableWidget(caveat);
        y += caveat.getHeight() + 12;

        int gap = 8;
        // (272 - 8) / 2 = 132 per button, and buttonsLeft = centerX - (264 + 8) / 2 = centerX -
        // 136, so the pair spans the content width.
        int buttonWidth = (contentWidth - gap) / 2;
        int buttonsLeft = centerX - (buttonWidth * 2 + gap) / 2;
        Button confirm = Button.builder(Component.translatable("keepsake.cheats.confirm"), b -> enableAndContinue())
                .bounds(buttonsLeft, y, buttonWidth, buttonHeight)
                .build();
        Button cancel = Button.builder(Component.translatable("keepsake.cheats.cancel"), b -> onClose())
                .bounds(buttonsLeft + buttonWidth + gap, y, buttonWidth, buttonHeight)
                .build();
        addRenderableWidget(confirm);
        addRenderableWidget(cancel);
        // Focusing confirm makes Enter accept the prompt.
        setInitialFocus(confirm);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = panelLeft;
        int top = panelTop;
        int right = left + PANEL_WIDTH;
        int bottom = top + panelHeight;

        // Dark fill first, then four 1-pixel strips along the edges for the border.
        graphics.fill(left, top, right, bottom, PANEL_FILL);
        graphics.fill(left, top, right, top + 1, PANEL_BORDER);
        graphics.fill(left, bottom - 1, right, bottom, PANEL_BORDER);
        graphics.fill(left, top, left + 1, bottom, PANEL_BORDER);
        graphics.fill(right - 1, top, right, bottom, PANEL_BORDER);
        // Accent line under the title.
        graphics.fill(
                left + PANEL_PADDING,
                top + PANEL_PADDING + font.lineHeight + 4,
                right - PANEL_PADDING,
                top + PANEL_PADDING + font.lineHeight + 5,
                ACCENT);

        // The panel is drawn before super, so the widgets render on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Enables cheats on the integrated server, then opens the config editor in its place. */
    private void enableAndContinue() {
        // Null when connected to a remote server; the prompt then just closes without enabling
        // anything.
        IntegratedServer server = minecraft.getSingleplayerServer();
        if (server == null) {
            onClose();
            return;
        }
        // The flag change is queued on the server thread, and the screen switch right after does
        // not wait for it to run.
        server.execute(() -> server.setWorldAllowCommands(true));
        minecraft.gui.setScreen(new KeepsakeConfigScreen(parent));
    }

    @Override
    public void onClose() {
        // Also reached through Escape, because Screen routes that key to onClose.
        minecraft.gui.setScreen(parent);
    }

    /** Opens the prompt on top of the current screen. Called from the client payload handler. */
    public static void open() {
        Minecraft minecraft = Minecraft.getInstance();
        // Whatever screen is open now becomes the parent, so cancelling returns to it.
        minecraft.gui.setScreen(new EnableCheatsScreen(minecraft.gui.screen()));
    }
}
