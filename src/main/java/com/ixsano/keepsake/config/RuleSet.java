package com.ixsano.keepsake.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A layered set of keep-on-death rules.
 *
 * <p>Every rule field is a boxed nullable type: a {@code null} value means
 * "inherit from a less specific layer". Per-dimension / per-damage-type
 * overrides carry only the fields they explicitly set.</p>
 */
public final class RuleSet {

	// ---- whole-group keep toggles -----------------------------------------
	public Boolean keepHotbar;
	public Boolean keepArmor;
	public Boolean keepOffhand;
	public Boolean keepMainInventory;

	// ---- per-group keep percentages (0..100) ------------------------------
	public Integer hotbarKeepPercent;
	/**
	 * Values outside 0..100 are clamped during resolve, e.g. 150 gives 100 and -5 gives 0.
	 */
	public Integer armorKeepPercent;
	public Integer offhandKeepPercent;
	public Integer mainKeepPercent;

	// ---- slot rules -------------------------------------------------------
	public List<Integer> alwaysKeepSlots;
	public List<Integer> alwaysDropSlots;

	// ---- item/tag keep & drop rules ---------------------------------------
	public List<String> keepItems;
	public List<String> keepTags;
	public List<String> dropItems;
	public List<String> dropTags;

	// ---- consequences -----------------------------------------------------
	/** Durability damage applied to kept items, percent lost. */
	public Integer durabilityTaxPercent;
	public XpMode xpMode;
	/** Meaning depends on {@link #xpMode}. */
	public Integer xpValue;
	public LostItemMode lostItems;
	public Boolean graveHoldsXp;

	/** Fully-populated defaults. */
	public static RuleSet defaults() {
		// Every field is set here, so a resolved rule set never contains nulls.
		RuleSet rules = new RuleSet();
		rules.keepHotbar = true;
		rules.keepArmor = true;
		rules.keepOffhand = true;
		rules.keepMainInventory = false;
		rules.hotbarKeepPercent = 100;
		rules.armorKeepPercent = 100;
		rules.offhandKeepPercent = 100;
		rules.mainKeepPercent = 100;
		rules.alwaysKeepSlots = new ArrayList<>();
		rules.alwaysDropSlots = new ArrayList<>();
		rules.keepItems = new ArrayList<>();
		rules.keepTags = new ArrayList<>();
		rules.dropItems = new ArrayList<>();
		rules.dropTags = new ArrayList<>();
		rules.durabilityTaxPercent = 0;
		rules.xpMode = XpMode.KEEP_PERCENT;
		rules.xpValue = 50;
		rules.lostItems = LostItemMode.SCATTER;
		rules.graveHoldsXp = true;
		return rules;
	}

	/**
	 * Layers override rule sets onto the defaults: each non-null field of a
	 * later layer wins over earlier layers. List contents replace (not merge)
	 * the lower layer's lists.
	 */
	public static RuleSet resolve(RuleSet... layers) {
		// Starts from full defaults rather than the first layer, so a partly null base still
		// resolves completely. Null layers are skipped. The result is a new object, and its lists
		// are copies.
		RuleSet out = defaults();
		for (RuleSet layer : layers) {
			if (layer == null) {
				continue;
			}
			if (layer.keepHotbar != null) out.keepHotbar = layer.keepHotbar;
			if (layer.keepArmor != null) out.keepArmor = layer.keepArmor;
			if (layer.keepOffhand != null) out.keepOffhand = layer.keepOffhand;
			if (layer.keepMainInventory != null) out.keepMainInventory = layer.keepMainInventory;
			if (layer.hotbarKeepPercent != null) out.hotbarKeepPercent = clampPercent(layer.hotbarKeepPercent);
			if (layer.armorKeepPercent != null) out.armorKeepPercent = clampPercent(layer.armorKeepPercent);
			if (layer.offhandKeepPercent != null) out.offhandKeepPercent = clampPercent(layer.offhandKeepPercent);
			if (layer.mainKeepPercent != null) out.mainKeepPercent = clampPercent(layer.mainKeepPercent);
			// An empty list in an override clears the lower list. Only null inherits it.
			if (layer.alwaysKeepSlots != null) out.alwaysKeepSlots = new ArrayList<>(layer.alwaysKeepSlots);
			if (layer.alwaysDropSlots != null) out.alwaysDropSlots = new ArrayList<>(layer.alwaysDropSlots);
			if (layer.keepItems != null) out.keepItems = new ArrayList<>(layer.keepItems);
			if (layer.keepTags != null) out.keepTags = new ArrayList<>(layer.keepTags);
			if (layer.dropItems != null) out.dropItems = new ArrayList<>(layer.dropItems);
			if (layer.dropTags != null) out.dropTags = new ArrayList<>(layer.dropTags);
			if (layer.durabilityTaxPercent != null) out.durabilityTaxPercent = clampPercent(layer.durabilityTaxPercent);
			if (layer.xpMode != null) out.xpMode = layer.xpMode;
			// Only floored at 0, never capped: 250 stays 250, but -3 becomes 0.
			if (layer.xpValue != null) out.xpValue = Math.max(0, layer.xpValue);
			if (layer.lostItems != null) out.lostItems = layer.lostItems;
			if (layer.graveHoldsXp != null) out.graveHoldsXp = layer.graveHoldsXp;
		}
		return out;
	}

	private static int clampPercent(int value) {
		return Math.clamp(value, 0, 100);
	}
}
