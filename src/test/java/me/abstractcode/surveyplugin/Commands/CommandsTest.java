/*
 * Drives the survey, yes and no commands directly with mocked players and a mocked console,
 * resetting the shared static survey state before each test. The tests cover four things: the help
 * text uses the configured main command, the question window opens only for a permitted sender
 * when no survey is running, permission and active-survey refusals are reported, and each UUID can
 * vote once.
 */
package me.abstractcode.surveyplugin.Commands;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.UUID;

import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.TestServer;
import me.abstractcode.surveyplugin.Utils.FileUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

public class CommandsTest {

    /**
     * Granted Survey.New in setUp, while player is never stubbed and so gets the mock default of
     * false.
     */
    private final Player op = mock(Player.class);
    private final Player player = mock(Player.class);
    private final ConsoleCommandSender console = mock(ConsoleCommandSender.class);
    private final Command command = mock(Command.class);

    @Before
    public void setUp() {
        // Survey and Survey_cmd keep their state in static fields, so without this reset one
        // test's votes or time would leak into the next.
        TestServer.reset();
        when(op.hasPermission("Survey.New")).thenReturn(true);
        // Each sender gets a random UUID of its own, because votes are remembered by UUID rather
        // than by the Player object.
        when(op.getUniqueId()).thenReturn(UUID.randomUUID());
        when(player.getUniqueId()).thenReturn(UUID.randomUUID());
    }

    /**
     * Always passes the label "survey"; the trailing words become the question.
     */
    private void survey(CommandSender p, String... args) {
        new Survey_cmd().onCommand(p, command, "survey", args);
    }

    @Test
    public void surveyWithoutQuestionSendsHelp() {
        // The help lines print "/poll" even though the label is "survey", so they follow the
        // configured main_cmd.
        FileUtils.setline("main_cmd", "poll");
        survey(player);
        InOrder lines = inOrder(player);
        lines.verify(player).sendMessage(Survey.prefix + "Available Commands:");
        lines.verify(player).sendMessage("§7/poll (Question ) | Start a Survey!");
        lines.verify(player).sendMessage("§7/syes | Say yes to the active Survey!");
        lines.verify(player).sendMessage("§7/sno | Say no to the active Survey!");

        // The console also gets the help, and only one of its lines is checked here.
        survey(console);
        verify(console).sendMessage("§7/poll (Question ) | Start a Survey!");
    }

    @Test
    public void surveyOpensQuestionWindowOnlyWithPermissionAndNoActiveSurvey() {
        ArgumentCaptor<Inventory> window = ArgumentCaptor.forClass(Inventory.class);
        // The three words are joined with spaces and a trailing space, giving "Should we build? "
        // in the lore at slot 4, while slot 13 shows the default time of 60.
        survey(op, "Should", "we", "build?");
        verify(op).openInventory(window.capture());
        assertEquals("§4Is the Question right?", window.getValue().getName());
        assertEquals(18, window.getValue().getSize());
        assertEquals("[§7Should we build? ]", window.getValue().getItem(4).getItemMeta().getLore().toString());
        assertEquals("§7Voting Time:60", window.getValue().getItem(13).getItemMeta().getDisplayName());

        survey(player, "Pizza?");
        verify(player).sendMessage(Survey.prefix + "You dont have the Permission to make a new Survey!");
        verify(player, never()).openInventory(any(Inventory.class));
        survey(console, "Pizza?");
        verify(console).sendMessage(Survey.prefix + "You dont have the Permission to make a new Survey!");

        // With a survey already active, even the permitted op is refused, and times(1) shows that
        // only the first window was ever opened.
        Survey.active = true;
        survey(op, "Pizza?");
        verify(op).sendMessage(Survey.prefix + "There is already an active Survey!");
        verify(op, times(1)).openInventory(any(Inventory.class));
    }

    @Test
    public void everyPlayerVotesOnceWhileASurveyIsActive() {
        // A vote with no active survey is refused and not counted.
        new Yes_cmd().onCommand(player, command, "syes", new String[0]);
        verify(player).sendMessage(Survey.prefix + "There is no active Survey!");
        assertEquals(0, Survey.yes);

        Survey.active = true;
        // Each sender's second vote is refused whichever side it is for, so the tallies stay at
        // one yes and one no.
        new Yes_cmd().onCommand(player, command, "syes", new String[0]);
        new No_cmd().onCommand(op, command, "sno", new String[0]);
        new Yes_cmd().onCommand(op, command, "syes", new String[0]);
        new No_cmd().onCommand(player, command, "sno", new String[0]);
        verify(player).sendMessage(Survey.prefix + "You voted for §aYes §7!");
        verify(op).sendMessage(Survey.prefix + "You voted for §cNo §7!");
        verify(op).sendMessage(Survey.prefix + "You already have voted!");
        verify(player).sendMessage(Survey.prefix + "You already have voted!");
        // a player who rejoins is a new object with the same UUID
        UUID id = player.getUniqueId();
        Player rejoined = mock(Player.class);
        when(rejoined.getUniqueId()).thenReturn(id);
        // The rejoined object is new but carries the old UUID, so both of its votes are refused.
        new Yes_cmd().onCommand(rejoined, command, "syes", new String[0]);
        new No_cmd().onCommand(rejoined, command, "sno", new String[0]);
        verify(rejoined, times(2)).sendMessage(Survey.prefix + "You already have voted!");
        assertEquals(1, Survey.yes);
        assertEquals(1, Survey.no);
    }
}
