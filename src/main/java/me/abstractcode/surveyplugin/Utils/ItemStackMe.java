/*
 * Builds a named item with a single lore line from a material, an amount and a sub-id that is cast
 * to short.
 */
package me.abstractcode.surveyplugin.Utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackMe {

	public static ItemStack addItemLore(Material material, int amount, int subId, String name, String lore) {
		ItemStack item = new ItemStack(material, amount, (short) subId);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// Arrays.asList wraps the one lore string, so the item gets exactly one lore line.
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

}
