/*
 * Installs one mocked Server into Bukkit on first use and backs it with Spigot's real item factory
 * and custom inventories, so plugin code can build items and windows that can be read back. reset
 * is called at the start of each test to clear recorded calls, rebuild the default config and zero
 * the plugin's static survey fields.
 */
package me.abstractcode.surveyplugin;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.logging.Logger;

import me.abstractcode.surveyplugin.Commands.Survey_cmd;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import net.minecraft.server.v1_8_R3.DispenserRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The host for the tests: a mocked Server set once per run, with Spigot's own item factory and windows. */
public class TestServer {

    public static final Server server = mock(Server.class);
    public static final BukkitScheduler scheduler = mock(BukkitScheduler.class);
    public static final PluginManager pluginManager = mock(PluginManager.class);
    /**
     * Deleted in reset before FileUtils.load, so load sees no file, as on a first start, and
     * SurveyTest can read it back as YAML.
     */
    public static final File config = new File("plugins/abstarctcode/Survey/config.yml");

    static {
        DispenserRegistry.c();
        when(server.getLogger()).thenReturn(Logger.getLogger("TestServer"));
        when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
        // Answers with a real CraftInventoryCustom made from the holder, size and title, so tests
        // can check names, sizes and item meta.
        when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(i -> new CraftInventoryCustom((InventoryHolder) i.getArgument(0), (int) i.getArgument(1), (String) i.getArgument(2)));
        when(server.getScheduler()).thenReturn(scheduler);
        when(server.getPluginManager()).thenReturn(pluginManager);
        when(server.getConsoleSender()).thenReturn(mock(ConsoleCommandSender.class));
        // Bukkit accepts only one server per JVM, which is why the setup lives in a static block
        // and later tests only reset it.
        Bukkit.setServer(server);
    }

    /** Default config.yml and a plug-in without a survey, as after a first start. */
    public static void reset() {
        // Clears recorded calls but keeps the stubs from the static block.
        clearInvocations(server, scheduler, pluginManager);
        config.delete();
        FileUtils.load();
        // These fields are static, so they outlive each test unless restored here.
        Survey.yes = 0;
        Survey.no = 0;
        Survey.voted.clear();
        Survey.active = false;
        Survey_cmd.time = 60;
        Survey_cmd.Survey_Question = "";
    }
}
