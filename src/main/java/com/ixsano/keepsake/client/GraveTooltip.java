package com.ixsano.keepsake.client;

import com.ixsano.keepsake.grave.GraveBlockEntity;
import com.ixsano.keepsake.registry.ModBlocks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

/**
 * Shows a grave's stored items as a tooltip on the HUD when the crosshair targets a grave block. The contents are read from the client-side
 * {@link GraveBlockEntity}, tabulated, and displayed beneath the crosshair.
 */
public final class GraveTooltip {
    private static final int MAX_ITEM_LINES = 8;
    private static final int LINE_HEIGHT = 10;
    /** Vertical gap between the crosshair center and the top of the tooltip panel. */
    private static final int CROSSHAIR_CLEARANCE = 16;

    private GraveTooltip() {}

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        // There is no level or player before joining a world, so nothing is drawn then.
        if (minecraft.level == null || minecraft.player == null) return;

        GraveBlockEntity grave = graveUnderCrosshair(minecraft);
        if (grave == null) return;

        List<Component> lines = describe(grave);
        Font font = minecraft.font;

        int textWidth = 0;
        for (Component line : lines) {
            textWidth = Math.max(textWidth, font.width(line));
        }
        // The spacing after the last line is dropped. For example, 3 lines with a 9px font give
        // 3*10 - (10 - 9) = 29.
        int textHeight = lines.size() * LINE_HEIGHT - (LINE_HEIGHT - font.lineHeight);

        // Center the tooltip horizontally just below the crosshair.
        int x = graphics.guiWidth() / 2 - textWidth / 2;
        int y = graphics.guiHeight() / 2 + CROSSHAIR_CLEARANCE;

        // Reuse the vanilla tooltip panel drawing.
        TooltipRenderUtil.extractTooltipBackground(graphics, x, y, textWidth, textHeight, null);

        int lineY = y;
        for (Component line : lines) {
            graphics.text(font, line, x, lineY, 0xFFFFFFFF);
            lineY += LINE_HEIGHT;
        }
    }

    /**
     * Resolve the grave under the crosshair, or {@code null} if the player isn't targeting one.
     */
    private static @Nullable GraveBlockEntity graveUnderCrosshair(Minecraft minecraft) {
        HitResult hit = minecraft.hitResult;
        // The type check is needed because a miss also arrives as a BlockHitResult, with type
        // MISS.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) return null;
        BlockPos pos = blockHit.getBlockPos();
        // The block entity is only read once the block state is confirmed to be a grave.
        if (!minecraft.level.getBlockState(pos).is(ModBlocks.GRAVE)) return null;
        return minecraft.level.getBlockEntity(pos) instanceof GraveBlockEntity grave ? grave : null;
    }

    /**
     * Build the tooltip lines: the owner, then each stored stack aggregated by name, capped at {@link #MAX_ITEM_LINES} with an overflow line.
     */
    private static List<Component> describe(GraveBlockEntity grave) {
        List<Component> lines = new ArrayList<>();

        String owner = grave.ownerName();
        lines.add(owner.isEmpty()
                ? Component.translatable("keepsake.grave.tooltip.unknown").withStyle(ChatFormatting.GOLD)
                : Component.translatable("keepsake.grave.tooltip.owner", owner).withStyle(ChatFormatting.GOLD));

        // Aggregate by hover name, then list in insertion order.
        Map<Component, Integer> totals = new LinkedHashMap<>();
        for (ItemStack stack : grave.contents()) {
            if (!stack.isEmpty()) {
                // Stacks with equal hover names are summed even if they are different items, and
                // the LinkedHashMap keeps first-seen order.
                totals.merge(stack.getHoverName(), stack.getCount(), Integer::sum);
            }
        }

        // The empty line appears only when there are no items and no xp. A grave holding only xp
        // shows the xp line alone.
        if (totals.isEmpty() && grave.xp() <= 0) {
            lines.add(Component.translatable("keepsake.grave.tooltip.empty").withStyle(ChatFormatting.DARK_GRAY));
            return lines;
        }

        int shown = 0;
        for (Map.Entry<Component, Integer> entry : totals.entrySet()) {
            // With 11 distinct names, 8 entries are shown and then a "more" line with 11 - 8 = 3.
            // The list holds at most owner + 8 + more + xp = 11 lines.
            if (shown == MAX_ITEM_LINES) {
                int remaining = totals.size() - shown;
                lines.add(Component.translatable("keepsake.grave.tooltip.more", remaining)
                        .withStyle(ChatFormatting.DARK_GRAY));
                break;
            }
            lines.add(Component.translatable("keepsake.grave.tooltip.entry", entry.getValue(), entry.getKey())
                    .withStyle(ChatFormatting.GRAY));
            shown++;
        }

        if (grave.xp() > 0) {
            lines.add(Component.translatable("keepsake.grave.tooltip.xp", grave.xp())
                    .withStyle(ChatFormatting.GREEN));
        }

        return lines;
    }
}
