/*
 * Runs a per-player clicking game inside a chest window: a loader fills eleven name-keyed maps
 * from MySQL or a YAML data file, getInventoryHash draws the cake and ten purchasable items, and a
 * one-second timer adds each player's per-second income and redraws the cake. A click on the cake
 * adds one plus a per-click bonus, and a click on an item buys one more of it for a base price
 * plus a multiplier times the owned count squared. A name's presence in cookies marks that
 * player's state as loaded. The save methods write the eleven values back on window close, quit or
 * disable, then remove the name from every map, cookies last, so later saves, timer ticks and
 * delayed redraws skip that player. A second window lets one player raise or lower another's count
 * through getcookies and setcookies, which use the loaded value when there is one and storage
 * otherwise. The mysql config flag picks the backend and is read again on each call.
 */
package cake;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Every access to the shared maps in this class happens in event handlers or in synchronous tasks,
 * and Bukkit runs both on the main server thread. That is why plain HashMaps can be shared here
 * without locking.
 */
public class main extends JavaPlugin implements Listener, CommandExecutor{
	sm settings = sm.getInstance();
	
	
	/**
	 * Set only in onEnable, and only when the mysql flag is on. It stays null when the YAML data
	 * file is used.
	 */
	public mysql sql;
	
	/**
	 * Maps a player name to that player's current cake count while the game window is loaded.
	 * Containment is the "loaded" test that every save, redraw and tick checks first, so the save
	 * methods remove this entry after the ten item maps.
	 */
	public HashMap<String, Long> cookies = new HashMap<>();
	/**
	 * These five count the items that add income every second. The timer and clickcake multiply
	 * each count by its own "<name>h-multiplier" config value and add the results together.
	 */
	public HashMap<String, Long> cookiepressh = new HashMap<>();
	public HashMap<String, Long> bakeryh = new HashMap<>();
	public HashMap<String, Long> dispenserh = new HashMap<>();
	public HashMap<String, Long> wellh = new HashMap<>();
	public HashMap<String, Long> standh = new HashMap<>();
	/**
	 * These five count the items that raise the gain per cake click. Their fixed weights are 0.1,
	 * 1, 4, 50 and 200, applied in clickcake, getInventoryHash and the cake-slot branch of click.
	 */
	public HashMap<String, Long> chocolatechiph = new HashMap<>();
	public HashMap<String, Long> peanutbutterh = new HashMap<>();
	public HashMap<String, Long> oatmealh = new HashMap<>();
	public HashMap<String, Long> eatenh = new HashMap<>();
	public HashMap<String, Long> swirlh = new HashMap<>();
	

	/**
	 * Built from the "prefix" config string with each & turned into the § colour-code sign.
	 */
	public String prefix;
	boolean usingmysql = true;
	/**
	 * These six buttons are rebuilt by getModifyInventory for each viewer. playerclick tells them
	 * apart only by display name, so getModifyInventory must run before any click in that window.
	 */
	public ItemStack playerhead;
	public ItemStack take100;
	public ItemStack take1000;
	public ItemStack takeall;
	
	public ItemStack add100;
	public ItemStack add1000;
	
	/**
	 * Like the other item fields below, this holds only the last item built, for whichever player
	 * was drawn most recently. Each redraw overwrites it before placing it.
	 */
	public ItemStack cake;
	
	
	
	public ItemStack stats;
	/**
	 * top and exit are rebuilt by both loaders when the window is filled.
	 */
	public ItemStack top;
	public ItemStack exit;
	public ItemStack informationalright;
	public ItemStack informationalleft;
	
	
	/**
	 * Each redraw in getInventoryHash overwrites these ten fields, from the scheduled tasks or
	 * directly. The click handler finds purchases by comparing display names with config strings,
	 * not with these fields.
	 */
	public ItemStack cookiepress;
	public ItemStack bakery;
	public ItemStack dispenser;
	public ItemStack well;
	public ItemStack stand;
	
	public ItemStack chocolatechip;
	public ItemStack peanutbutter;
	public ItemStack oatmeal;
	public ItemStack eaten;
	public ItemStack swirl;
	

	/**
	 * settings.setup runs before any config read in this method. When the MySQL connection fails,
	 * the method returns before the command executor, the listener and the timer are registered,
	 * so the plugin does nothing for players.
	 */
	public void onEnable() {
		settings.setup(this);
		saveDefaultConfig();
		
		// Holds the colour-converted prefix. A null "prefix" config value would throw here, before
		// any other setup.
		prefix = settings.getConfig().getString("prefix").replaceAll("&", "§");
		

		if(settings.getConfig().getBoolean("mysql")) {
			try {
				// The five connection values come straight from the config as strings, including
				// the port.
				sql = new mysql(settings.getConfig().getString("ip"), settings.getConfig().getString("port"), settings.getConfig().getString("database"), settings.getConfig().getString("username"), settings.getConfig().getString("password"));
				// A null return from open() counts as a failed connection, the same as an
				// exception thrown from here.
				if(sql.open() == null) {
					
					// The plugin is disabled first and the banner printed after. The return that
					// follows skips table creation and every registration below.
					getPluginLoader().disablePlugin(this);
		            System.out.println("                                    ");
		            System.out.println("           CAKECLICKER              ");
		            System.out.println("------------------------------------");
		            System.out.println("                                    ");
		            System.out.println("# MYSQL FAILED TO CONNECT          #");
		            System.out.println("# CHECK YOUR DETAILS               #");
		            System.out.println("                                    ");
		            System.out.println("------------------------------------");
		            System.out.println("                                    ");
		            System.out.println("------------------------------------");
		            System.out.println("                                    ");
		            System.out.println("# PLEASE WRITE IN YOUR MYSQL       #");
		            System.out.println("# DETAILS IN THE CONFIG.YML        #");
		            System.out.println("                                    ");
		            System.out.println("------------------------------------");
		            System.out.println("                                    ");
		            System.out.println("                                    ");
		            
		           
		        
		            return;
		        }
			}catch(Exception e) {
				// Nothing can be stored without a connection, so this stops as a failed connection does.
				e.printStackTrace();
				getPluginLoader().disablePlugin(this);
				return;
			}
			try {
	            // Twelve columns: the UUID and eleven BIGINT counters. The column names and order
	            // match the insert in getInventorySQL and the UPDATEs in the save methods. IF NOT
	            // EXISTS leaves existing tables and rows untouched on later enables.
	            sql.query("CREATE TABLE IF NOT EXISTS `Cake` (`UUID` VARCHAR(255), `cakes` BIGINT, `cookiepress` BIGINT, `bakery` BIGINT, `dispenser` BIGINT, "
	            		+ "`well` BIGINT, `stand` BIGINT, `chocolatechip` BIGINT, `peanutbutter` BIGINT, `oatmeal` BIGINT, `eaten` BIGINT, `swirl` BIGINT)");  	  	 
	            // This table holds one row per player, added by getInventorySQL with Mostcakes 0,
	            // Achievements null and Modifier 1.
	            sql.query("CREATE TABLE IF NOT EXISTS `Cake_Handler` (`UUID` VARCHAR(255), `Mostcakes` BIGINT, `Achievements` VARCHAR(255), `Modifier` BIGINT)");
	            
			}catch(Exception e) {
				// Reported, not fatal: a user without the CREATE right can still use tables made
				// beforehand.
				e.printStackTrace();
			}
		}
		
		
		try {
	        // An IOException while setting up metrics is caught and ignored, so enabling carries
	        // on without it.
	        metrics metrics = new metrics(this);
	        metrics.start();
    	}catch(IOException e) {
    		
    	}
		
		
		// The command executor and listeners are registered only after storage is set up; a table
		// that could not be created has been reported above.
		getCommand("cc").setExecutor(new command(this));
		getServer().getPluginManager().registerEvents(this, this);
		// Started last. From here on, every second it adds income for each name in cookies.
		startrunnable();
		
	
		
	}

