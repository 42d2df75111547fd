/*
 * Registers the keepsake command tree with Brigadier and sends each subcommand to a handler that
 * reads or changes the shared KeepsakeConfig. Any source may reach the root. Reload, enabled,
 * preset, show and stats for another player each add a gamemaster permission check. Handlers that
 * change the live config push it to every connected player through KeepsakeNetworking after the
 * change. Each handler's return value is the command result: 1 or 0 for success or failure, the
 * preset count for listing, or the death count for stats.
 */
package com.ixsano.keepsake.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.network.KeepsakeNetworking;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

/**
 * The {@code /keepsake} command tree: config screen, reload, enable toggle,
 * presets, a summary of the default rules, and death stats.
 */
public final class KeepsakeCommand {
    /**
     * Queried each time suggestions are asked for, so presets saved since registration show up
     * without registering again.
     */
    private static final SuggestionProvider<CommandSourceStack> PRESETS =
            (context, builder) -> SharedSuggestionProvider.suggest(KeepsakeConfig.listPresets(), builder);

    private KeepsakeCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Subcommands without their own requires call inherit only the root check, so config and
        // the no-argument stats are open to every player.
        dispatcher.register(Commands.literal("keepsake")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .then(Commands.literal("config").executes(KeepsakeCommand::openConfig))
                .then(Commands.literal("reload")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(KeepsakeCommand::reload))
                .then(Commands.literal("enabled")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(KeepsakeCommand::setEnabled)))
                .then(Commands.literal("preset")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("list").executes(KeepsakeCommand::listPresets))
                        .then(Commands.literal("load")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .suggests(PRESETS)
                                        .executes(KeepsakeCommand::loadPreset)))
                        .then(Commands.literal("save")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .executes(KeepsakeCommand::savePreset))))
                .then(Commands.literal("show")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(KeepsakeCommand::show))
                .then(Commands.literal("stats")
                        .executes(context -> stats(context, context.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(context -> stats(context, EntityArgument.getPlayer(context, "player"))))));
    }

    /** Opens the config screen for players who may edit it, or else for those who may enable cheats. */
    private static int openConfig(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws a command error for a non-player source such as the console.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The two checks run in order, so a player who passes both gets the screen requested with
        // false.
        if (KeepsakeNetworking.mayEdit(player)) {
            KeepsakeNetworking.requestConfigScreen(player, false);
            return 1;
        }
        if (KeepsakeNetworking.mayEnableCheats(player)) {
            KeepsakeNetworking.requestConfigScreen(player, true);
            return 1;
        }
        // Players who pass neither check get a failure message and a result of 0.
        context.getSource().sendFailure(Component.translatable("keepsake.command.no_permission"));
        return 0;
    }

    private static int reload(CommandContext<CommandSourceStack> context) {
        // Reloading comes before the sync so clients receive the freshly read values rather than
        // the old ones.
        KeepsakeConfig.load();
        KeepsakeNetworking.syncToAll(context.getSource().getServer());
        // Passing true also reports the reload to other operators.
        context.getSource().sendSuccess(() -> Component.translatable("keepsake.command.reloaded"), true);
        return 1;
    }

    private static int setEnabled(CommandContext<CommandSourceStack> context) {
        boolean value = BoolArgumentType.getBool(context, "value");
        // The in-memory value is changed first, then written to disk and broadcast to clients.
        KeepsakeConfig.get().enabled = value;
        KeepsakeConfig.save();
        KeepsakeNetworking.syncToAll(context.getSource().getServer());
        // The reply key depends on the new value, so disabling sends the disabled message.
        context.getSource().sendSuccess(() -> Component.translatable(value
                ? "keepsake.command.enabled"
                : "keepsake.command.disabled"), true);
        return 1;
    }

    private static int listPresets(CommandContext<CommandSourceStack> context) {
        List<String> presets = KeepsakeConfig.listPresets();
        if (presets.isEmpty()) {
            context.getSource().sendFailure(Component.translatable("keepsake.command.no_presets"));
            return 0;
        }
        context.getSource().sendSuccess(() -> Component.translatable(
                "keepsake.command.presets", String.join(", ", presets)), false);
        // The count lets the result be captured; for example, three saved presets give a result of
        // 3.
        return presets.size();
    }

    private static int loadPreset(CommandContext<CommandSourceStack> context) {
        String preset = StringArgumentType.getString(context, "name");
        // On a false return nothing is synced and the command fails with the preset name.
        if (!KeepsakeConfig.loadPreset(preset)) {
            context.getSource().sendFailure(Component.translatable("keepsake.command.preset_missing", preset));
            return 0;
        }
        KeepsakeNetworking.syncToAll(context.getSource().getServer());
        // The success message goes out only after the sync has been sent.
        context.getSource().sendSuccess(() -> Component.translatable("keepsake.command.preset_loaded", preset), true);
        return 1;
    }

    private static int savePreset(CommandContext<CommandSourceStack> context) {
        String preset = StringArgumentType.getString(context, "name");
        // Unlike load, no sync follows a successful save.
        if (!KeepsakeConfig.savePreset(preset)) {
            context.getSource().sendFailure(Component.translatable("keepsake.command.preset_failed", preset));
            return 0;
        }
        context.getSource().sendSuccess(() -> Component.translatable("keepsake.command.preset_saved", preset), true);
        return 1;
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        // The config is fetched once, and every line reads from that same object; each line is a
        // separate chat message that is not broadcast.
        KeepsakeConfig.Values config = KeepsakeConfig.get();
        CommandSourceStack source = context.getSource();
        source.sendSuccess(() -> Component.translatable("keepsake.command.show.header")
                .withStyle(ChatFormatting.GOLD), false);
        source.sendSuccess(() -> line("enabled", String.valueOf(config.enabled)), false);
        source.sendSuccess(() -> line("hotbar", describe(config.defaultRules.keepHotbar, config.defaultRules.hotbarKeepPercent)), false);
        source.sendSuccess(() -> line("armor", describe(config.defaultRules.keepArmor, config.defaultRules.armorKeepPercent)), false);
        source.sendSuccess(() -> line("offhand", describe(config.defaultRules.keepOffhand, config.defaultRules.offhandKeepPercent)), false);
        source.sendSuccess(() -> line("inventory", describe(config.defaultRules.keepMainInventory, config.defaultRules.mainKeepPercent)), false);
        source.sendSuccess(() -> line("xp", config.defaultRules.xpMode + " " + config.defaultRules.xpValue), false);
        source.sendSuccess(() -> line("durability tax", config.defaultRules.durabilityTaxPercent + "%"), false);
        source.sendSuccess(() -> line("lost items", String.valueOf(config.defaultRules.lostItems)), false);
        // Only the counts of dimension and damage overrides are shown, not their contents.
        source.sendSuccess(() -> line("overrides", config.dimensionOverrides.size() + " dimension, "
                + config.damageOverrides.size() + " damage"), false);
        return 1;
    }

    private static int stats(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        // Reads the vanilla custom deaths statistic for the target, which is the executing player
        // when no argument is given.
        int deaths = target.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
        context.getSource().sendSuccess(() -> Component.translatable("keepsake.command.stats",
                target.getName().getString(), deaths), false);
        // Returning the death count makes it the command result, so zero deaths gives a result of
        // 0.
        return deaths;
    }

    /**
     * Builds an indented gray label followed by a white value, for example "  armor: kept 50%".
     */
    private static Component line(String label, String value) {
        return Component.literal("  " + label + ": ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(value).withStyle(ChatFormatting.WHITE));
    }

    /**
     * Worked cases: (false, 50) gives dropped, (true, 100) or (true, 150) gives kept, and (true,
     * 75) gives kept 75%.
     */
    private static String describe(boolean enabled, int percent) {
        if (!enabled) return "dropped";
        return percent >= 100 ? "kept" : "kept " + percent + "%";
    }
}
