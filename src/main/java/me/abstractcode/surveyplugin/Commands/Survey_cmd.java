/*
 * Shows command help when given no arguments. With arguments, a player holding the Survey.New
 * permission has the question stored and an 18-slot setup menu opened, and the inventory listener
 * handles clicks in that menu. The question and duration sit in static fields so the listener can
 * read and reset them.
 */
package me.abstractcode.surveyplugin.Commands;

import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.Utils.FileUtils;
import me.abstractcode.surveyplugin.Utils.ItemStackMe;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Survey_cmd implements CommandExecutor {

    /**
     * Filled from the command arguments and set back to empty when a survey ends or is discarded.
     */
    public static String Survey_Question = "";
    /**
     * Voting duration in seconds; the listener multiplies it by 20 for ticks and puts it back to
     * 60 after each survey.
     */
    public static int time = 60;

    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
            // Non-player senders are kept as null so they still get the help text. With arguments
            // they fail the permission check below and get the no-permission message.
            Player p = sender instanceof Player ? (Player) sender : null;

            if(args.length == 0) {
                sender.sendMessage(Survey.prefix + FileUtils.getLine("msg_maincmd"));
                sender.sendMessage("§7/" + FileUtils.getLine("main_cmd") + " (" + FileUtils.getLine("question") + ") | " + FileUtils.getLine("msg_startsur") );
                sender.sendMessage("§7/syes | " + FileUtils.getLine("msg_sayyes") );
                sender.sendMessage("§7/sno | " + FileUtils.getLine("msg_sayno") );
            } else {
                if(p != null && p.hasPermission("Survey.New")) {
                    // Only one survey may run at a time, so a new one is refused while the shared
                    // active flag is set.
                    if(Survey.active) {
                        sender.sendMessage(Survey.prefix + FileUtils.getLine("msg_activesurvey"));
                    } else {
                        String message = "";
                        // Adds a space after each argument, so the arguments Is, it, ok? give "Is
                        // it ok? " with a trailing space.
                        for(int i = 0; i < args.length; i++) {
                            message += args[i] + " ";
                        }
                        Survey_Question = message;
                        // The listener finds this menu by its title, so the two must stay in step.
                        // The 18 slots are two rows of nine: slots 2, 4 and 6 are in the top row
                        // and 10 to 16 in the bottom row.
                        Inventory inv = Bukkit.createInventory(null, 18, "§4" + FileUtils.getLine("quest_right"));
                        inv.setItem(2, ItemStackMe.addItemLore(Material.GREEN_RECORD, 1, 0, "§a" + FileUtils.getLine("syes"), "§a" + FileUtils.getLine("wantsurv")));
                        inv.setItem(6, ItemStackMe.addItemLore(Material.REDSTONE, 1, 0, "§a" + FileUtils.getLine("sno"), "§a" + FileUtils.getLine("dontwantsurv")));
                        inv.setItem(4, ItemStackMe.addItemLore(Material.COAL, 1, 0, "§7" + FileUtils.getLine("thequestis"), "§7" + Survey_Question));
                        inv.setItem(11, ItemStackMe.addItemLore(Material.STONE_BUTTON, 1, 0, "§2+10 " + FileUtils.getLine("sec"), "§7" + FileUtils.getLine("add10")));
                        inv.setItem(10, ItemStackMe.addItemLore(Material.WOOD_BUTTON, 1, 0, "§2+1 " + FileUtils.getLine("sec"), "§7" + FileUtils.getLine("add1")));
                        inv.setItem(15, ItemStackMe.addItemLore(Material.STONE_BUTTON, 1, 0, "§c-10 " + FileUtils.getLine("sec"), "§7" + FileUtils.getLine("remove10")));
                        inv.setItem(16, ItemStackMe.addItemLore(Material.WOOD_BUTTON, 1, 0, "§c-1 " + FileUtils.getLine("sec"), "§7" + FileUtils.getLine("remove1")));
                        inv.setItem(13, ItemStackMe.addItemLore(Material.PAPER, 1, 0, "§7" + FileUtils.getLine("votime") + time, "§7" + FileUtils.getLine("setoradd")));
                        p.openInventory(inv);
                    }
                } else {
                    sender.sendMessage(Survey.prefix + FileUtils.getLine("noperm"));
                }
            }

        return false;
    }
}
