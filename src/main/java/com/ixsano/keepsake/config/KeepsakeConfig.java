package com.ixsano.keepsake.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ixsano.keepsake.Constants;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

/**
 * Server-side tunables for Keepsake. Loaded from {@code
 * config/keepsake.json} and rewritten on load so that newly added fields
 * show up with their defaults. {@link #resolve} turns a death context into
 * an effective rule set.
 */
public final class KeepsakeConfig {

	/**
	 * The JSON shape of the config file. Gson builds it through the no-argument constructor, so a
	 * key missing from the file keeps its field default. A key set explicitly to null becomes null
	 * and is refilled by sanitise.
	 */
	public static final class Values {
		/** Master kill switch - when false, the whole mod stands down. */
		public boolean enabled = true;

		/** Whether vanilla's keepInventory gamerule is respected. */
		public boolean respectVanillaKeepInventory = false;

		/** Non-dimension, non-damage-specific behaviour. */
		public RuleSet defaultRules = RuleSet.defaults();

		/**
		 * Per-dimension overrides keyed by dimension id
		 * (e.g. {@code "minecraft:the_nether"}). Non-null fields override the
		 * defaults.
		 */
		public Map<String, RuleSet> dimensionOverrides = new LinkedHashMap<>();

		/**
		 * Per-damage-type overrides keyed by a damage-type id
		 * (e.g. {@code "minecraft:out_of_world"}) or a damage-type tag
		 * reference ({@code "#minecraft:is_fire"}).
		 */
		public Map<String, RuleSet> damageOverrides = new LinkedHashMap<>();

		/**
		 * If these are null in the JSON, sanitise replaces them with defaults. Their nested list
		 * and message fields are refilled too.
		 */
		public RespawnSettings respawn = RespawnSettings.defaults();
		public UxSettings ux = UxSettings.defaults();
	}

	/**
	 * serializeNulls writes null override fields out as well. An override entry in the file
	 * therefore lists every rule key, and a null key inherits.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
	private static final Path CONFIG_PATH = Path.of("config", "keepsake.json");
	// Named-config presets: config/keepsake/presets/<name>.json.
	private static final Path PRESET_DIR = Path.of("config", "keepsake", "presets");

	/**
	 * Replaced as a whole and never edited in place here. A reference taken from get() before a
	 * reload keeps the old values.
	 */
	private static Values values = new Values();

	private KeepsakeConfig() {
	}

	public static Values get() {
		return values;
	}

