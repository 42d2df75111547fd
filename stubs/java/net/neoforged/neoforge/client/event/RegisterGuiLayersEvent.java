// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
    /**
     * Adds straight into the HUD; NeoForge collects layers and orders them after the event.
     */
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        Minecraft.getInstance().gui.addLayerAfter(other, id, layer::render);
    }
}