	/**
	 * Fills the admin window for the player whose name command.modify maps to this viewer's name.
	 * The head goes in slot 13, which in a nine-wide chest is the middle of the second row. The
	 * five buttons go in slots 29 to 33, the middle five of the fourth row. If reading the count
	 * throws, the error is printed and nothing is placed.
	 */
	public void getModifyInventory(Player p, Inventory i) {
		String target = command.modify.get(p.getName());
		try {
			// The lore count comes from getcookies. It is the live in-memory value while the
			// target has the game open, and the stored one otherwise.
			playerhead = t("§6" + target, p, Material.SKULL_ITEM, Arrays.asList("§7Cookies: §6" + getcookies(target)), 1);
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		// Data value 3 is a player's head
		playerhead.setDurability((short) 3);
		// None of the button display names contain the target's name, so they are the same for
		// every target. That is what lets playerclick compare names without knowing whom the
		// window was built for.
		take100 = t("§cTake 100", p, Material.REDSTONE, Arrays.asList("§7Takes 100 cookies from §6" + target), 1);
		take1000 = t("§cTake 1000", p, Material.REDSTONE, Arrays.asList("§7Takes 1000 cookies from §6" + target), 1);
		takeall = t("§cTake all", p, Material.TNT, Arrays.asList("§7Takes every cookie from §6" + target), 1);
		add100 = t("§aAdd 100", p, Material.EMERALD, Arrays.asList("§7Gives 100 cookies to §6" + target), 1);
		add1000 = t("§aAdd 1000", p, Material.EMERALD, Arrays.asList("§7Gives 1000 cookies to §6" + target), 1);
		i.setItem(13, playerhead);
		i.setItem(29, take100);
		i.setItem(30, take1000);
		i.setItem(31, takeall);
		i.setItem(32, add100);
		i.setItem(33, add1000);
	}
	
	/**
	 * A player's cookies: the loaded ones while the clicker window is open, else the stored ones.
	 */
	public long getcookies(String name) throws SQLException {
		if(cookies.containsKey(name))
			return cookies.get(name);
		// The name is resolved to a UUID through Bukkit's offline-player lookup, because both
		// backends key rows by UUID.
		UUID id = Bukkit.getOfflinePlayer(name).getUniqueId();
		if(settings.getConfig().getBoolean("mysql")) {
			// A player without a row reads as 0 instead of failing.
			ResultSet rs = sql.query("SELECT cakes FROM Cake WHERE UUID=?", id);
			long cakes = rs.next() ? rs.getLong("cakes") : 0;
			rs.getStatement().close();
			return cakes;
		}
		// A missing key reads as 0, since Bukkit's getLong defaults to 0.
		return settings.getData().getLong("players."+id+".cakes");
	}
	
	/**
	 * When the target's game is loaded, only the map changes, and the value reaches storage on the
	 * next save when the window closes. Otherwise it is written to storage directly.
	 */
	public void setcookies(String name, long amount) throws SQLException {
		if(cookies.containsKey(name)) {
			cookies.put(name, amount);
			return;
		}
		UUID id = Bukkit.getOfflinePlayer(name).getUniqueId();
		if(settings.getConfig().getBoolean("mysql")) {
			// An UPDATE changes nothing when the target has no Cake row yet, so such a player
			// keeps having no row.
			sql.query("UPDATE Cake SET cakes=? WHERE UUID=?", amount, id);
		} else {
			settings.getData().set("players."+id+".cakes", amount);
			// The data file is written on every call, so each button click in the admin window
			// causes one file save.
			settings.saveData();
		}
	}
	
	@EventHandler
	public void playerclick(InventoryClickEvent e) throws SQLException {
		// The title here is fixed in code, unlike the game window's title, which comes from the
		// config.
		if(e.getInventory().getName().equalsIgnoreCase("§6Modify Cookies")) {
			// Clicks outside the window, on empty slots, and on items without meta or a display
			// name are left uncancelled and change nothing.
			if(e.getSlot() == InventoryView.OUTSIDE)
				return;					
			ItemStack item = e.getCurrentItem();
			if(item == null)
				return;
			if(!item.hasItemMeta())
				return;
			if(!item.getItemMeta().hasDisplayName())
				return;
			e.setCancelled(true);
			// The buttons change the target's cookies, never below 0, and the window is redrawn
			String target = command.modify.get(e.getWhoClicked().getName());
			String name = item.getItemMeta().getDisplayName();
			// The starting amount uses the same loaded-or-stored rule as setcookies, so the read
			// and the write go to the same place.
			long amount = getcookies(target);
			// The comparisons read the button fields, so getModifyInventory must have built them
			// before this click. Clicking the head matches none of them, and the unchanged amount
			// is simply written back.
			if(name.equals(take100.getItemMeta().getDisplayName()))
				amount -= 100;
			if(name.equals(take1000.getItemMeta().getDisplayName()))
				amount -= 1000;
			if(name.equals(takeall.getItemMeta().getDisplayName()))
				amount = 0;
			if(name.equals(add100.getItemMeta().getDisplayName()))
				amount += 100;
			if(name.equals(add1000.getItemMeta().getDisplayName()))
				amount += 1000;
			// Math.max clamps the result at zero. For example, 50 cookies minus "Take 100" gives
			// -50, which is stored as 0.
			setcookies(target, Math.max(0, amount));
			// The window is redrawn in place so the head's lore shows the new count.
			getModifyInventory((Player) e.getWhoClicked(), e.getInventory());
		}
	}
	
	/**
	 * Both save methods skip players whose names are not in cookies, so players who were online
	 * without the game open cost nothing here.
	 */
	public void onDisable() {
		
		// Every online player is saved, and the menu closed, through whichever backend is
		// configured. An SQLException for one player is printed and the rest are still saved.
		for(Player p : Bukkit.getOnlinePlayers()) {
			try {
				if(settings.getConfig().getBoolean("mysql")) {
					InventoryCloseDisableSQL(p);
				}else {
					
					inventoryclosedata(p);
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	
	/**
	 * Loads one player's game from MySQL and draws it. When the Cake row is missing, an all-zero
	 * row is inserted and the method calls itself once more. That second call finds the new row,
	 * loads it, and also runs the Cake_Handler check that follows.
	 */
	public void getInventorySQL(Player p, Inventory cc) throws SQLException{
		// The UUID is placed inside quotes in the SQL text. This matches how the Cake inserts and
		// updates store it.
		ResultSet rs = sql.query("SELECT * FROM Cake WHERE UUID='"+p.getUniqueId()+"'");
		if(rs.next()) {
			
			// All eleven maps must be filled before getInventoryHash runs, because it unboxes
			// every one of them for this name.
			cookies.put(p.getName(), rs.getLong("cakes"));
			cookiepressh.put(p.getName(), rs.getLong("cookiepress"));
			bakeryh.put(p.getName(), rs.getLong("bakery"));
			dispenserh.put(p.getName(), rs.getLong("dispenser"));
			
			wellh.put(p.getName(), rs.getLong("well"));
			standh.put(p.getName(), rs.getLong("stand"));
			chocolatechiph.put(p.getName(), rs.getLong("chocolatechip"));
			peanutbutterh.put(p.getName(), rs.getLong("peanutbutter"));
			oatmealh.put(p.getName(), rs.getLong("oatmeal"));
			eatenh.put(p.getName(), rs.getLong("eaten"));
			swirlh.put(p.getName(), rs.getLong("swirl"));
	
			
			getInventoryHash(p,  cc);
			
			
			
			p.updateInventory();
			// The top-list lore comes from mysql.gettopcookies, with the "Top" config value as its
			// argument. The item's material is looked up by name from "Top-Item".
			top = t(settings.getConfig().getString("topcakes").replace("&", "§"), p, Material.getMaterial(settings.getConfig().getString("Top-Item")), Arrays.asList(mysql.gettopcookies(settings.getConfig().getInt("Top"))), 1);
			cc.setItem(settings.getConfig().getInt("Top-Slot"), top);
			// When "quit-item" is not set, the quit button falls back to a redstone block. Either
			// way its display name is the "quit" string, which click matches to save and close.
			if(settings.getConfig().getString("quit-item") == null) {
			exit = t(settings.getConfig().getString("quit").replace("&", "§"), p, Material.REDSTONE_BLOCK, Arrays.asList(settings.getConfig().getString("quit-lore").replace("&", "§")), 1);
			cc.setItem(settings.getConfig().getInt("quit-slot"), exit);
			} else {
			exit = t(settings.getConfig().getString("quit").replace("&", "§"), p, Material.getMaterial(settings.getConfig().getString("quit-item")), Arrays.asList(settings.getConfig().getString("quit-lore").replace("&", "§")), 1);
			cc.setItem(settings.getConfig().getInt("quit-slot"), exit);				
			}
			p.updateInventory();			
		}else {
			// Twelve values for the twelve columns, with every counter starting at 0. The UUID is
			// the only non-numeric value.
			sql.insert("Cake", new String[] {"UUID", "cakes", "cookiepress", "bakery", "dispenser", "well", "stand", "chocolatechip", 
					"peanutbutter", "oatmeal", "eaten", "swirl"},
					new Object[] {p.getUniqueId(), 0, 
					0, 0, 0, 0,
					0, 0, 0, 0, 0, 0});
			// The recursive call reads the row that was just inserted, so the recursion goes one
			// level deep. After it returns, this outer call closes its own empty result and
			// repeats the Cake_Handler check.
			getInventorySQL(p, cc);
		}
		// Closing the statement closes its rows too.
		rs.getStatement().close();
	
		// Gives the player a Cake_Handler row when there is none. In the recursive path the inner
		// call inserts it and the outer call then finds it, so only one row is added.
		ResultSet hd = sql.query("SELECT * FROM Cake_Handler WHERE UUID='"+p.getUniqueId()+"'");
		try {
		if(!hd.next()) {
			sql.insert("Cake_Handler", new String[] {"UUID", "Mostcakes", "Achievements", "Modifier"}, new Object[] {p.getUniqueId(), 0, 
					null, 1});
			
		}
		}catch(Exception e) {
			System.out.println("CAKECLICKER LOG: CODE RED! You need to manually delete Cake_Handler in the database, otherwise Achievemets, Mostcakes and modifier will not work with MySQL");
		}
		// Closing the statement closes the result as well, whether or not a row was inserted.
		hd.getStatement().close();
		
	}
	
	/**
	 * Does the same as getInventorySQL against the YAML data file. A missing player section is
	 * first created with zeroed counters and saved once. The values are then loaded and drawn, and
	 * a top list is built from datatop.
	 */
	public void getInventoryData(Player p, Inventory cc) {
		
		
		// Only the absence of the whole "players.<uuid>" section counts as a new player. A section
		// with some keys missing is loaded as is, and each missing key reads as 0.
		if(settings.getData().getConfigurationSection("players."+p.getUniqueId()) == null) {
			settings.getData().set("players."+p.getUniqueId()+".cakes", 0);
			settings.getData().set("players."+p.getUniqueId()+".cookiepress", 0);
			settings.getData().set("players."+p.getUniqueId()+".bakery", 0);
			
			settings.getData().set("players."+p.getUniqueId()+".dispenser", 0);
			settings.getData().set("players."+p.getUniqueId()+".well", 0);
			settings.getData().set("players."+p.getUniqueId()+".stand", 0);
			settings.getData().set("players."+p.getUniqueId()+".chocolatechip", 0);
			settings.getData().set("players."+p.getUniqueId()+".peanutbutter", 0);
			settings.getData().set("players."+p.getUniqueId()+".oatmeal", 0);
			settings.getData().set("players."+p.getUniqueId()+".eaten", 0);
			settings.getData().set("players."+p.getUniqueId()+".swirl", 0);
		
			
			// Beyond the eleven counters, a new player gets a modifier of 1 and zero mostcakes and
			// achievements. None of these three is read back here.
			settings.getData().set("players."+p.getUniqueId()+".modifier", 1);
			settings.getData().set("players."+p.getUniqueId()+".mostcakes", 0);
			settings.getData().set("players."+p.getUniqueId()+".achievements", 0);
			settings.saveData();
		}
		cookies.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".cakes"));
		cookiepressh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".cookiepress"));
		bakeryh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".bakery"));
		dispenserh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".dispenser"));
		
		wellh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".well"));
		standh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".stand"));
		chocolatechiph.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".chocolatechip"));
		peanutbutterh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".peanutbutter"));
		oatmealh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".oatmeal"));
		eatenh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".eaten"));
		swirlh.put(p.getName(), settings.getData().getLong("players."+p.getUniqueId()+".swirl"));

		
		// The maps are filled just above, so getInventoryHash takes its loaded branch for this
		// player.
		getInventoryHash(p, cc);
		
		
		p.updateInventory();
		// The array is sized by the "Top" config value, and the list from datatop is copied in
		// until the array is full.
		String[] array = new String[settings.getConfig().getInt("Top")];
		int counter = 0;
		try {
			// datatop returns every stored player. With Top at 3 and five players stored, writing
			// a fourth line throws ArrayIndexOutOfBoundsException, the catch below swallows it,
			// and the first three remain. With only two players stored, the third array slot stays
			// null.
			for(Map.Entry<String, Long> entry : datatop(settings.getConfig().getInt("Top"))) {
				// Each line shows the name in grey (§7) and the count in gold (§6).
				array[counter] = "§7"+entry.getKey()+" §6"+entry.getValue();
				counter++;
				
				    }
		}catch(Exception e) {
			
		}
		
		// Arrays.asList on the String array gives a List<String>, so this call resolves to the
		// static t with the int amount widened to long.
		top = t(settings.getConfig().getString("topcakes").replace("&", "§"), p, Material.getMaterial(settings.getConfig().getString("Top-Item")), Arrays.asList(array), 1);
		cc.setItem(settings.getConfig().getInt("Top-Slot"), top);
		if(settings.getConfig().getString("quit-item") == null) {
		exit = t(settings.getConfig().getString("quit").replace("&", "§"), p, Material.REDSTONE_BLOCK, Arrays.asList(settings.getConfig().getString("quit-lore").replace("&", "§")), 1);
		cc.setItem(settings.getConfig().getInt("quit-slot"), exit);
		} else {
		exit = t(settings.getConfig().getString("quit").replace("&", "§"), p, Material.getMaterial(settings.getConfig().getString("quit-item")), Arrays.asList(settings.getConfig().getString("quit-lore").replace("&", "§")), 1);
		cc.setItem(settings.getConfig().getInt("quit-slot"), exit);				
		}
		p.updateInventory();
	}
	/**
	 * Each element's toString becomes one lore line. The stack has a single item of the given amount.
	 */
	public ItemStack t(String name, Player p, Material material, List<List<Map.Entry<String, Long>>> lore, int amount) {
		
		// Every element goes through toString, whatever its real type, so a nested list becomes a
		// single lore line of its printed form.
		ItemStack i = new ItemStack(material, 1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		ArrayList<String> lines = new ArrayList<String>();
		
		
		for(Object line : lore) {
			lines.add(line.toString());
		}
		
		im.setLore(lines);
		i.setAmount(amount);
		i.setItemMeta(im);
		return i;
	
	}
	
	
	
	
	// All stored players with their cakes, highest first
	public List<Map.Entry<String, Long>> datatop(int count){
		// Keyed by player name, so two stored UUIDs that resolve to the same name leave only the
		// entry read last.
		HashMap<String, Long> data = new HashMap<>();
		FileConfiguration playersFile = settings.getData();
		if(playersFile.getConfigurationSection("players") != null) {
		for(String key : playersFile.getConfigurationSection("players").getKeys(false)) {
			// The section keys are parsed as UUIDs, so a key that is not in UUID form makes
			// UUID.fromString throw. In getInventoryData, that exception is caught and leaves the
			// top list empty.
			data.put(Bukkit.getOfflinePlayer(UUID.fromString(key)).getName(), playersFile.getLong("players."+key+".cakes"));
		}
		}
		
		List<Map.Entry<String, Long>> list = new LinkedList<Map.Entry<String, Long>>(data.entrySet());
		// Comparing o2 to o1 sorts from highest to lowest, and Long.compare avoids the overflow
		// that subtracting the values could cause. For example, A 500, B 1200 and C 80 come out as
		// B, A, C. Players with equal counts keep the unordered HashMap order between them.
		Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
			@Override
			public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
				return Long.compare(o2.getValue(), o1.getValue());
			}	
		
		});
		
		return list;
	}
	
	

	/**
	 * A lighter redraw than getInventoryHash: only the cake item and the optional animation slots
	 * are replaced. The timer and cake clicks call it, so the count refreshes without rescheduling
	 * the item tasks. A player who is not loaded gets no change at all.
	 */
	public void clickcake(Player p, Inventory cc) {
		if(cookies.containsKey(p.getName())){
		long cakes = cookies.get(p.getName());
		// The income per second is the sum of each count times its config multiplier. A missing
		// multiplier key reads as 0 and turns that item off. For example, 2 cookie presses at
		// multiplier 1 plus 1 bakery at multiplier 5 give 7.
		long c = cookiepressh.get(p.getName())*settings.getConfig().getInt("cookiepressh-multiplier");
		long b = bakeryh.get(p.getName())*settings.getConfig().getInt("bakeryh-multiplier");
		long d = dispenserh.get(p.getName())*settings.getConfig().getInt("dispenserh-multiplier");
		
		long w = wellh.get(p.getName())*settings.getConfig().getInt("wellh-multiplier");
		long sg = standh.get(p.getName())*settings.getConfig().getInt("standh-multiplier");
		long cps = c+b+d+w+sg;
		
		// Only the chocolate-chip term is cast to long, so it drops its fraction on its own before
		// the sum. For example, 15 chips give 1.5, which becomes 1. Adding 2 peanut butter (2) and
		// 1 oatmeal (4) gives a gain of 7 per click.
		long cpc = ((long) (chocolatechiph.get(p.getName())*0.1)+peanutbutterh.get(p.getName())*1+oatmealh.get(p.getName())*4+eatenh.get(p.getName())*50+swirlh.get(p.getName())*200);
		// The lore has three lines: the configured line with <cookies> replaced by the current
		// count, then the income per second, then the gain per click.
		cake = t(settings.getConfig().get("GUI-Click-Cake").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("Cake-Item").toString()), Arrays.asList(settings.getConfig().get("GUI-Click-Cake-Lore").toString().replace("&", "§").replace("<cookies>", cakes+""), "§7CPS: §6"+cps, "§7CPC: §6"+cpc), 1);
		cc.setItem(settings.getConfig().getInt("Cake-Slot"), cake);
		if(settings.getConfig().getBoolean("animations")) {
		
		// Each entry in "animation-around-cake" must be a slot number written as text, since
		// Integer.parseInt throws on anything else. Unlike getInventoryHash, nothing here catches
		// that exception.
		for(String x: settings.getConfig().getStringList("animation-around-cake")) {
			
			
		cc.setItem(Integer.parseInt(x), handler.random());
			}
		}
		}
	}
	
	/**
	 * The display name "§r" is only a formatting reset code, but it still counts as a display
	 * name. The click handler therefore cancels clicks on frame panes, so they cannot be taken out
	 * of the window.
	 */
	public ItemStack framebar() {
		ItemStack i = new ItemStack(Material.getMaterial(settings.getConfig().get("framebar-item").toString()));
		ItemMeta m = i.getItemMeta();
	
		

		m.setDisplayName("§r");
		i.setItemMeta(m);
		return i;
	}

	
	
	
	
	/**
	 * Full redraw of the game window. A loaded player gets the cake at once and the ten items
	 * either staggered over scheduled tasks (with animations on) or all at once. A player who is
	 * not loaded has any leftover item counts removed and their open window closed.
	 */
	public void getInventoryHash(Player p, Inventory cc) {
		if(cookies.containsKey(p.getName())){
		long cakes = cookies.get(p.getName());
		long c = cookiepressh.get(p.getName())*settings.getConfig().getInt("cookiepressh-multiplier");
		long b = bakeryh.get(p.getName())*settings.getConfig().getInt("bakeryh-multiplier");
		long d = dispenserh.get(p.getName())*settings.getConfig().getInt("dispenserh-multiplier");
		
		long w = wellh.get(p.getName())*settings.getConfig().getInt("wellh-multiplier");
		long sg = standh.get(p.getName())*settings.getConfig().getInt("standh-multiplier");
		long cps = c+b+d+w+sg;
		
		long cpc = ((long) (chocolatechiph.get(p.getName())*0.1)+peanutbutterh.get(p.getName())*1+oatmealh.get(p.getName())*4+eatenh.get(p.getName())*50+swirlh.get(p.getName())*200);
		cake = t(settings.getConfig().get("GUI-Click-Cake").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("Cake-Item").toString()), Arrays.asList(settings.getConfig().get("GUI-Click-Cake-Lore").toString().replace("&", "§").replace("<cookies>", cakes+""), "§7CPS: §6"+cps, "§7CPC: §6"+cpc), 1);
		cc.setItem(settings.getConfig().getInt("Cake-Slot"), cake);
	
		
		// With animations on, the frame panes and items appear one after another on scheduled
		// tasks instead of all at once.
		if(settings.getConfig().getBoolean("animations")) {
			
		// The counter is incremented before each delay is computed, so the first frame slot
		// appears after 40 ticks, the next after 45, then 50. Both frame lists start from the same
		// count, so the n-th slot of each list appears on the same tick.
		int counter = 1;	
		// Any exception while scheduling, such as a frame slot that is not a number, stops the
		// rest of the scheduling without a message. Tasks scheduled before that point still run.
		try {
		for(String x: settings.getConfig().getStringList("framebar-slots")) {
		    counter++;
			
			new BukkitRunnable() {
				
				@Override
				public void run() {
					cc.setItem(Integer.parseInt(x), framebar());
					
				}
			}.runTaskLater(this, 30+(5*counter));
		}
		
		
		int counter2 = 1;	
		for(String x: settings.getConfig().getStringList("framebar-slots2")) {
		    counter2++;
			
			new BukkitRunnable() {
	
				@Override
				public void run() {
					cc.setItem(Integer.parseInt(x), framebar());
					
				}
			}.runTaskLater(this, 30+(5*counter2));
		}
		

	// The ten item tasks run in pairs at 10, 15, 20, 25 and 30 ticks. Each per-second item appears
	// together with one per-click item, for example the cookie press with the chocolate chip.
	new BukkitRunnable() {
		
		@Override
		public void run() {
			// A task that runs after the window has closed finds no loaded state and draws nothing.
			if(!cookies.containsKey(p.getName())) return;
			long price = settings.getConfig().getInt("cookiepress-price");
			// The price is the base price plus the multiplier times the owned count squared. For
			// example, a base of 100, a multiplier of 10 and 3 owned give 100 + 10 × 9 = 190.
			long fina = settings.getConfig().getInt("price-multiplier")*(cookiepressh.get(p.getName())*cookiepressh.get(p.getName()));
			long mamma = price+fina;
			// The stack amount is the owned count, so the size of the item stack shows how many
			// the player has.
			cookiepress = t(settings.getConfig().get("GUI-Cookiepress").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-Cookiepress").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-Cookiepress").toString().replace("&", "§").replace("<price>", mamma+""), "§7Amount: §6"+cookiepressh.get(p.getName())), cookiepressh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("cookiepress-slot"), cookiepress);

		}
	}.runTaskLater(this, 10);						
		
		
	
	new BukkitRunnable() {
		
		@Override
		public void run() {
			
			// Like the cookie-press task, this one returns early if the window was closed in the
			// 15 ticks before it runs, because the save methods have removed the counts by then.
			if(!cookies.containsKey(p.getName())) return;
			long pricebak = settings.getConfig().getInt("bakery-price");
			long finabak = settings.getConfig().getInt("price-multiplier")*(bakeryh.get(p.getName())*bakeryh.get(p.getName()));
			long mammabak = pricebak+finabak;
			bakery = t(settings.getConfig().get("GUI-Bakery").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-Bakery").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-Bakery").toString().replace("&", "§").replace("<price>", mammabak+""), "§7Amount: §6"+bakeryh.get(p.getName())), bakeryh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("bakery-slot"), bakery);
		}
	}.runTaskLater(this, 15);						
		
	
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricedis = settings.getConfig().getInt("dispenser-price");
			long finadis = settings.getConfig().getInt("price-multiplier")*(dispenserh.get(p.getName())*dispenserh.get(p.getName()));
			long mammadis = pricedis+finadis;

			dispenser = t(settings.getConfig().get("GUI-dispenser").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-dispenser").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-dispenser").toString().replace("&", "§").replace("<price>", mammadis+""), "§7Amount: §6"+dispenserh.get(p.getName())), dispenserh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("dispenser-slot"), dispenser);

		}
	}.runTaskLater(this, 20);						
		
	
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricewe = settings.getConfig().getInt("well-price");
			long finawe = settings.getConfig().getInt("price-multiplier")*(wellh.get(p.getName())*wellh.get(p.getName()));
			long mammawe = pricewe+finawe;

			well = t(settings.getConfig().get("GUI-well").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-well").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-well").toString().replace("&", "§").replace("<price>", mammawe+""), "§7Amount: §6"+wellh.get(p.getName())), wellh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("well-slot"), well);

		}
	}.runTaskLater(this, 25);				
		
	
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long prices = settings.getConfig().getInt("stand-price");
			long finas = settings.getConfig().getInt("price-multiplier")*(standh.get(p.getName())*standh.get(p.getName()));
			long mammas = prices+finas;

			stand = t(settings.getConfig().get("GUI-stand").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-stand").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-stand").toString().replace("&", "§").replace("<price>", mammas+""), "§7Amount: §6"+standh.get(p.getName())), standh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("stand-slot"), stand);

		}
	}.runTaskLater(this, 30);		
		
		
		
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricec = settings.getConfig().getInt("chocolatechip-price");
			long finac = settings.getConfig().getInt("price-multiplier")*(chocolatechiph.get(p.getName())*chocolatechiph.get(p.getName()));
			long mammac = pricec+finac;
			chocolatechip = t(settings.getConfig().get("GUI-chocolatechip").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-chocolatechip").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-chocolatechip").toString().replace("&", "§").replace("<price>", mammac+""), "§7Amount: §6"+chocolatechiph.get(p.getName())), chocolatechiph.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("chocolatechip-slot"), chocolatechip);

		}
	}.runTaskLater(this, 10);		
		
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricep = settings.getConfig().getInt("peanutbutter-price");
			long finap = settings.getConfig().getInt("price-multiplier")*(peanutbutterh.get(p.getName())*peanutbutterh.get(p.getName()));
			long mammap = pricep+finap;

			peanutbutter = t(settings.getConfig().get("GUI-peanutbutter").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-peanutbutter").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-peanutbutter").toString().replace("&", "§").replace("<price>", mammap+""), "§7Amount: §6"+peanutbutterh.get(p.getName())), peanutbutterh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("peanutbutter-slot"), peanutbutter);

		}
	}.runTaskLater(this, 15);	
		
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long priceo = settings.getConfig().getInt("oatmeal-price");
			long finao = settings.getConfig().getInt("price-multiplier")*(oatmealh.get(p.getName())*oatmealh.get(p.getName()));
			long mammao = priceo+finao;

			oatmeal = t(settings.getConfig().get("GUI-oatmeal").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-oatmeal").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-oatmeal").toString().replace("&", "§").replace("<price>", mammao+""), "§7Amount: §6"+oatmealh.get(p.getName())), oatmealh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("oatmeal-slot"), oatmeal);

		}
	}.runTaskLater(this, 20);				
		
		
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricee = settings.getConfig().getInt("eaten-price");
			long finae = settings.getConfig().getInt("price-multiplier")*(eatenh.get(p.getName())*eatenh.get(p.getName()));
			long mammae = pricee+finae;

			eaten = t(settings.getConfig().get("GUI-eaten").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-eaten").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-eaten").toString().replace("&", "§").replace("<price>", mammae+""), "§7Amount: §6"+eatenh.get(p.getName())), eatenh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("eaten-slot"), eaten);

		}
	}.runTaskLater(this, 25);		
		
		
		
	new BukkitRunnable() {
		
		@Override
		public void run() {
			if(!cookies.containsKey(p.getName())) return;
			long pricess = settings.getConfig().getInt("swirl-price");
			long finass = settings.getConfig().getInt("price-multiplier")*(swirlh.get(p.getName())*swirlh.get(p.getName()));
			long mammass = pricess+finass;

			swirl = t(settings.getConfig().get("GUI-swirl").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-swirl").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-swirl").toString().replace("&", "§").replace("<price>", mammass+""), "§7Amount: §6"+swirlh.get(p.getName())), swirlh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("swirl-slot"), swirl);

		}
	}.runTaskLater(this, 30);				
		
			}catch(Exception e) {
				
			}
		}else {
			// Without animations, the same ten price and item calculations run right away. The
			// formula and config keys are the same as in the scheduled tasks, so both paths show
			// the same prices.
			long price = settings.getConfig().getInt("cookiepress-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(cookiepressh.get(p.getName())*cookiepressh.get(p.getName()));
			long mamma = price+fina;
			cookiepress = t(settings.getConfig().get("GUI-Cookiepress").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-Cookiepress").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-Cookiepress").toString().replace("&", "§").replace("<price>", mamma+""), "§7Amount: §6"+cookiepressh.get(p.getName())), cookiepressh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("cookiepress-slot"), cookiepress);


			long pricebak = settings.getConfig().getInt("bakery-price");
			long finabak = settings.getConfig().getInt("price-multiplier")*(bakeryh.get(p.getName())*bakeryh.get(p.getName()));
			long mammabak = pricebak+finabak;
			bakery = t(settings.getConfig().get("GUI-Bakery").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-Bakery").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-Bakery").toString().replace("&", "§").replace("<price>", mammabak+""), "§7Amount: §6"+bakeryh.get(p.getName())), bakeryh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("bakery-slot"), bakery);


			long pricedis = settings.getConfig().getInt("dispenser-price");
			long finadis = settings.getConfig().getInt("price-multiplier")*(dispenserh.get(p.getName())*dispenserh.get(p.getName()));
			long mammadis = pricedis+finadis;

			dispenser = t(settings.getConfig().get("GUI-dispenser").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-dispenser").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-dispenser").toString().replace("&", "§").replace("<price>", mammadis+""), "§7Amount: §6"+dispenserh.get(p.getName())), dispenserh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("dispenser-slot"), dispenser);


			long pricewe = settings.getConfig().getInt("well-price");
			long finawe = settings.getConfig().getInt("price-multiplier")*(wellh.get(p.getName())*wellh.get(p.getName()));
			long mammawe = pricewe+finawe;

			well = t(settings.getConfig().get("GUI-well").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-well").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-well").toString().replace("&", "§").replace("<price>", mammawe+""), "§7Amount: §6"+wellh.get(p.getName())), wellh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("well-slot"), well);


			long prices = settings.getConfig().getInt("stand-price");
			long finas = settings.getConfig().getInt("price-multiplier")*(standh.get(p.getName())*standh.get(p.getName()));
			long mammas = prices+finas;

			stand = t(settings.getConfig().get("GUI-stand").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-stand").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-stand").toString().replace("&", "§").replace("<price>", mammas+""), "§7Amount: §6"+standh.get(p.getName())), standh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("stand-slot"), stand);


			long pricec = settings.getConfig().getInt("chocolatechip-price");
			long finac = settings.getConfig().getInt("price-multiplier")*(chocolatechiph.get(p.getName())*chocolatechiph.get(p.getName()));
			long mammac = pricec+finac;
			chocolatechip = t(settings.getConfig().get("GUI-chocolatechip").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-chocolatechip").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-chocolatechip").toString().replace("&", "§").replace("<price>", mammac+""), "§7Amount: §6"+chocolatechiph.get(p.getName())), chocolatechiph.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("chocolatechip-slot"), chocolatechip);


			long pricep = settings.getConfig().getInt("peanutbutter-price");
			long finap = settings.getConfig().getInt("price-multiplier")*(peanutbutterh.get(p.getName())*peanutbutterh.get(p.getName()));
			long mammap = pricep+finap;

			peanutbutter = t(settings.getConfig().get("GUI-peanutbutter").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-peanutbutter").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-peanutbutter").toString().replace("&", "§").replace("<price>", mammap+""), "§7Amount: §6"+peanutbutterh.get(p.getName())), peanutbutterh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("peanutbutter-slot"), peanutbutter);

			long priceo = settings.getConfig().getInt("oatmeal-price");
			long finao = settings.getConfig().getInt("price-multiplier")*(oatmealh.get(p.getName())*oatmealh.get(p.getName()));
			long mammao = priceo+finao;

			oatmeal = t(settings.getConfig().get("GUI-oatmeal").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-oatmeal").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-oatmeal").toString().replace("&", "§").replace("<price>", mammao+""), "§7Amount: §6"+oatmealh.get(p.getName())), oatmealh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("oatmeal-slot"), oatmeal);

			long pricee = settings.getConfig().getInt("eaten-price");
			long finae = settings.getConfig().getInt("price-multiplier")*(eatenh.get(p.getName())*eatenh.get(p.getName()));
			long mammae = pricee+finae;

			eaten = t(settings.getConfig().get("GUI-eaten").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-eaten").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-eaten").toString().replace("&", "§").replace("<price>", mammae+""), "§7Amount: §6"+eatenh.get(p.getName())), eatenh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("eaten-slot"), eaten);

			long pricess = settings.getConfig().getInt("swirl-price");
			long finass = settings.getConfig().getInt("price-multiplier")*(swirlh.get(p.getName())*swirlh.get(p.getName()));
			long mammass = pricess+finass;

			swirl = t(settings.getConfig().get("GUI-swirl").toString().replace("&", "§"), p, Material.getMaterial(settings.getConfig().get("GUI-Item-swirl").toString()), Arrays.asList(settings.getConfig().get("GUI-Lore-swirl").toString().replace("&", "§").replace("<price>", mammass+""), "§7Amount: §6"+swirlh.get(p.getName())), swirlh.get(p.getName()));
			cc.setItem(settings.getConfig().getInt("swirl-slot"), swirl);
			

		}
		}else {

			// This branch cleans up item counts whose cake total is already gone, then closes the
			// window. The close event this fires finds no loaded state, so nothing is saved.
			if(cookiepressh.containsKey(p.getName()))
				cookiepressh.remove(p.getName());
			if(bakeryh.containsKey(p.getName()))
				bakeryh.remove(p.getName());
			if(dispenserh.containsKey(p.getName()))
				dispenserh.remove(p.getName());
			if(wellh.containsKey(p.getName()))
				wellh.remove(p.getName());
			if(standh.containsKey(p.getName()))
				standh.remove(p.getName());
			if(chocolatechiph.containsKey(p.getName()))
				chocolatechiph.remove(p.getName());
			if(peanutbutterh.containsKey(p.getName()))
				peanutbutterh.remove(p.getName());
			if(oatmealh.containsKey(p.getName()))
				oatmealh.remove(p.getName());
			if(eatenh.containsKey(p.getName()))
				eatenh.remove(p.getName());
			if(swirlh.containsKey(p.getName()))
				swirlh.remove(p.getName());	
			p.closeInventory();
		}
	}
		
	
	

	
	
	
	
	/**
	 * The first run comes after 20 ticks and then every 20 ticks, which is one second at the
	 * normal tick rate. Each run adds each loaded player's income per second and refreshes their
	 * cake item.
	 */
	public void startrunnable() {
		new BukkitRunnable() {
			@Override
			public void run() {
				// Putting a new value under an existing key is not a structural change to a
				// HashMap, so this loop can update cookies while iterating its key set without a
				// ConcurrentModificationException.
				for (String name : cookies.keySet()) {
					Player p = Bukkit.getPlayer(name);
					long c = cookiepressh.get(p.getName())*settings.getConfig().getInt("cookiepressh-multiplier");
					long b = bakeryh.get(p.getName())*settings.getConfig().getInt("bakeryh-multiplier");
					long d = dispenserh.get(p.getName())*settings.getConfig().getInt("dispenserh-multiplier");
					
					long w = wellh.get(p.getName())*settings.getConfig().getInt("wellh-multiplier");
					long st = standh.get(p.getName())*settings.getConfig().getInt("standh-multiplier");
					
					// Same income sum as in clickcake. With 18 cookies and an income of 7, the
					// count becomes 25 after this tick.
					long cps = (cookies.get(p.getName()))+c+b+d+w+st;
					cookies.put(p.getName(), cps);
			// The cake is drawn into whatever window the player has open at the top of their view.
			clickcake(p, p.getOpenInventory().getTopInventory());
				}
			}
		
		}.runTaskTimer(this, 20, 20);		
	}

	/**
	 * Saves a loaded player's eleven values to their Cake row, one UPDATE per column, then removes
	 * the player from every map. It does not close the window. A second call, such as a quit right
	 * after a close, finds nothing in cookies and writes nothing.
	 */
	public void InventoryCloseSQL(Player p) throws SQLException {
		if(cookies.containsKey(p.getName())){
		long nyecakes = cookies.get(p.getName());
		sql.query("UPDATE Cake SET cakes='"+nyecakes+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET cookiepress='"+cookiepressh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET bakery='"+bakeryh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET dispenser='"+dispenserh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		
		sql.query("UPDATE Cake SET well='"+wellh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET stand='"+standh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET chocolatechip='"+chocolatechiph.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET peanutbutter='"+peanutbutterh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET oatmeal='"+oatmealh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET eaten='"+eatenh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET swirl='"+swirlh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		
		// The ten item counts go first. The cake total is removed last, the same order
		// inventoryclosedata uses.
		if(cookiepressh.containsKey(p.getName()))
			cookiepressh.remove(p.getName());
		if(bakeryh.containsKey(p.getName()))
			bakeryh.remove(p.getName());
		if(dispenserh.containsKey(p.getName()))
			dispenserh.remove(p.getName());
		if(wellh.containsKey(p.getName()))
			wellh.remove(p.getName());
		if(standh.containsKey(p.getName()))
			standh.remove(p.getName());
		if(chocolatechiph.containsKey(p.getName()))
			chocolatechiph.remove(p.getName());
		if(peanutbutterh.containsKey(p.getName()))
			peanutbutterh.remove(p.getName());
		if(oatmealh.containsKey(p.getName()))
			oatmealh.remove(p.getName());
		if(eatenh.containsKey(p.getName()))
			eatenh.remove(p.getName());
		if(swirlh.containsKey(p.getName()))
			swirlh.remove(p.getName());		
		cookies.remove(p.getName());
		
		}
		
		
	
	}
	
	
	
	/**
	 * Same save and cleanup as InventoryCloseSQL, except the player's window is closed last, once the
	 * state is gone, so the close event it fires finds nothing left to save.
	 */
	public void InventoryCloseDisableSQL(Player p) throws SQLException {
		if(cookies.containsKey(p.getName())){
		long nyecakes = cookies.get(p.getName());
		sql.query("UPDATE Cake SET cakes='"+nyecakes+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET cookiepress='"+cookiepressh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET bakery='"+bakeryh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET dispenser='"+dispenserh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		
		sql.query("UPDATE Cake SET well='"+wellh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET stand='"+standh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET chocolatechip='"+chocolatechiph.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET peanutbutter='"+peanutbutterh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET oatmeal='"+oatmealh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET eaten='"+eatenh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		sql.query("UPDATE Cake SET swirl='"+swirlh.get(p.getName())+"' WHERE UUID='"+p.getUniqueId()+"'");
		
		if(cookiepressh.containsKey(p.getName()))
			cookiepressh.remove(p.getName());
		if(bakeryh.containsKey(p.getName()))
			bakeryh.remove(p.getName());
		if(dispenserh.containsKey(p.getName()))
			dispenserh.remove(p.getName());
		if(wellh.containsKey(p.getName()))
			wellh.remove(p.getName());
		if(standh.containsKey(p.getName()))
			standh.remove(p.getName());
		if(chocolatechiph.containsKey(p.getName()))
			chocolatechiph.remove(p.getName());
		if(peanutbutterh.containsKey(p.getName()))
			peanutbutterh.remove(p.getName());
		if(oatmealh.containsKey(p.getName()))
			oatmealh.remove(p.getName());
		if(eatenh.containsKey(p.getName()))
			eatenh.remove(p.getName());
		if(swirlh.containsKey(p.getName()))
			swirlh.remove(p.getName());		
		cookies.remove(p.getName());
			p.closeInventory();
		
		}
		}
	
	
	
	
	/**
	 * Reads all eleven values before writing any of them, then saves the data file once for the
	 * whole player instead of once per key.
	 */
	public void inventoryclosedata(Player p) {
		if(cookies.containsKey(p.getName())){
		long nyecakes = cookies.get(p.getName());
		long cookiepress = cookiepressh.get(p.getName());
		long bakery = bakeryh.get(p.getName());
		long dispenser = dispenserh.get(p.getName());
		
		long well = wellh.get(p.getName());
		long stand = standh.get(p.getName());
		long chocolate = chocolatechiph.get(p.getName());
		long peanut = peanutbutterh.get(p.getName());
		long oatmeal = oatmealh.get(p.getName());
		long eaten = eatenh.get(p.getName());
		long swirl = swirlh.get(p.getName());
		settings.getData().set("players."+p.getUniqueId()+".cakes", nyecakes);
		settings.getData().set("players."+p.getUniqueId()+".cookiepress", cookiepress);
		settings.getData().set("players."+p.getUniqueId()+".bakery", bakery);
		settings.getData().set("players."+p.getUniqueId()+".dispenser", dispenser);
		
		settings.getData().set("players."+p.getUniqueId()+".well", well);
		settings.getData().set("players."+p.getUniqueId()+".stand", stand);
		settings.getData().set("players."+p.getUniqueId()+".chocolatechip", chocolate);
		settings.getData().set("players."+p.getUniqueId()+".peanutbutter", peanut);
		settings.getData().set("players."+p.getUniqueId()+".oatmeal", oatmeal);
		settings.getData().set("players."+p.getUniqueId()+".eaten", eaten);
		settings.getData().set("players."+p.getUniqueId()+".swirl", swirl);		
		settings.saveData();
		
		if(cookiepressh.containsKey(p.getName()))
			cookiepressh.remove(p.getName());
		if(bakeryh.containsKey(p.getName()))
			bakeryh.remove(p.getName());
		if(dispenserh.containsKey(p.getName()))
			dispenserh.remove(p.getName());
		if(wellh.containsKey(p.getName()))
			wellh.remove(p.getName());
		if(standh.containsKey(p.getName()))
			standh.remove(p.getName());
		if(chocolatechiph.containsKey(p.getName()))
			chocolatechiph.remove(p.getName());
		if(peanutbutterh.containsKey(p.getName()))
			peanutbutterh.remove(p.getName());
		if(oatmealh.containsKey(p.getName()))
			oatmealh.remove(p.getName());
		if(eatenh.containsKey(p.getName()))
			eatenh.remove(p.getName());
		if(swirlh.containsKey(p.getName()))
			swirlh.remove(p.getName());
		
		// Removing the cake total last matters, because every save and redraw method first checks
		// whether the name is still in cookies.
		cookies.remove(p.getName());
		// The window is closed only when the game menu is what the player is looking at. The close
		// event it fires then reaches this method again, finds no state, and returns without
		// saving.
		if(p.getOpenInventory().getTopInventory().getName().equalsIgnoreCase(settings.getConfig().getString("GUI-Menu-Name").replace("&", "§"))) {
			p.closeInventory();
			}
		}
	}

	
	@EventHandler
	public void click(InventoryClickEvent e) throws SQLException {
		// Only windows whose title equals the configured menu name handled here. The comparison
		// ignores case, and the name's & is turned into §.
		if(e.getInventory().getName().equalsIgnoreCase(settings.getConfig().getString("GUI-Menu-Name").replace("&", "§"))) {
			if(e.getSlot() == InventoryView.OUTSIDE)
				return;					
			ItemStack item = e.getCurrentItem();
			if(item == null)
				return;
			if(!item.hasItemMeta())
				return;
			if(!item.getItemMeta().hasDisplayName())
				return;
			// Any named item in the window is locked from this point on, so frame panes, the top
			// list and the buttons cannot be taken out.
			e.setCancelled(true);
		// Only left and right clicks reach the cake and the shop. The quit check further down
		// applies to every click type.
		if(e.getClick().isRightClick() || e.getClick().isLeftClick()) {
			// A click in the player's own inventory below the game window is cancelled and does
			// nothing more.
			if(e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getBottomInventory())) {
			    e.setCancelled(true);
				return;
		
			
			}
			
			
			
		// The cake is found by slot number, not by name, so renaming the cake in the config leaves
		// clicking unaffected.
		if(e.getSlot() == settings.getConfig().getInt("Cake-Slot")) {

			try {
			// The gain is one plus the per-click bonus. With 10 cookies and a bonus of 7, the
			// count becomes 11 + 7 = 18.
			long clicked = cookies.get(e.getWhoClicked().getName())+1;
			long total = ((long) (chocolatechiph.get(e.getWhoClicked().getName())*0.1)+peanutbutterh.get(e.getWhoClicked().getName())*1+oatmealh.get(e.getWhoClicked().getName())*4+eatenh.get(e.getWhoClicked().getName())*50+swirlh.get(e.getWhoClicked().getName())*200)+clicked;
		
			cookies.put(e.getWhoClicked().getName(), total);
			
			// Only the cake item is redrawn, not the whole window.
			clickcake((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
			}catch(Exception e1) {
				
			}
			
		}
			
			//COOKIE PRESS
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-Cookiepress").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("cookiepress-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(cookiepressh.get(e.getWhoClicked().getName())*cookiepressh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			// Buying with exactly the price is allowed. For example, 250 cookies and a price of
			// 190 leave 60 and raise the count from 3 to 4, which makes the next price 100 + 10 ×
			// 16 = 260.
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = cookiepressh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				cookiepressh.put(e.getWhoClicked().getName(), owned);
				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
			}else {
				// The clicked slot shows a barrier until the scheduled redraw puts the real item
				// back.
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				// "Cooldown-NotEnough" is given in seconds and multiplied by 20 to get ticks. If
				// the window has been closed and saved in the meantime, getInventoryHash takes its
				// not-loaded branch.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
			//BAKERY
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-Bakery").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("bakery-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(bakeryh.get(e.getWhoClicked().getName())*bakeryh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = bakeryh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				bakeryh.put(e.getWhoClicked().getName(), owned);
				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());


			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}

			
			//DISPENSER
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-dispenser").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("dispenser-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(dispenserh.get(e.getWhoClicked().getName())*dispenserh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = dispenserh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				dispenserh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}

			//Well
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-well").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("well-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(wellh.get(e.getWhoClicked().getName())*wellh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = wellh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				wellh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}

			//Stand
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-stand").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("stand-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(standh.get(e.getWhoClicked().getName())*standh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = standh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				standh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
			//Chocolatechip

			
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-chocolatechip").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("chocolatechip-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(chocolatechiph.get(e.getWhoClicked().getName())*chocolatechiph.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = chocolatechiph.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				chocolatechiph.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
		//Peanutbutter
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-peanutbutter").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("peanutbutter-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(peanutbutterh.get(e.getWhoClicked().getName())*peanutbutterh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = peanutbutterh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				peanutbutterh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
		//Oatmeal
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-oatmeal").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("oatmeal-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(oatmealh.get(e.getWhoClicked().getName())*oatmealh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = oatmealh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				oatmealh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
		//Eaten
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-eaten").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("eaten-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(eatenh.get(e.getWhoClicked().getName())*eatenh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = eatenh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				eatenh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
		//Swirl
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().get("GUI-swirl").toString().replace("&", "§"))) {
			long price = settings.getConfig().getInt("swirl-price");
			long fina = settings.getConfig().getInt("price-multiplier")*(swirlh.get(e.getWhoClicked().getName())*swirlh.get(e.getWhoClicked().getName()));
			long mamma = price+fina;
			if(cookies.get(e.getWhoClicked().getName())>=mamma) {
				long owned = swirlh.get(e.getWhoClicked().getName())+1;
				cookies.put(e.getWhoClicked().getName(), cookies.get(e.getWhoClicked().getName())-mamma);
				swirlh.put(e.getWhoClicked().getName(), owned);

				getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());

			}else {
				ItemStack not = notenough((Player) e.getWhoClicked());
				e.getInventory().setItem(e.getSlot(), not);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						getInventoryHash((Player) e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
						cancel();
					}
				}.runTaskLater(this, settings.getConfig().getInt("Cooldown-NotEnough")*20);
			}
			}
		
				
		
		
		}
		
		// Matched for any click type, because this check sits outside the left-or-right block.
		if(item.getItemMeta().getDisplayName().equalsIgnoreCase(settings.getConfig().getString("quit").replace("&", "§"))) {
			
			// The MySQL path saves first and then closes the window, so the close event finds
			// nothing left to save. The YAML path closes the window inside inventoryclosedata.
			if(settings.getConfig().getBoolean("mysql")) {
				InventoryCloseSQL((Player) e.getWhoClicked());
				e.getWhoClicked().closeInventory();
			}else {
				
				inventoryclosedata((Player) e.getWhoClicked());
			}
		}
		}
	}
	
	/**
	 * Calls that pass a list of strings resolve to this overload, with an int amount widening to
	 * long. The amount is cast back to int for the stack size.
	 */
	public static ItemStack t(String name, Player p, Material material, List<String> lore, long amount) {
		
		ItemStack i = new ItemStack(material, 1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		im.setLore(lore);
		i.setAmount((int) amount);
		i.setItemMeta(im);
		return i;
	
	
	}
	/**
	 * Builds the single barrier shown after a failed purchase. Its display name is the configured
	 * "notenoughmessage", with & turned into §.
	 */
	public ItemStack notenough(Player p) {
		
		ItemStack i = new ItemStack(Material.BARRIER, 1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(settings.getConfig().getString("notenoughmessage").replace("&", "§"));
		i.setAmount(1);
		i.setItemMeta(im);
		return i;
	}
	@EventHandler
	public void open(InventoryOpenEvent e) throws SQLException {
		if(e.getInventory().getName().equalsIgnoreCase(settings.getConfig().getString("GUI-Menu-Name").replace("&", "§"))) {
			

		}
	}
	/**
	 * Saves the player's state when the closed window carries the menu title. The MySQL save does
	 * not close the window again, since it is already closing.
	 */
	@EventHandler
	public void close(InventoryCloseEvent e) throws SQLException {
		
	
		if(e.getInventory().getName().equalsIgnoreCase(settings.getConfig().getString("GUI-Menu-Name").replace("&", "§"))) {
			if(settings.getConfig().getBoolean("mysql")) {
				InventoryCloseSQL((Player) e.getPlayer());
			}else {
				
				inventoryclosedata((Player) e.getPlayer());
			}
			
			
		}
	}
	
	/**
	 * Saves on every quit, whatever window is open. Both save methods skip a player whose game is
	 * not loaded, so quitting after a normal close writes nothing twice.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e) throws SQLException {
		if(settings.getConfig().getBoolean("mysql")) {
		InventoryCloseSQL(e.getPlayer());
		}else {
			
			inventoryclosedata(e.getPlayer());
		}
	}

}