	/**
	 * A missing file keeps the current values and writes them out. On a read or parse error the
	 * values go back to defaults and nothing is saved, so the broken file stays on disk.
	 */
	public static void load() {
		try {
			if (Files.exists(CONFIG_PATH)) {
				try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
					Values loaded = GSON.fromJson(reader, Values.class);
					// An empty file parses to null, which keeps the current values instead of
					// resetting them.
					if (loaded != null) {
						values = sanitise(loaded);
					}
				}
			}
			// Rewrite so fields added in newer versions appear with defaults.
			save();
			try {
				writeExamplePresets();
			} catch (IOException e) {
				Constants.LOG.error("Failed to write {} presets", Constants.MOD_ID, e);
			}
		} catch (IOException | JsonSyntaxException e) {
			Constants.LOG.error("Failed to load {} config, using defaults", Constants.MOD_ID, e);
			values = new Values();
		}
	}

	/**
	 * Errors are only logged, so callers cannot tell whether the write succeeded.
	 */
	public static void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(values, writer);
			}
		} catch (IOException e) {
			Constants.LOG.error("Failed to save {} config", Constants.MOD_ID, e);
		}
	}

	/**
	 * Replaces the active values from a JSON payload. A malformed payload
	 * leaves the current values untouched and returns {@code false}; the
	 * parsed object is sanitised before use.
	 *
	 * @return {@code true} on success, {@code false} if rejected
	 */
	public static boolean applyJson(String json) {
		try {
			// Changes only the in-memory values. Callers that want the change kept on disk call
			// save() afterwards, as loadPreset does.
			Values parsed = GSON.fromJson(json, Values.class);
			if (parsed == null) {
				return false;
			}
			values = sanitise(parsed);
			return true;
		} catch (JsonSyntaxException e) {
			Constants.LOG.warn("Rejected malformed {} config", Constants.MOD_ID, e);
			return false;
		}
	}

	/** The active values as JSON. */
	public static String toJson() {
		return GSON.toJson(values);
	}

	/** Serialises an arbitrary values snapshot. */
	public static String toJson(Values snapshot) {
		return GSON.toJson(snapshot);
	}

	/**
	 * Parses JSON into a sanitised {@link Values} snapshot <em>without</em>
	 * applying it. Returns {@code null} for bad JSON.
	 */
	public static Values parse(String json) {
		try {
			Values parsed = GSON.fromJson(json, Values.class);
			// Returns a sanitised object without touching the live values.
			return parsed == null ? null : sanitise(parsed);
		} catch (JsonSyntaxException e) {
			Constants.LOG.warn("Ignoring malformed {} config payload", Constants.MOD_ID, e);
			return null;
		}
	}

	/**
	 * Fills any field left null by the JSON and clamps delays to
	 * non-negative.
	 */
	private static Values sanitise(Values in) {
		// Mutates and returns the same object. Null fields inside defaultRules are left as they
		// are, because RuleSet.resolve starts from full defaults anyway.
		if (in.defaultRules == null) in.defaultRules = RuleSet.defaults();
		if (in.dimensionOverrides == null) in.dimensionOverrides = new LinkedHashMap<>();
		if (in.damageOverrides == null) in.damageOverrides = new LinkedHashMap<>();
		if (in.respawn == null) in.respawn = RespawnSettings.defaults();
		if (in.ux == null) in.ux = UxSettings.defaults();
		if (in.respawn.respawnEffects == null) in.respawn.respawnEffects = new ArrayList<>();
		if (in.ux.customDeathMessage == null) in.ux.customDeathMessage = "{player} died.";
		// A negative delay becomes 0, e.g. -20 gives 0.
		in.respawn.respawnDelayTicks = Math.max(0, in.respawn.respawnDelayTicks);
		in.respawn.invulnerabilityTicks = Math.max(0, in.respawn.invulnerabilityTicks);
		return in;
	}

	// ---- named-config presets ---------------------------------------------

	/** The names of all saved presets (without the {@code .json} extension). */
	public static List<String> listPresets() {
		if (!Files.isDirectory(PRESET_DIR)) {
			return List.of();
		}
		try (Stream<Path> files = Files.list(PRESET_DIR)) {
			// Lists any .json file, e.g. "my preset.json" gives "my preset". presetPath rejects
			// that name, so such a file shows up but cannot be loaded.
			return files.filter(p -> p.getFileName().toString().endsWith(".json"))
					.map(p -> p.getFileName().toString().replaceAll("\\.json$", ""))
					.sorted()
					.toList();
		} catch (IOException e) {
			Constants.LOG.error("Failed to list {} presets", Constants.MOD_ID, e);
			return List.of();
		}
	}

	/**
	 * Loads preset {@code name} into the live config and persists it.
	 *
	 * @return {@code true} if the preset existed and applied cleanly
	 */
	public static boolean loadPreset(String name) {
		Path path = presetPath(name);
		if (path == null || !Files.exists(path)) {
			return false;
		}
		try {
			String json = Files.readString(path);
			// A malformed preset leaves the live config unchanged and unsaved.
			if (!applyJson(json)) {
				return false;
			}
			save();
			return true;
		} catch (IOException e) {
			Constants.LOG.error("Failed to read preset {}", name, e);
			return false;
		}
	}

	/**
	 * Saves the live config as preset {@code name}.
	 *
	 * @return {@code true} on success, {@code false} for an invalid name or I/O error
	 */
	public static boolean savePreset(String name) {
		Path path = presetPath(name);
		if (path == null) {
			return false;
		}
		try {
			Files.createDirectories(PRESET_DIR);
			// Overwrites an existing preset of the same name.
			Files.writeString(path, toJson());
			return true;
		} catch (IOException e) {
			Constants.LOG.error("Failed to write preset {}", name, e);
			return false;
		}
	}

	/** Resolves a preset name to a path, or {@code null} if the name is unsafe. */
	private static Path presetPath(String name) {
		// Allows only letters, digits, '_' and '-', 1 to 64 characters. With no dots or
		// separators, the path cannot leave PRESET_DIR.
		if (name == null || !name.matches("[A-Za-z0-9_-]{1,64}")) {
			return null;
		}
		return PRESET_DIR.resolve(name + ".json");
	}

	/**
	 * Writes example presets: vanilla-like, softcore, hardcore. Never
	 * overwrites an existing file, so user tweaks survive.
	 */
	private static void writeExamplePresets() throws IOException {
		Files.createDirectories(PRESET_DIR);
		writePresetIfAbsent("vanilla", vanillaPreset());
		writePresetIfAbsent("softcore", softcorePreset());
		writePresetIfAbsent("hardcore", hardcorePreset());
	}

	private static void writePresetIfAbsent(String name, Values preset) throws IOException {
		// Uses the fixed built-in names, so it skips the presetPath check.
		Path path = PRESET_DIR.resolve(name + ".json");
		if (!Files.exists(path)) {
			Files.writeString(path, GSON.toJson(preset));
		}
	}

	private static Values vanillaPreset() {
		Values v = new Values();
		v.defaultRules = RuleSet.defaults();
		v.defaultRules.keepHotbar = false;
		v.defaultRules.keepArmor = false;
		v.defaultRules.keepOffhand = false;
		v.defaultRules.keepMainInventory = false;
		v.defaultRules.xpMode = XpMode.KEEP_NONE;
		return v;
	}

	private static Values softcorePreset() {
		Values v = new Values();
		v.defaultRules = RuleSet.defaults();
		v.defaultRules.keepMainInventory = true;
		v.defaultRules.durabilityTaxPercent = 10;
		v.defaultRules.xpMode = XpMode.KEEP_PERCENT;
		v.defaultRules.xpValue = 75;
		v.defaultRules.lostItems = LostItemMode.GRAVE;
		v.respawn.instantRespawn = true;
		// 80 ticks is 4 seconds at 20 ticks per second.
		v.respawn.invulnerabilityTicks = 80;
		return v;
	}

	private static Values hardcorePreset() {
		Values v = new Values();
		v.defaultRules = RuleSet.defaults();
		v.defaultRules.keepHotbar = false;
		v.defaultRules.keepArmor = false;
		v.defaultRules.keepOffhand = false;
		v.defaultRules.keepMainInventory = false;
		v.defaultRules.durabilityTaxPercent = 25;
		v.defaultRules.xpMode = XpMode.KEEP_NONE;
		v.defaultRules.lostItems = LostItemMode.GRAVE;
		// 100 ticks is 5 seconds at 20 ticks per second.
		v.respawn.respawnDelayTicks = 100;
		// Void deaths keep everything; lava deaths destroy the lost items.
		RuleSet voidRules = new RuleSet();
		voidRules.keepHotbar = true;
		voidRules.keepArmor = true;
		voidRules.keepOffhand = true;
		voidRules.keepMainInventory = true;
		v.damageOverrides.put("minecraft:out_of_world", voidRules);
		RuleSet lavaRules = new RuleSet();
		lavaRules.lostItems = LostItemMode.VOID;
		v.damageOverrides.put("minecraft:lava", lavaRules);
		return v;
	}

	/**
	 * Builds the effective rule set for a death: the global defaults, then
	 * the per-dimension override, then the damage-type override - later
	 * layers win on every non-null field.
	 */
	public static RuleSet resolve(ResourceKey<Level> dimension, DamageSource source) {
		return RuleSet.resolve(
			values.defaultRules,
			dimensionOverride(dimension),
			damageOverride(source));
	}

	private static RuleSet dimensionOverride(ResourceKey<Level> dimension) {
		if (dimension == null || values.dimensionOverrides.isEmpty()) {
			return null;
		}
		// Exact string match on the dimension id, e.g. "minecraft:the_nether".
		return values.dimensionOverrides.get(dimension.identifier().toString());
	}

	private static RuleSet damageOverride(DamageSource source) {
		if (source == null || values.damageOverrides.isEmpty()) {
			return null;
		}
		// First matching key wins, in the map's iteration order.
		for (Map.Entry<String, RuleSet> entry : values.damageOverrides.entrySet()) {
			if (matchesDamage(source, entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static boolean matchesDamage(DamageSource source, String key) {
		// Blank keys never match.
		if (key == null || key.isBlank()) {
			return false;
		}
		if (key.startsWith("#")) {
			// "#minecraft:is_fire" is looked up as the tag minecraft:is_fire. An id that cannot be
			// parsed never matches and does not throw.
			Identifier id = Identifier.tryParse(key.substring(1));
			return id != null && source.is(TagKey.create(Registries.DAMAGE_TYPE, id));
		}
		Identifier id = Identifier.tryParse(key);
		return id != null && source.is(ResourceKey.create(Registries.DAMAGE_TYPE, id));
	}

}
