/*
 * Shows one fixed image as a widget. The constructor records the texture and its pixel size, and
 * the render override stretches that whole image over the widget's current bounds with blending
 * on. The other overrides return false or null, or do nothing.
 */
package com.ixsano.keepsake.client.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1144;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_8016;
import net.minecraft.class_8023;

import org.jetbrains.annotations.Nullable;

// Just a 2d picture
public class TextureWidget extends class_339 {

    private final class_2960 texture;
    /**
     * The texture's own size is kept apart from the widget's size so the draw call can scale one
     * to the other.
     */
    private final int textureWidth;
    private final int textureHeight;

    /**
     * For example, a 32 by 32 widget given a 64 by 64 texture draws the whole image at half scale.
     */
    public TextureWidget(int width, int height, class_2960 texture, int textureWidth, int textureHeight) {
        super(0, 0, width, height, class_5244.field_39003);
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        RenderSystem.enableBlend();
        // Draws the whole texture scaled to the widget's bounds
        context.method_25291(texture, method_46426(), method_46427(), 0, 0.0F, 0.0F, method_25368(), method_25364(), textureWidth, textureHeight);
        // Blending is turned off again right after the draw so later drawing does not inherit this
        // widget's blend state.
        RenderSystem.disableBlend();
    }

    @Override
    public boolean method_37303() {
        return false;
    }

    @Override
    public void method_25354(class_1144 soundManager) {
    }

    @Nullable
    @Override
    public class_8016 method_48205(class_8023 action) {
        return null;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        return;
    }
}
