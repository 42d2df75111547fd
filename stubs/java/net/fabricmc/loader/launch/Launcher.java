// Stand-in for Fabric Loader, written from this project's callers.
package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Runs the mod's entry points, starts a singleplayer game and plays the lines of standard input as the player. */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        runEntryPoints();
        IntegratedServer.startSingleplayer("Player", !List.of(args).contains("--no-cheats"));
        Minecraft mc = Minecraft.getInstance();
        Minecraft.runTicks(1);
        Screen shown = null;
        String shownText = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !(line = line.strip()).equals(":quit"); ) {
            if (line.isEmpty()) {
                continue;
            }
            int ticks = 2;
            try {
                if (!line.startsWith(":")) {
                    mc.player.connection.sendCommand(line.startsWith("/") ? line.substring(1) : line);
                } else {
                    String[] words = line.substring(1).split(" ", 2);
                    String rest = words.length > 1 ? words[1] : "";
                    switch (words[0]) {
                        case "click" -> widgets(mc).stream().filter(w -> w.getMessage().getString().equals(rest))
                                .findFirst().or(() -> widgets(mc).stream()
                                        .filter(w -> w.getMessage().getString().contains(rest)).findFirst())
                                .orElseThrow(() -> new IllegalArgumentException("no widget \"" + rest + "\"")).press();
                        case "type" -> {
                            String[] parts = rest.split(" ", 2);
                            ((EditBox) widgets(mc).stream().filter(w -> w instanceof EditBox)
                                    .skip(Integer.parseInt(parts[0]) - 1).findFirst()
                                    .orElseThrow(() -> new IllegalArgumentException("no edit box " + parts[0])))
                                    .setValue(parts.length > 1 ? parts[1] : "");
                        }
                        case "tick" -> ticks = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                        case "screen" -> {
                            ticks = 0;
                            shown = null;
                            if (mc.gui.screen() == null) {
                                System.out.println("--- hud ---\n" + mc.screenText() + "\n---");
                            }
                        }
                        case "kill" -> player(mc).die(player(mc).damageSources().genericKill());
                        case "give" -> {
                            String[] parts = rest.split(" ");
                            player(mc).getInventory().add(new ItemStack(BuiltInRegistries.ITEM
                                    .get(Identifier.parse(parts[0])).orElseThrow().value(),
                                    parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
                        }
                        case "xp" -> player(mc).giveExperiencePoints(Integer.parseInt(rest));
                        case "inv" -> {
                            ServerPlayer player = player(mc);
                            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                                ItemStack stack = player.getInventory().getItem(slot);
                                if (!stack.isEmpty()) {
                                    System.out.println("[inv] slot " + slot + ": " + describe(stack));
                                }
                            }
                            System.out.println("[inv] xp level " + player.experienceLevel + " + "
                                    + Math.round(player.experienceProgress * player.getXpNeededForNextLevel()) + " points");
                            for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class)) {
                                System.out.println("[ground] " + describe(item.getItem()) + " at " + item.blockPosition());
                            }
                            for (ExperienceOrb orb : player.level().getEntitiesOfClass(ExperienceOrb.class)) {
                                System.out.println("[ground] xp orb " + orb.getValue() + " at " + orb.blockPosition());
                            }
                        }
                        case "look" -> {
                            String[] xyz = rest.split(" ");
                            BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]),
                                    Integer.parseInt(xyz[2]));
                            mc.hitResult = new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()),
                                    Direction.UP, pos, false);
                        }
                        case "use" -> {
                            BlockHitResult hit = (BlockHitResult) mc.hitResult;
                            System.out.println("[use] " + player(mc).level().getBlockState(hit.getBlockPos())
                                    .useWithoutItem(player(mc).level(), player(mc), hit));
                        }
                        default -> throw new IllegalArgumentException("unknown action " + line
                                + " (:click <text>, :type <n> <text>, :tick [n], :screen, :kill, :give <item> [n],"
                                + " :xp <points>, :inv, :look <x> <y> <z>, :use, :quit)");
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
            Minecraft.runTicks(ticks);
            Screen screen = mc.gui.screen();
            String text = screen == null ? null : mc.screenText();
            if (screen != null && (screen != shown || !text.equals(shownText))) {
                System.out.println("--- screen ---\n" + text + "\n---");
            }
            shown = screen;
            shownText = text;
        }
        System.exit(0);
    }

    /** Runs the mod's main, then client entry points named by fabric.mod.json. */
    public static void runEntryPoints() throws ReflectiveOperationException {
        // Here both lists always run, whatever the side, and a missing main or client list throws
        // NullPointerException because getAsJsonArray gives null; Fabric Loader runs client entry
        // points only on the client and skips kinds a mod does not list.
        JsonObject entrypoints = MixinAgent.modJson().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Fabric Loader also takes {adapter, value} objects and Class::member references as entry
        // points; this stub reads each entry as a class name and needs a public no-argument
        // constructor.
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    private static String describe(ItemStack stack) {
        return stack.getCount() + "x " + stack.getHoverName().getString()
                + (stack.isDamageableItem() ? " (damage " + stack.getDamageValue() + "/" + stack.getMaxDamage() + ")" : "");
    }

    private static ServerPlayer player(Minecraft mc) {
        return mc.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }

    private static List<AbstractWidget> widgets(Minecraft mc) {
        Screen screen = mc.gui.screen();
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return screen.widgets();
    }
}
