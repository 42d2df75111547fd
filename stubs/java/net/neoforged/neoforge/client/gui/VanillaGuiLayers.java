// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Gui.CROSSHAIR;

    private VanillaGuiLayers() {}
}
