/*
 * Exercises the death rules end to end. Each case fills Steve's inventory and XP with kit, adjusts
 * the rules and kills him. It then checks slot by slot what stayed, what lies on the ground, how
 * many orb points dropped and what was announced. Every XP expectation derives from kit's 60
 * points.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.TestGame.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.config.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import org.junit.jupiter.api.Test;

class DeathTest {
    /**
     * Triples of slot, item and count: hotbar 0 and 1, main 9 and 10, slot 39 for the helmet and
     * 40 for the offhand shield.
     */
    static final Object[] ALL = {0, DIAMOND_SWORD, 1, 1, BREAD, 10, 9, STONE, 64, 10, DIRT, 32, 39, DIAMOND_HELMET, 1, 40, SHIELD, 1};
    /**
     * ALL without the main-inventory slots 9 and 10, which the default rules drop.
     */
    static final Object[] KEPT = {0, DIAMOND_SWORD, 1, 1, BREAD, 10, 39, DIAMOND_HELMET, 1, 40, SHIELD, 1};

    static ServerPlayer kit(Object... s) {
        ServerPlayer p = steve();
        for (int i = 0; i < s.length; i += 3) {
            p.getInventory().setItem((int) s[i], new ItemStack((Item) s[i + 1], (int) s[i + 2]));
        }
        // 60 points is level 5 plus 5 of the 17 points toward level 6, since levels 0 to 4 cost 7,
        // 9, 11, 13 and 15.
        p.giveExperiencePoints(60);
        return p;
    }

    static RuleSet rules() {
        return KeepsakeConfig.get().defaultRules;
    }

    static String str(ItemStack s) {
        // An empty stack prints as 0 Air, which has() expects in every unlisted slot.
        return s.getCount() + " " + s.getHoverName().getString();
    }

    static List<String> ground(Level level) {
        return level.getEntitiesOfClass(ItemEntity.class).stream().map(e -> str(e.getItem())).sorted().toList();
    }

    static int orbs(Level level) {
        return level.getEntitiesOfClass(ExperienceOrb.class).stream().mapToInt(ExperienceOrb::getValue).sum();
    }

    static ServerPlayer kill(ServerPlayer p) {
        p.die(p.damageSources().genericKill());
        return p;
    }

    static void respawn() {
        Minecraft.getInstance().player.respawn();
        Minecraft.runTicks(1);
    }

    static void has(ServerPlayer p, Object... s) {
        // The expected triples must be in ascending slot order, since i only moves past a triple
        // once its slot is reached; every slot not listed must be empty.
        for (int slot = 0, i = 0; slot < 41; slot++) {
            ItemStack stack = p.getInventory().getItem(slot);
            boolean listed = i < s.length && (int) s[i] == slot;
            assertEquals(listed ? str(new ItemStack((Item) s[i + 1], (int) s[i + 2])) : "0 Air", str(stack), "slot " + slot);
            i += listed ? 3 : 0;
        }
    }

    @Test // defaults: main and half the XP dropped at the death spot with the notice; respawn holds the rest
    void defaultDeathThenRespawnHoldsKept() {
        start();
        ServerPlayer p = kit(ALL);
        p.setPos(10.5, 70, -3.5);
        kill(p);
        has(p, KEPT);
        // The default KEEP_PERCENT 50 keeps 30 of the 60 points; the other 30 drop as orbs.
        assertEquals(30, p.totalExperience);
        assertEquals(List.of("32 Dirt", "64 Stone"), ground(p.level()));
        assertTrue(p.level().getEntitiesOfClass(ItemEntity.class).stream().allMatch(e -> e.position().equals(p.position())));
        assertEquals(30, orbs(p.level()));
        var n = p.received.getLast();
        // The notice floors the position: x 10.5 shows as 10 and z -3.5 as -4.
        assertEquals("Your lost items were dropped at 10, 70, -4 YELLOW", n.getString() + " " + n.getColor());
        respawn();
        has(steve(), KEPT);
        assertEquals(30, steve().totalExperience);
    }

    @Test // percents round half up (3 at 50% keep 2, 1 at 40% none); a vanishing stack is neither kept nor dropped
    void keepPercentRoundsAndVanishingCurseIsGone() {
        start();
        RuleSet r = rules();
        r.keepMainInventory = true;
        r.mainKeepPercent = 50;
        r.armorKeepPercent = 40;
        ServerPlayer p = kit(9, STONE, 64, 10, DIRT, 32, 11, COBBLESTONE, 16, 39, DIAMOND_HELMET, 1);
        p.getInventory().setItem(0, new ItemStack(DIAMOND_SWORD));
        p.getInventory().getItem(0).enchant(Enchantments.VANISHING_CURSE, 1);
        kill(p);
        // Three main stacks at 50% keep two; which two is not checked.
        assertEquals(2, List.of(9, 10, 11).stream().filter(s -> !p.getInventory().getItem(s).isEmpty()).count());
        assertTrue(p.getInventory().getItem(39).isEmpty() && p.getInventory().getItem(0).isEmpty());
        List<String> dropped = ground(p.level());
        // The two dropped stacks are one main stack and the helmet; the cursed sword is in neither
        // list.
        assertTrue(dropped.size() == 2 && dropped.contains("1 Diamond Helmet"), dropped.toString());
    }

    @Test // drop lists (slot, id with/without namespace, #tag) beat keep lists; the tax damages but never breaks
    void dropListsBeatKeepListsAndDurabilityTax() {
        start();
        RuleSet r = rules();
        r.alwaysKeepSlots = List.of(0, 13);
        r.alwaysDropSlots = List.of(0);
        r.keepItems = List.of("diamond", "minecraft:stone", "dirt");
        r.dropItems = List.of("minecraft:diamond", "stone");
        r.keepTags = List.of("#minecraft:swords", "#minecraft:pickaxes");
        r.dropTags = List.of("#minecraft:swords");
        r.durabilityTaxPercent = 10;
        ServerPlayer p = kit(0, BREAD, 5, 1, DIAMOND_SWORD, 1, 9, DIAMOND, 3, 10, STONE, 64,
                11, DIRT, 32, 12, DIAMOND_PICKAXE, 1, 13, COBBLESTONE, 8, 39, DIAMOND_HELMET, 1);
        p.getInventory().getItem(39).setDamageValue(360);
        kill(p);
        // Slot 0 is in both slot lists, diamond and stone in both id lists and swords in both tag
        // lists, and all of them drop; dirt is kept by its id without namespace, the pickaxe by
        // tag and slot 13 by slot.
        has(p, 11, DIRT, 32, 12, DIAMOND_PICKAXE, 1, 13, COBBLESTONE, 8, 39, DIAMOND_HELMET, 1);
        // A tenth of the pickaxe's 1561 durability gives 156 damage.
        assertEquals(156, p.getInventory().getItem(12).getDamageValue());
        // The helmet's 360 plus 36 would exceed its 363 durability, so the tax stops at 362, one
        // short of breaking.
        assertEquals(362, p.getInventory().getItem(39).getDamageValue());
        assertEquals(List.of("1 Diamond Sword", "3 Diamond", "5 Bread", "64 Stone"), ground(p.level()));
    }

    @Test // XP modes all, none, percent, levels (clamped to the total); VOID deletes the losses without a word
    void xpModesAndVoidLosses() {
        XpMode[] modes = {XpMode.KEEP_ALL, XpMode.KEEP_NONE, XpMode.KEEP_PERCENT, XpMode.KEEP_LEVELS, XpMode.KEEP_LEVELS};
        // From 60 points: 25% keeps 15; two levels cost 7 + 9 = 16; ten levels stop at level 6,
        // whose 72 points clamp to 60.
        int[] values = {0, 0, 25, 2, 10}, kept = {60, 0, 15, 16, 60};
        for (int i = 0; i < 5; i++) {
            start();
            rules().xpMode = modes[i];
            rules().xpValue = values[i];
            ServerPlayer p = kill(kit());
            assertEquals(kept[i], p.totalExperience);
            assertEquals(60 - kept[i], orbs(p.level()));
        }
        start();
        rules().lostItems = LostItemMode.VOID;
        ServerPlayer p = kill(kit(0, BREAD, 5, 9, STONE, 64));
        has(p, 0, BREAD, 5);
        // Half the XP is still kept, but VOID leaves no orbs for the other half and no notice
        // after the death message.
        assertEquals(30, p.totalExperience);
        assertEquals(List.of(), ground(p.level()));
        assertEquals(0, orbs(p.level()));
        assertEquals(List.of("Steve was killed"), chat(p));
    }

    @Test // damage-type overrides (#tag and id) and a dimension override change only that death
    void damageAndDimensionOverrides() {
        start();
        RuleSet fire = new RuleSet(), fall = new RuleSet(), nether = new RuleSet();
        fire.keepMainInventory = true;
        fall.keepHotbar = false;
        nether.keepArmor = false;
        // The fire rule matches lava through the damage-type tag, the other one by exact id.
        KeepsakeConfig.get().damageOverrides.putAll(Map.of("#minecraft:is_fire", fire, "minecraft:out_of_world", fall));
        KeepsakeConfig.get().dimensionOverrides.put("minecraft:the_nether", nether);
        ServerPlayer p = kit(ALL);
        p.die(p.damageSources().lava());
        has(p, ALL);
        respawn();
        p = kit(ALL);
        p.die(p.damageSources().fellOutOfWorld());
        // That override turns the hotbar off, so only the helmet and shield remain.
        has(p, 39, DIAMOND_HELMET, 1, 40, SHIELD, 1);
        respawn();
        has(kill(kit(ALL)), KEPT);
        respawn();
        p = kit(ALL);
        p.teleportTo(p.server.getLevel(Level.NETHER), 0.5, 64, 0.5, Set.of(), 0, 0, true);
        has(kill(p), 0, DIAMOND_SWORD, 1, 1, BREAD, 10, 40, SHIELD, 1);
        // In the Nether the armor drops as well, so three stacks lie on the ground: the two main
        // ones and the helmet.
        assertEquals(3, ground(p.level()).size());
    }

    @Test // the game's drop when disabled or spectating; keepInventory wins only with respectVanillaKeepInventory
    void vanillaHandlingWhenNotGoverned() {
        for (int c = 0; c < 4; c++) {
            start();
            ServerPlayer p = kit(ALL);
            // c picks the case: 0 disabled, 1 spectator, 2 keepInventory respected, 3
            // keepInventory set but not respected.
            KeepsakeConfig.get().enabled = c != 0;
            p.setSpectator(c == 1);
            KeepsakeConfig.get().respectVanillaKeepInventory = c == 2;
            p.level().getGameRules().set(GameRules.KEEP_INVENTORY, c >= 2);
            kill(p);
            has(p, c < 2 ? new Object[0] : c == 2 ? ALL : KEPT);
            assertEquals(c < 2 ? 6 : c == 2 ? 0 : 2, ground(p.level()).size());
            // The game's own drop gives 35 points, seven per level at level 5; in case 3 the
            // Keepsake rules drop 30.
            assertEquals(c < 2 ? 35 : c == 2 ? 0 : 30, orbs(p.level()));
            assertEquals(c == 3 ? 30 : 60, p.totalExperience);
        }
    }
}
