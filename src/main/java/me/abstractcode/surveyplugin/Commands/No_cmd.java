/*
 * Handles the no-vote command: while a survey is active, a player not yet in the shared voted list
 * is added to it and the no count goes up; otherwise they get an already-voted or no-survey
 * message.
 */
package me.abstractcode.surveyplugin.Commands;

import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class No_cmd implements CommandExecutor{

    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        Player p = (Player) commandSender;

        if(Survey.active) {
            // The yes command checks the same voted list, so each player gets one vote across both
            // answers.
            if(Survey.voted.contains(p.getUniqueId())) {
                p.sendMessage(Survey.prefix + FileUtils.getLine("msg_alvoted"));
            } else {
                Survey.voted.add(p.getUniqueId());
                Survey.no++;
                p.sendMessage(Survey.prefix  + FileUtils.getLine("msg_votedfor") + "§c" + FileUtils.getLine("sno") + "§7!");

            }
        } else {
            p.sendMessage(Survey.prefix + FileUtils.getLine("msg_nosurvey"));
        }

        return false;
    }
}
