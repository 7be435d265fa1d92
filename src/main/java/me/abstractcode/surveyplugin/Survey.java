/*
 * Plugin entry point holding the survey state shared through static fields: the voter list, the
 * yes and no counts and the active flag. The vote commands read and change this state, and the
 * menu listener and its end-of-survey task set and reset it. On enable it stores itself for
 * scheduling, calls FileUtils.load, prints a console banner and binds the listener and commands.
 */
package me.abstractcode.surveyplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.abstractcode.surveyplugin.Commands.No_cmd;
import me.abstractcode.surveyplugin.Commands.Survey_cmd;
import me.abstractcode.surveyplugin.Commands.Yes_cmd;
import me.abstractcode.surveyplugin.Listeners.InventoryClickListener;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Survey extends JavaPlugin {

    private CommandSender cs;
    public static String prefix = "§3Survey §8| §7";
    public static Survey Instance;

    public static List<UUID> voted = new ArrayList<UUID>();
    public static int yes = 0;
    public static int no = 0;
    public static boolean active = false;

    @Override
    public void onEnable() {
        // Set first because the listener passes Instance to the scheduler when a survey starts.
        Instance = this;
        cs = Bukkit.getConsoleSender();
        // Must run before register, which reads main_cmd through FileUtils.
        FileUtils.load();
        font();
        register();
        // no survey is running right after startup
        active = false;


    }

    @Override
    public void onDisable() {
        // Hands off to FileUtils.savefile when the plugin shuts down.
        FileUtils.savefile();
    }

    private void register() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new InventoryClickListener(), this);
        // The configured main command is used only when it equals one of these five names,
        // ignoring case; any other value falls back to survey.
        if(!FileUtils.getLine("main_cmd").equalsIgnoreCase("survey") && !FileUtils.getLine("main_cmd").equalsIgnoreCase("poll") && !FileUtils.getLine("main_cmd").equalsIgnoreCase("umfrage") && !FileUtils.getLine("main_cmd").equalsIgnoreCase("enquete") && !FileUtils.getLine("main_cmd").equalsIgnoreCase("sondaggio")) {
            getCommand("survey").setExecutor(new Survey_cmd());
        } else {
            getCommand(FileUtils.getLine("main_cmd")).setExecutor(new Survey_cmd());
        }
        getCommand("syes").setExecutor(new Yes_cmd());
        getCommand("sno").setExecutor(new No_cmd());
    }

    /**
     * Sends a banner to the console with five 300 ms pauses, holding up the enabling thread for
     * about 1.5 seconds in total. Any exception, such as an interruption, is ignored.
     */
    private void font() {

        try {
            cs.sendMessage(prefix + "The Survey Plugin will be enabled shortly...");
            cs.sendMessage(" _____                     ");
            Thread.sleep(300);
            cs.sendMessage("|   __|_ _ ___ _ _ ___ _ _ ");
            Thread.sleep(300);
            cs.sendMessage("|__   | | |  _| | | -_| | |");
            Thread.sleep(300);
            cs.sendMessage("|_____|___|_| \\ _/|___|_  |");
            Thread.sleep(300);
            cs.sendMessage("                      |___|");
            Thread.sleep(300);
            cs.sendMessage("Coded by SampleDev");
        } catch (Exception e) {

        }
    }
}
