/*
 * Shows each popup kind with its own tag and acts on it. The test itself is the listener, so each
 * callback adds a line to events. The final list proves both which callback fired and that it
 * carried the right tag. A type matching no kind shows nothing.
 */
package co.kr.belnoza.lib.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogManagerTest implements PopupDialogManager.OnPopupDialogManagerListener {

	/**
	 * Callbacks are recorded as text in arrival order, so a single list comparison checks all of
	 * them.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * JUnit makes a new instance per test, so each test gets its own Activity and events list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	public void PopupOk(int tag) { events.add("ok " + tag); }
	public void PopupSelected(int tag, int idx) { events.add("selected " + tag + " " + idx); }
	public void PopupSelectedMulti(int tag, boolean[] selectMulti) { events.add("multi " + tag + " " + Arrays.toString(selectMulti)); }
	public void PopupCancel(int tag) { events.add("cancel " + tag); }

	/**
	 * Every field is set for every kind, lists included; only the list kinds show them.
	 */
	private AlertDialog show(int type, int tag) {
		PopupDialogManager popup = new PopupDialogManager(activity);
		popup.setPopupType(type);
		popup.setPopupTag(tag);
		popup.setTitle("title");
		popup.setBody("body");
		popup.setLists(new String[] { "one", "two", "three" });
		popup.setListener(this);

		// show returns the manager itself, so calls can chain into getDialog.
		assertSame(popup, popup.show());
		assertTrue(popup.getDialog().isShowing());
		return (AlertDialog) popup.getDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs anything the click posted to the main thread before the next popup opens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachKindShowsAndReportsToTheListenerWithItsTag() {
		click(show(PopupDialogManager.POPUP_DIALOG_TYPE_ALERT, 1), DialogInterface.BUTTON_POSITIVE);
		click(show(PopupDialogManager.POPUP_DIALOG_TYPE_CONFIRM, 2), DialogInterface.BUTTON_POSITIVE);
		click(show(PopupDialogManager.POPUP_DIALOG_TYPE_CONFIRM, 3), DialogInterface.BUTTON_NEGATIVE);

		// Item indexes are zero-based, so clicking the second item reports idx 1.
		shadowOf(show(PopupDialogManager.POPUP_DIALOG_TYPE_LIST, 4)).clickOnItem(1);
		click(show(PopupDialogManager.POPUP_DIALOG_TYPE_LIST, 5), DialogInterface.BUTTON_NEGATIVE);

		AlertDialog multi = show(PopupDialogManager.POPUP_DIALOG_TYPE_LISTMULTI, 6);
		shadowOf(multi).clickOnItem(0);
		shadowOf(multi).clickOnItem(2);
		// Clicking item 0 a second time clears it, so only item 2 is still checked: [false, false,
		// true].
		shadowOf(multi).clickOnItem(0);
		click(multi, DialogInterface.BUTTON_POSITIVE);

		// Cancelling the progress dialog reports PopupCancel with its tag 7.
		show(PopupDialogManager.POPUP_DIALOG_TYPE_PROGRESS, 7).cancel();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("ok 1", "ok 2", "cancel 3", "selected 4 1", "cancel 5", "multi 6 [false, false, true]", "cancel 7"), events);
	}

	@Test
	public void aTypeThatMatchesNoKindShowsNothing() {
		PopupDialogManager popup = new PopupDialogManager(activity);
		// 99 matches no kind, so show returns null and no dialog is made.
		popup.setPopupType(99);

		assertNull(popup.show());
		assertNull(popup.getDialog());
	}
}
