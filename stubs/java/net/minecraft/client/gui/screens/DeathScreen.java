// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;
    private final LocalPlayer player;

    public DeathScreen(Component causeOfDeath, boolean hardcore, LocalPlayer player) {
        super(Component.literal(hardcore ? "Game Over!" : "You Died!"));
        this.causeOfDeath = causeOfDeath;
        this.player = player;
    }

    @Override
    protected void init() {
        // Only Respawn, usable at once; the game also adds a title-screen button and enables both
        // only after 20 ticks.
        addRenderableWidget(Button.builder(Component.literal("Respawn"), button -> player.respawn())
                .bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, causeOfDeath, width / 2 - font.width(causeOfDeath) / 2, 85, -1);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
