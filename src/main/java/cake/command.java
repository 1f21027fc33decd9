/*
 * Handles the /cc command for players only: with no arguments it opens a 54-slot menu and fills it
 * from MySQL or from local data, depending on the "mysql" config flag, while the subcommands help,
 * stats, reset and modify print help lines, show a player's stored counters, zero them or open an
 * editing window. Every branch first needs the sender to be a Player holding cc.user, and a player
 * without it gets no reply at all. Stats and reset read and write the Cake table through pl.sql
 * and only run when "mysql" is true. Modify records who edits whom in the shared static map before
 * opening its window.
 */
package cake;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class command implements CommandExecutor {
	
	/**
	 * Plugin instance that supplies config, message prefix, SQL access and the inventory fillers;
	 * set once by the constructor.
	 */
	public main pl;
	public command(main plugin) {
		pl = plugin;
		}
	
	/**
	 * Maps the name of the player who opened a modify window to the name of the player being
	 * edited; static, so every instance shares it, and a second /cc modify by the same player
	 * overwrites the earlier target.
	 */
	public static HashMap<String, String> modify = new HashMap<String, String>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender instanceof Player){
			if (sender.hasPermission("cc.user")){
				// No arguments means the menu path; this check and the one below are separate ifs,
				// but they can never both hold.
				if (args.length == 0){
					// Open the GUI and fill it from the stored data
							Player p = (Player) sender;
							// The title comes from config with each & turned into a § colour code,
							// so "&6Cakes" becomes "§6Cakes".
							Inventory cc = Bukkit.createInventory(p, 54, pl.settings.getConfig().getString("GUI-Menu-Name").replace("&", "§"));
							// The window is opened before it is filled, so the fill calls write
							// into an inventory the player already sees.
							p.openInventory(cc);
							
							// SQL errors are only printed to the console, and the already opened
							// window stays open.
							if (pl.settings.getConfig().getBoolean("mysql")) {
							try {
								pl.getInventorySQL(p, cc);
							} catch (SQLException e) {
								e.printStackTrace();
							}
							} else {
								pl.getInventoryData(p, cc);
							}
				}
				
				if (args.length >= 1){
					Player p = (Player) sender;
					
					if (args[0].equalsIgnoreCase("help")){
						// Admins see all five commands, while other players only see the lines
						// matching the permissions they hold.
						if (p.hasPermission("cc.admin")){
							p.sendMessage("§7§m---------------------------------");
							p.sendMessage("§fCake Clicker §7by §6ExampleAuthor");
							p.sendMessage("§7§m---------------------------------");
							p.sendMessage("§8/cc §7| §6Open the GUI");
							p.sendMessage("§8/cc help §7| §6Help page");
							p.sendMessage("§8/cc stats §7| §6View your stats");
							p.sendMessage("§8/cc stats <player> §7| §6View others stats");
							p.sendMessage("§8/cc reset <player> §7| §6Reset all stats");
							p.sendMessage("§7§m---------------------------------");
						} else {
							p.sendMessage("§7§m---------------------------------");
							p.sendMessage("§f§lCake Clicker §7by §6ExampleAuthor");
							p.sendMessage("§7§m---------------------------------");
							p.sendMessage("§8/cc §7| §6Open the GUI");
							p.sendMessage("§8/cc help §7| §6Help page");
							
							if (p.hasPermission("cc.stats")){
								p.sendMessage("§8/cc stats §7| §6View your stats");
							}
							
							if (p.hasPermission("cc.otherstats")){
								p.sendMessage("§8/cc stats <player> §7| §6View others stats");
							}
							
							if (p.hasPermission("cc.reset")){
								p.sendMessage("§8/cc reset <player> §7| §6Reset all stats");
							}
							p.sendMessage("§7§m---------------------------------");
						}
				} else if (args[0].equalsIgnoreCase("stats")){
					if (args.length == 1){
						// cc.admin stands in for the specific permission here and in every later
						// permission check.
						if (p.hasPermission("cc.stats") || p.hasPermission("cc.admin")){
							if (pl.settings.getConfig().getBoolean("mysql")) {
							ResultSet rs;
							try {
								// The row is looked up by the UUID as a string, and only the first
								// matching row is read.
								rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + p.getUniqueId() + "'");
								if (rs.next()){
									p.sendMessage("§7§m---------------------------");
									p.sendMessage("§6" + p.getName() + "'s stats");
									p.sendMessage("§7§m---------------------------");
									p.sendMessage("§8Cookies: §6" + rs.getLong("cakes"));
									p.sendMessage("§8Cookiepress: §6" + rs.getLong("cookiepress"));
									p.sendMessage("§8Bakery: §6" + rs.getLong("bakery"));
									p.sendMessage("§8Dispenser: §6" + rs.getLong("dispenser"));
									p.sendMessage("§8Well: §6" + rs.getLong("well"));
									p.sendMessage("§8Stand: §6" + rs.getLong("stand"));
									p.sendMessage("§8Chocolatechip: §6" + rs.getLong("chocolatechip"));
									p.sendMessage("§8Peanutbutter: §6" + rs.getLong("peanutbutter"));
									p.sendMessage("§8Oatmeal: §6" + rs.getLong("oatmeal"));
									p.sendMessage("§8Eaten: §6" + rs.getLong("eaten"));
									p.sendMessage("§8Swirl: §6" + rs.getLong("swirl"));
									p.sendMessage("§7§m---------------------------");
									
								} else {
									// No row for this UUID means the player has no saved progress.
									p.sendMessage(pl.prefix + "§cYou have never player cake clicker before.");
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}	
							} else {
								p.sendMessage(pl.prefix + "§7This features does only work for MySQL right now.");
							}
						} else {
							p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
						}
					} else {
						// With a second argument the MySQL check comes before the permission
						// check, the reverse of the own-stats branch; any further arguments are
						// ignored.
						if (pl.settings.getConfig().getBoolean("mysql")) {
						if (p.hasPermission("cc.otherstats") || p.hasPermission("cc.admin")){
							OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
							// getOfflinePlayer returns an object even for names that never joined,
							// so hasPlayedBefore is what filters unknown names out.
							if (t.hasPlayedBefore()){
								ResultSet rs;
								try {
									rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + t.getUniqueId() + "'");
									if (rs.next()){
										p.sendMessage("§7§m---------------------------");
										p.sendMessage("§6" + t.getName() + "'s stats");
										p.sendMessage("§7§m---------------------------");
										p.sendMessage("§8Cookies: §6" + rs.getLong("cakes"));
										p.sendMessage("§8Cookiepress: §6" + rs.getLong("cookiepress"));
										p.sendMessage("§8Bakery: §6" + rs.getLong("bakery"));
										p.sendMessage("§8Dispenser: §6" + rs.getLong("dispenser"));
										p.sendMessage("§8Well: §6" + rs.getLong("well"));
										p.sendMessage("§8Stand: §6" + rs.getLong("stand"));
										p.sendMessage("§8Chocolatechip: §6" + rs.getLong("chocolatechip"));
										p.sendMessage("§8Peanutbutter: §6" + rs.getLong("peanutbutter"));
										p.sendMessage("§8Oatmeal: §6" + rs.getLong("oatmeal"));
										p.sendMessage("§8Eaten: §6" + rs.getLong("eaten"));
										p.sendMessage("§8Swirl: §6" + rs.getLong("swirl"));
										p.sendMessage("§7§m---------------------------");
									} else {
										p.sendMessage(pl.prefix + "§cYou have never player cake clicker before.");
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(pl.prefix + "§7The player " + t.getName() + " has never played before.");
							}
						} else {
							p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
						}
						} else {
							p.sendMessage(pl.prefix + "§7This features does only work for MySQL right now.");
						}
					}
				} else if (args[0].equalsIgnoreCase("reset")){
					if (pl.settings.getConfig().getBoolean("mysql")) {
						if (p.hasPermission("cc.reset") || p.hasPermission("cc.admin")){
							// A bare "/cc reset" only prompts for a name and changes nothing.
							if (args.length == 1){
								p.sendMessage(pl.prefix + "§cPlease write a player's name.");
							} else {
								OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
								ResultSet rs;
								try {
									// Unlike stats, there is no hasPlayedBefore check here:
									// whether a Cake row exists for the UUID decides if the reset
									// runs.
									rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + t.getUniqueId() + "'");
									if (rs.next()){
										// Each of the eleven counters is zeroed by its own UPDATE,
										// so an exception part way through leaves the earlier
										// columns at zero and the later ones unchanged.
										pl.sql.query("UPDATE Cake SET cakes='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET cookiepress='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET bakery='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET dispenser='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET well='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET stand='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET chocolatechip='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET peanutbutter='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET oatmeal='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET eaten='0' WHERE UUID='" +t.getUniqueId()+"'");
										pl.sql.query("UPDATE Cake SET swirl='0' WHERE UUID='" +t.getUniqueId()+"'");
										p.sendMessage(pl.prefix + "§cYou Successfully reset §6" + t.getName() + " §cstats");
									} else {
										p.sendMessage(pl.prefix + "§cThis player has never played Cake Clicker.");
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}
								}
						} else {
							p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
						}
					} else {
						p.sendMessage(pl.prefix + "§7This features does only work for MySQL right now.");
					}
				} else if (args[0].equalsIgnoreCase("modify")){
					
					// Only cc.user is checked on this path; the target name is recorded first,
					// then getModifyInventory fills the window, and the window opens last.
					if (args.length >= 2){
						// Check if player has joined
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
						if (t.hasPlayedBefore()){
							Inventory window = Bukkit.createInventory(p, 54, "§6Modify Cookies");
							// Keyed by the sender's current name, which ties this window to its
							// editor.
							modify.put(p.getName(), t.getName());
							pl.getModifyInventory(p, window);
							p.openInventory(window);
						} else {
							p.sendMessage(pl.prefix + "§7This player has never played before. §6" + t.getName());
						}
					} else {
						p.sendMessage(pl.prefix + "§7Please enter a player name.");
					}
					
					
				} else {
					// Any other first argument ends up here, including misspellings of a known
					// subcommand.
					p.sendMessage(pl.prefix + "§7Wrong subcommand.");
				} 
			}
		}
		} else {
			// The console and command blocks get this reply instead of running anything.
			sender.sendMessage(pl.prefix + "§cCan only be ran by a player. Sorry mate.");
		}
		// Returning true on every path means Bukkit never prints the command's usage text, even
		// after wrong input.
		return true;
	}

}
