/*
 * Opens the question window through the survey command before each test, keeps the real inventory
 * that was opened, and then feeds synthetic left clicks on chosen slots into the static click
 * handler. The tests check the time buttons and their lower limit, cancelling with slot 6, and
 * starting with slot 2. Starting schedules a result task, which is captured and run with several
 * vote counts to check the announced verdict and the reset of the static state.
 */
package me.abstractcode.surveyplugin.Listeners;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import me.abstractcode.surveyplugin.Survey;
import me.abstractcode.surveyplugin.TestServer;
import me.abstractcode.surveyplugin.Commands.Survey_cmd;

import org.bukkit.command.Command;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class InventoryClickListenerTest {

    private final Player op = mock(Player.class);
    /**
     * A real CraftInventoryCustom from TestServer, so the item labels the listener rewrites can be
     * read back.
     */
    private Inventory window;

    @Before
    public void openWindow() {
        TestServer.reset();
        when(op.hasPermission("Survey.New")).thenReturn(true);
        new Survey_cmd().onCommand(op, mock(Command.class), "survey", new String[] {"Castle?"});
        ArgumentCaptor<Inventory> opened = ArgumentCaptor.forClass(Inventory.class);
        verify(op).openInventory(opened.capture());
        window = opened.getValue();
    }

    private void click(int slot) {
        // The captured window is the top inventory, so the clicked slot number indexes the
        // question window directly.
        InventoryView view = new InventoryView() {
            public Inventory getTopInventory() { return window; }
            public Inventory getBottomInventory() { return mock(Inventory.class); }
            public HumanEntity getPlayer() { return op; }
            public InventoryType getType() { return InventoryType.CHEST; }
        };
        InventoryClickEvent event = new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        InventoryClickListener.invclick(event);
        // Every handled click must be cancelled so the player cannot take the buttons out.
        assertTrue(event.isCancelled());
    }

    /**
     * The static time and the label in slot 13 must agree.
     */
    private void assertTime(int time) {
        assertEquals(time, Survey_cmd.time);
        assertEquals("§7Voting Time:" + time, window.getItem(13).getItemMeta().getDisplayName());
    }

    @Test
    public void timeButtonsChangeVotingTimeDownToTen() {
        // Slots 11 and 10 add 10 and 1, and slots 15 and 16 subtract 10 and 1: 60 goes to 70, then
        // 71, then 61, then 60.
        click(11);
        assertTime(70);
        click(10);
        assertTime(71);
        click(15);
        assertTime(61);
        click(16);
        assertTime(60);

        // At 10, both minus buttons are refused with a warning each, so the time never drops below
        // 10.
        Survey_cmd.time = 10;
        click(15);
        click(16);
        assertEquals(10, Survey_cmd.time);
        verify(op, times(2)).sendMessage(Survey.prefix + "The Time can not be removed!");
    }

    @Test
    public void redstoneCancelsTheSurvey() {
        click(11);
        // Cancelling restores the question and the time to 60 even after the time was raised to
        // 70.
        click(6);
        verify(op).closeInventory();
        assertEquals("", Survey_cmd.Survey_Question);
        assertEquals(60, Survey_cmd.time);
    }

    @Test
    public void greenRecordStartsSurveyAndTaskAnnouncesResult() {
        // The time is lowered to 59 first so the delay check is distinct: 59 * 20 = 1180 ticks.
        click(16);
        click(2);
        verify(op).closeInventory();
        assertTrue(Survey.active);
        verify(TestServer.server).broadcastMessage(Survey.prefix + "There is a new Survey! The Question is:\nCastle? \n Type  /§asyes §7or  §c/sno§7!");
        ArgumentCaptor<Runnable> task = ArgumentCaptor.forClass(Runnable.class);
        verify(TestServer.scheduler).runTaskLater(any(), task.capture(), eq(59L * 20));

        String more = Survey.prefix + "There are more votes for ";
        // A voter is added before the task runs to show that the task empties the voted set.
        Survey.voted.add(op.getUniqueId());
        assertResult(task.getValue(), 2, 1, more + " §aYes  §7!");
        assertEquals(0, Survey.yes + Survey.no + Survey.voted.size());
        assertFalse(Survey.active);
        assertEquals("", Survey_cmd.Survey_Question);
        assertEquals(60, Survey_cmd.time);
        // The same task is run again with new counts: 1 against 2 gives No, and 1 against 1 gives
        // a draw.
        assertResult(task.getValue(), 1, 2, more + " §cNo  §7!");
        assertResult(task.getValue(), 1, 1, Survey.prefix + "Its a draw!");
    }

    private void assertResult(Runnable task, int yes, int no, String verdict) {
        // Clears earlier broadcasts so only this run's six messages are counted.
        clearInvocations(TestServer.server);
        Survey.yes = yes;
        Survey.no = no;
        task.run();
        verify(TestServer.server).broadcastMessage(Survey.prefix + "Yes : §c" + yes + " §7votes .");
        verify(TestServer.server).broadcastMessage(Survey.prefix + "No : §c" + no + " §7votes .");
        verify(TestServer.server).broadcastMessage(verdict);
        verify(TestServer.server, times(6)).broadcastMessage(anyString());
    }
}
