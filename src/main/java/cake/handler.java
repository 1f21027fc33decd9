/*
 * Builds one decorative filler item: a single stained glass pane in a randomly chosen colour, with
 * a blank display name. Each call returns a fresh ItemStack.
 */
package cake;

import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class handler {
	
	
	/**
	 * Every branch builds the pane the same way and differs only in the dye data value used as the
	 * item's damage value, which selects the pane colour.
	 */
	public static ItemStack random() {
			// A new Random is created on each call, so no generator state is shared between calls.
			Random generator = new Random();
				
				// Pick one of eleven pane colours, white being the fallback
				int index = generator.nextInt(11);
				
				// black
				if (index == 0) {
					// nextInt(11) yields 0 to 10; indexes 0 to 9 each map to one colour below and
					// 10 falls through to the final else, so each of the eleven colours, white
					// included, has a 1 in 11 chance.
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.BLACK.getData());
	    			ItemMeta meta = item.getItemMeta();

	               	// A single space as the name hides the default item name in the tooltip, so
	               	// the pane reads as decoration.
	               	meta.setDisplayName(" ");
	                // getItemMeta hands back a copy, so it has to be set back on the item, or the
	                // blank name would be lost.
	                item.setItemMeta(meta);
	                return item;
				}
				// orange
				else if (index == 1) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.ORANGE.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 2) {
					// The branch order follows the index values, with index 2 giving magenta, 3
					// light blue, and so on up to 9.
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.MAGENTA.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 3) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.LIGHT_BLUE.getData());
	    			ItemMeta meta = item.getItemMeta();

	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 4) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.YELLOW.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 5) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.LIME.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 6) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.PINK.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 7) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 8) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.CYAN.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else if (index == 9) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.PURPLE.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
				else {
					// Reached only for index 10, since indexes 0 to 9 are all handled above.
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.WHITE.getData());
	    			ItemMeta meta = item.getItemMeta();
			        
	               	meta.setDisplayName(" ");
	                item.setItemMeta(meta);
	                return item;
				}
		
		
	}

}
