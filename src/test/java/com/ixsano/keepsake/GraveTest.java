/*
 * Covers the grave path. With lostItems set to GRAVE, a death's losses go into a grave block,
 * whose contents, XP, placement, owner check and HUD text are checked. dieAt gives Steve two main
 * stacks and 60 points and kills him at a chosen spot.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.DeathTest.*;
import static com.ixsano.keepsake.TestGame.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.config.*;
import com.ixsano.keepsake.grave.GraveBlockEntity;
import com.ixsano.keepsake.registry.ModBlocks;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class GraveTest {
    /**
     * Stone and dirt sit in main slots, which the default rules drop, so they become the grave's
     * contents.
     */
    static ServerPlayer dieAt(int x, int y) {
        ServerPlayer p = kit(9, STONE, 64, 10, DIRT, 32);
        p.setPos(x + 0.5, y, 0.5);
        return kill(p);
    }

    static GraveBlockEntity grave(Level level, int x, int y) {
        // Fails with the coordinates in the message when no grave stands there.
        assertTrue(level.getBlockState(new BlockPos(x, y, 0)).is(ModBlocks.GRAVE), x + "," + y);
        return (GraveBlockEntity) level.getBlockEntity(new BlockPos(x, y, 0));
    }

    static List<String> strs(List<ItemStack> stacks) {
        return stacks.stream().map(DeathTest::str).sorted().toList();
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, pos, false);
    }

    static InteractionResult use(ServerPlayer p, BlockPos pos) {
        // Goes through the block state, so GraveBlock.useWithoutItem is what runs.
        return p.level().getBlockState(pos).useWithoutItem(p.level(), p, hit(pos));
    }

    static String hud(HitResult hit) {
        // The client's HUD text is computed from the hit result set here.
        Minecraft.getInstance().hitResult = hit;
        return Minecraft.getInstance().screenText();
    }

    @Test // GRAVE: losses in a grave at the death spot, gold notice; the owner takes stacks and XP back
    void graveHoldsLossesAndOwnerTakesThemBack() {
        start();
        rules().lostItems = LostItemMode.GRAVE;
        ServerPlayer p = dieAt(3, 65);
        Level level = p.level();
        GraveBlockEntity grave = grave(level, 3, 65);
        assertEquals(List.of("32 Dirt", "64 Stone"), strs(grave.contents()));
        // Half of the 60 points is lost under the default XP rule, and all of it goes into the
        // grave instead of orbs.
        assertEquals(30, grave.xp());
        assertEquals(List.of(), ground(level));
        assertEquals(0, orbs(level));
        var n = p.received.getLast();
        assertEquals("Your lost items are in a grave at 3, 65, 0 GOLD", n.getString() + " " + n.getColor());
        respawn();
        assertEquals(InteractionResult.SUCCESS, use(steve(), grave.getBlockPos()));
        var inv = steve().getInventory();
        // After respawn the inventory is empty, so the two stacks land in slots 0 and 1.
        assertEquals(List.of("32 Dirt", "64 Stone"), strs(List.of(inv.getItem(0), inv.getItem(1))));
        // 30 kept through death plus 30 from the grave.
        assertEquals(60, steve().totalExperience);
        assertTrue(level.getBlockState(grave.getBlockPos()).isAir() && level.getBlockEntity(grave.getBlockPos()) == null);
    }

    @Test // lowest free spot above, inside the build limits; no spot scatters; graveHoldsXp off drops orbs
    void gravePlacementAndFallbacks() {
        start();
        rules().lostItems = LostItemMode.GRAVE;
        rules().xpMode = XpMode.KEEP_NONE;
        Level level = steve().level();
        for (int y = 64; y <= 72; y++) {
            // At x 0 stone fills 64 and 65 and snow 66 to 72, and the grave lands at 66 on a snow
            // spot; at x 10 stone fills 64 to 72.
            level.setBlockAndUpdate(new BlockPos(0, y, 0), (y < 66 ? Blocks.STONE : Blocks.SNOW).defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(10, y, 0), Blocks.STONE.defaultBlockState());
        }
        dieAt(0, 64);
        assertEquals(2, grave(level, 0, 66).contents().size());
        respawn();
        dieAt(20, -80);
        // A death below the world's bottom leaves a grave at y -63; with KEEP_NONE it holds all 60
        // points.
        assertEquals(60, grave(level, 20, -63).xp());
        respawn();
        ServerPlayer p = dieAt(10, 64);
        // Even though y 73 is air, no grave is made there and the losses scatter with the plain
        // notice.
        assertTrue(level.getBlockState(new BlockPos(10, 73, 0)).isAir());
        assertEquals(List.of("32 Dirt", "64 Stone"), ground(level));
        assertEquals(60, orbs(level));
        assertEquals("Your lost items were dropped at 10, 64, 0", chat(p).getLast());
        respawn();
        rules().graveHoldsXp = false;
        dieAt(30, 64);
        assertEquals(0, grave(level, 30, 64).xp());
        // The 60 points scattered at x 10 are still on the ground, plus 60 more from this death.
        assertEquals(120, orbs(level));
    }

    @Test // others refused while graveOwnerOnly (grave untouched), allowed when off; a full inventory drops the rest
    void ownerOnlyAndFullInventory() {
        ServerPlayer alex = start().connectPlayer("Alex");
        rules().lostItems = LostItemMode.GRAVE;
        Level level = dieAt(5, 64).level();
        BlockPos pos = new BlockPos(5, 64, 0);
        // Alex is refused while the option is on, and the grave keeps its stacks and XP.
        assertEquals(InteractionResult.FAIL, use(alex, pos));
        assertEquals("This grave belongs to Steve", chat(alex).getLast());
        assertEquals(List.of("32 Dirt", "64 Stone"), strs(grave(level, 5, 64).contents()));
        assertEquals(30, grave(level, 5, 64).xp());
        KeepsakeConfig.get().ux.graveOwnerOnly = false;
        for (int slot = 0; slot < 35; slot++) {
            // Slots 0 to 34 are full and 35 is free, so one of the two stacks fits and the other
            // drops.
            alex.getInventory().setItem(slot, new ItemStack(TORCH, 64));
        }
        assertEquals(InteractionResult.SUCCESS, use(alex, pos));
        List<String> got = new ArrayList<>(ground(level));
        got.add(str(alex.getInventory().getItem(35)));
        assertEquals(List.of("32 Dirt", "64 Stone"), got.stream().sorted().toList());
        assertEquals(30, alex.totalExperience);
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test // HUD on a grave: owner, stacks summed by name, 8 then "more", XP; a grave placed by hand shows after a tick; no grave/world: nothing
    void hudTooltip() {
        start();
        rules().lostItems = LostItemMode.GRAVE;
        // Forcing slots 0 and 1 to drop puts two stone stacks in the grave, and the HUD sums them
        // as 74x Stone.
        rules().alwaysDropSlots = List.of(0, 1);
        kill(kit(0, STONE, 64, 1, STONE, 10, 9, DIRT, 1, 10, COBBLESTONE, 2, 11, TORCH, 3, 12, BREAD, 4,
                13, DIAMOND, 5, 14, DIAMOND_SWORD, 1, 15, DIAMOND_PICKAXE, 1, 16, SHIELD, 1, 17, TOTEM_OF_UNDYING, 1));
        respawn();
        BlockPos pos = new BlockPos(0, 64, 0);
        List<String> lines = List.of(hud(hit(pos)).split("\n"));
        assertEquals(List.of("Grave of Steve", "74x Stone"), lines.subList(0, 2));
        assertTrue(lines.subList(2, 9).stream().allMatch(l -> l.matches("\\d+x [A-Z].*")), lines.toString());
        // Ten distinct names: eight are shown, the last two are folded into one line, then comes
        // the 30 XP.
        assertEquals(List.of("...and 2 more", "30 XP"), lines.subList(9, lines.size()));
        Level level = steve().level();
        BlockPos hand = new BlockPos(5, 64, 0);
        level.setBlockAndUpdate(hand, ModBlocks.GRAVE.defaultBlockState());
        grave(level, 5, 64).fill(steve().getUUID(), "Steve", List.of(), 0, 0);
        // The grave was placed and filled only on the server.
        assertEquals("", hud(hit(hand))); // the client gets its own copy at the end of the tick
        Minecraft.runTicks(1);
        assertEquals("Grave of Steve\nEmpty", hud(hit(hand)));
        // Client and server each hold their own entity.
        assertNotSame(grave(level, 5, 64), Minecraft.getInstance().level.getBlockEntity(hand));
        assertEquals("", hud(hit(pos.above(1))));
        assertEquals("", hud(BlockHitResult.miss(new Vec3(0, 0, 0), Direction.UP, pos)));
        Minecraft.getInstance().player.connection.disconnect();
        // With the connection closed the HUD shows nothing, even for a real grave.
        assertEquals("", hud(hit(pos)));
    }
}
