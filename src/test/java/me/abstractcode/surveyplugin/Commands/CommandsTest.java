package me.abstractcode.surveyplugin.Commands;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.TestServer;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

public class CommandsTest {

    private final Player op = mock(Player.class);
    private final Player player = mock(Player.class);
    private final Command command = mock(Command.class);

    @Before
    public void setUp() {
        TestServer.reset();
        when(op.hasPermission("Survey.New")).thenReturn(true);
    }

    private void survey(Player p, String... args) {
        new Survey_cmd().onCommand(p, command, "survey", args);
    }

    @Test
    public void surveyWithoutQuestionSendsHelp() {
        FileUtils.setline("main_cmd", "poll");
        survey(player);
        InOrder lines = inOrder(player);
        lines.verify(player).sendMessage(Survey.prefix + "Available Commands:");
        lines.verify(player).sendMessage("§7/poll (Question ) | Start a Survey!");
        lines.verify(player).sendMessage("§7/syes | Say yes to the active Survey!");
        lines.verify(player).sendMessage("§7/sno | Say no to the active Survey!");
    }

    @Test
    public void surveyOpensQuestionWindowOnlyWithPermissionAndNoActiveSurvey() {
        ArgumentCaptor<Inventory> window = ArgumentCaptor.forClass(Inventory.class);
        survey(op, "Should", "we", "build?");
        verify(op).openInventory(window.capture());
        assertEquals("§4Is the Question right?", window.getValue().getName());
        assertEquals(18, window.getValue().getSize());
        assertEquals("[§7Should we build? ]", window.getValue().getItem(4).getItemMeta().getLore().toString());
        assertEquals("§7Voting Time:60", window.getValue().getItem(13).getItemMeta().getDisplayName());

        survey(player, "Pizza?");
        verify(player).sendMessage(Survey.prefix + "You dont have the Permission to make a new Survey!");
        verify(player, never()).openInventory(any(Inventory.class));

        Survey.active = true;
        survey(op, "Pizza?");
        verify(op).sendMessage(Survey.prefix + "There is already an active Survey!");
        verify(op, times(1)).openInventory(any(Inventory.class));
    }

    @Test
    public void everyPlayerVotesOnceWhileASurveyIsActive() {
        new Yes_cmd().onCommand(player, command, "syes", new String[0]);
        verify(player).sendMessage(Survey.prefix + "There is no active Survey!");
        assertEquals(0, Survey.yes);

        Survey.active = true;
        new Yes_cmd().onCommand(player, command, "syes", new String[0]);
        new No_cmd().onCommand(op, command, "sno", new String[0]);
        new Yes_cmd().onCommand(op, command, "syes", new String[0]);
        new No_cmd().onCommand(player, command, "sno", new String[0]);
        verify(player).sendMessage(Survey.prefix + "You voted for §aYes §7!");
        verify(op).sendMessage(Survey.prefix + "You voted for §cNo §7!");
        verify(op).sendMessage(Survey.prefix + "You already have voted!");
        verify(player).sendMessage(Survey.prefix + "You already have voted!");
        assertEquals(1, Survey.yes);
        assertEquals(1, Survey.no);
    }
}
