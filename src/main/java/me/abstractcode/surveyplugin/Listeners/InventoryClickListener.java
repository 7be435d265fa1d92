/*
 * Drives the survey setup menu opened by the survey command. Each click in it is cancelled, and
 * then the clicked item decides whether to start the survey, discard it or change its duration.
 * Starting sets the shared active flag and schedules a one-shot task. After the chosen number of
 * seconds that task announces the tally, then resets the counts, voter list, active flag, question
 * and duration, and that reset is what lets a new survey start.
 */
package me.abstractcode.surveyplugin.Listeners;

import me.abstractcode.surveyplugin.Commands.Survey_cmd;
import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.Utils.FileUtils;
import me.abstractcode.surveyplugin.Utils.ItemStackMe;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    @EventHandler
    public static void invclick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        // The menu is found by a title containing the same colour code and configured text the
        // command used; clicks in other inventories are left alone.
        if(e.getInventory().getName().contains("§4" + FileUtils.getLine("quest_right"))) {

            // Cancelling every click in the menu keeps players from taking the display items.
            e.setCancelled(true);

            // Clicks on empty slots or on items without meta stop here, so the display-name checks
            // below never read a null meta.
            if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) {
                return;
            } else {

                // Start and discard are told apart by material. The time buttons share materials,
                // stone for both 10-second buttons and wood for both 1-second buttons, so they are
                // told apart by display name.
                if(e.getCurrentItem().getType().equals(Material.GREEN_RECORD)) {
                    p.closeInventory();
                    Survey.active = true;
                    Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("msg_newsur") + "\n" + Survey_cmd.Survey_Question + "\n " + FileUtils.getLine("type") + " /§asyes §7" + FileUtils.getLine("or") + " §c/sno§7!");
                    // At 20 ticks per second the delay is seconds times 20, so the default of 60
                    // gives 1200 ticks. The value is read once here, so later changes to time do
                    // not move this survey's end.
                    Bukkit.getServer().getScheduler().runTaskLater(Survey.Instance, new Runnable() {
                        public void run() {
                            Bukkit.broadcastMessage("");
                            Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("surveyover"));
                            Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("survresult"));
                            Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("syes") + ": §c" + Survey.yes + " §7" + FileUtils.getLine("votes") + ".");
                            Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("sno") + ": §c" + Survey.no + " §7" + FileUtils.getLine("votes") + ".");
                            // Fewer yes votes means no wins; otherwise unequal counts mean yes
                            // wins. Equal counts, including 0 to 0, are a draw.
                            if(Survey.yes < Survey.no) {
                                Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("msg_more") + " §c" + FileUtils.getLine("sno") + " §7!");
                            } else if(Survey.yes != Survey.no){
                                Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("msg_more") + " §a" + FileUtils.getLine("syes") + " §7!");
                            } else {
                                Bukkit.broadcastMessage(Survey.prefix + FileUtils.getLine("msg_draw"));
                            }
                            Survey.yes = 0;
                            Survey.no = 0;
                            Survey.voted.clear();
                            Survey.active = false;
                            Survey_cmd.Survey_Question = "";
                            Survey_cmd.time = 60;
                        }
                    }, Survey_cmd.time * 20);
                } else if(e.getCurrentItem().getType().equals(Material.REDSTONE)) {
                    p.closeInventory();
                    // Discarding resets the question and duration without ever setting active, so
                    // no survey starts.
                    Survey_cmd.Survey_Question = "";
                    Survey_cmd.time = 60;
                } else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§2+10 " + FileUtils.getLine("sec"))) {
                        Survey_cmd.time = Survey_cmd.time + 10;
                        // Slot 13 is rebuilt so the paper item shows the current duration.
                        e.getClickedInventory().setItem(13, ItemStackMe.addItemLore(Material.PAPER, 1, 0, "§7" + FileUtils.getLine("votime") + Survey_cmd.time, "§7" + FileUtils.getLine("setoradd")));
                } else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§2+1 " + FileUtils.getLine("sec"))) {
                            Survey_cmd.time = Survey_cmd.time + 1;
                            e.getClickedInventory().setItem(13, ItemStackMe.addItemLore(Material.PAPER, 1, 0, "§7" + FileUtils.getLine("votime") + Survey_cmd.time, "§7" + FileUtils.getLine("setoradd")));
                } else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§c-10 " + FileUtils.getLine("sec"))) {
                    // Needs at least 11 so the result stays at 1 or more: 11 becomes 1, and 10 is
                    // refused with the notime message.
                    if(Survey_cmd.time >= 11) {
                        Survey_cmd.time = Survey_cmd.time - 10;
                        e.getClickedInventory().setItem(13, ItemStackMe.addItemLore(Material.PAPER, 1, 0, "§7" + FileUtils.getLine("votime") + Survey_cmd.time, "§7" + FileUtils.getLine("setoradd")));
                    } else {
                        p.sendMessage(Survey.prefix + FileUtils.getLine("notime"));
                    }
                } else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§c-1 " + FileUtils.getLine("sec"))) {

                    // Uses the same threshold of 11, so this step can take 11 down to 10 but no
                    // lower.
                    if(Survey_cmd.time >= 11) {
                        Survey_cmd.time--;
                        e.getClickedInventory().setItem(13, ItemStackMe.addItemLore(Material.PAPER, 1, 0, "§7" + FileUtils.getLine("votime") + Survey_cmd.time, "§7" + FileUtils.getLine("setoradd")));
                    } else {
                        p.sendMessage(Survey.prefix + FileUtils.getLine("notime"));
                    }
                }
            }
        }

    }
}
