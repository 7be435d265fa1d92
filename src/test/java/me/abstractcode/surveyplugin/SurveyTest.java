/*
 * Runs the plugin's real onEnable and onDisable on a Survey mock whose getCommand is stubbed to
 * hand out one mocked PluginCommand per name. The map of those mocks records which command names
 * were looked up and what executor each received. The tests check the config file written on a
 * first start, the command names chosen from main_cmd, and that disabling leaves edits on disk
 * alone.
 */
package me.abstractcode.surveyplugin;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.abstractcode.surveyplugin.Commands.No_cmd;
import me.abstractcode.surveyplugin.Commands.Survey_cmd;
import me.abstractcode.surveyplugin.Commands.Yes_cmd;
import me.abstractcode.surveyplugin.Listeners.InventoryClickListener;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class SurveyTest {

    private final Survey plugin = mock(Survey.class, CALLS_REAL_METHODS);
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    @Before
    public void setUp() {
        TestServer.reset();
        // computeIfAbsent returns the same mock for repeated lookups of a name, so verify sees the
        // setExecutor call made on it.
        doAnswer(i -> commands.computeIfAbsent(i.getArgument(0), name -> mock(PluginCommand.class))).when(plugin).getCommand(anyString());
    }

    private void enableWith(String mainCmd) {
        // Emptying the map makes containsKey reflect only this enable's lookups.
        commands.clear();
        FileUtils.setline("main_cmd", mainCmd);
        plugin.onEnable();
    }

    @Test
    public void enableWritesConfigAndRegistersCommandsAndListener() {
        // With no file present, onEnable must write the defaults read back below.
        TestServer.config.delete();
        plugin.onEnable();
        YamlConfiguration written = YamlConfiguration.loadConfiguration(TestServer.config);
        assertEquals("survey", written.getString("main_cmd"));
        assertEquals("Its a draw!", written.getString("msg_draw"));
        verify(commands.get("survey")).setExecutor(isA(Survey_cmd.class));
        verify(commands.get("syes")).setExecutor(isA(Yes_cmd.class));
        verify(commands.get("sno")).setExecutor(isA(No_cmd.class));
        verify(TestServer.pluginManager).registerEvents(isA(InventoryClickListener.class), eq(plugin));

        enableWith("poll");
        verify(commands.get("poll")).setExecutor(isA(Survey_cmd.class));
        assertFalse(commands.containsKey("survey"));
        // With main_cmd "vote", the executor is registered under "survey" instead and "vote" is
        // never looked up.
        enableWith("vote");
        verify(commands.get("survey")).setExecutor(isA(Survey_cmd.class));
        assertFalse(commands.containsKey("vote"));
    }

    @Test
    public void disableKeepsLinesEditedOnDisk() throws IOException {
        YamlConfiguration edited = YamlConfiguration.loadConfiguration(TestServer.config);
        // The edit is made on disk after reset, so onDisable must not write the loaded msg_draw
        // value back over it.
        edited.set("msg_draw", "Unentschieden!");
        edited.save(TestServer.config);
        plugin.onDisable();
        assertEquals("Unentschieden!", YamlConfiguration.loadConfiguration(TestServer.config).getString("msg_draw"));
    }
}
