/*
 * Drives the library end to end under Robolectric against a local HTTP server and prints what each
 * step produced. It serves a 48x64 green PNG, sends request 0 and prints the stored answer, then
 * shows a confirm popup and presses OK. Next it loads the image into an NTImageView and prints its
 * size, and finally lets an NTTextView scale on focus. Each step idles the main looper so that
 * finishing callbacks have run before their results are read.
 */
package co.kr.belnoza.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import co.kr.belnoza.lib.extend.NTImageView;
import co.kr.belnoza.lib.extend.NTTextView;
import co.kr.belnoza.lib.mgr.FileIOManager;
import co.kr.belnoza.lib.mgr.PopupDialogManager;
import co.kr.belnoza.lib.net.http.HttpManager;

import java.io.File;
import java.nio.file.Files;

/**
 * The library as an app uses it, against the stand-in from stubs/: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		File images = Files.createTempDirectory("images").toFile();
		TestSupport.writeImage(new File(images, "card.png"), 48, 64, Color.GREEN);
		// Points server.url and the HTTP proxy at the local server, so both the request and the
		// image fetch reach it.
		HttpServer server = TestSupport.startStub(images);
		// AsyncTasks run at once; their ends run when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		// The request type is passed as text; the manager stores the answer in a file named
		// netType_0.
		HttpManager.getInstance().request("0");
		// Runs the task's finishing step, which writes the answer file; reading before this idle
		// would find nothing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("netType_0: " + new String(FileIOManager.getInstance().readFile("netType_0")));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupDialogManager popup = new PopupDialogManager(activity);
		popup.setPopupType(PopupDialogManager.POPUP_DIALOG_TYPE_CONFIRM);
		popup.setPopupTag(1);
		popup.setTitle("Confirm");
		popup.setBody("Start the game?");
		// Only PopupOk and PopupCancel print, since a confirm popup offers just those two
		// outcomes.
		popup.setListener(new PopupDialogManager.OnPopupDialogManagerListener() {
			public void PopupOk(int tag) { System.out.println("confirm popup: PopupOk, tag " + tag); }
			public void PopupSelected(int tag, int idx) { }
			public void PopupSelectedMulti(int tag, boolean[] selectMulti) { }
			public void PopupCancel(int tag) { System.out.println("confirm popup: PopupCancel, tag " + tag); }
		});
		((AlertDialog) popup.show().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button was clicked just above, so this idle lets PopupOk print with tag 1.
		shadowOf(Looper.getMainLooper()).idle();

		FrameLayout parent = new FrameLayout(activity);
		NTImageView image = new NTImageView(activity);
		NTTextView text = new NTTextView(activity);
		parent.addView(image);
		// A fixed 320x96 layout gives the text view something to scale when it first gains focus.
		parent.addView(text, new FrameLayout.LayoutParams(320, 96));
		activity.setContentView(parent);
		// The name card matches the card.png written above, so the download finds it.
		image.setImageUrl("card");
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Expected to print 48x64, the size written above.
		System.out.println("image card: " + shown.getWidth() + "x" + shown.getHeight());

		text.onWindowFocusChanged(true);
		System.out.println("text view: " + text.getLayoutParams().width + "x" + text.getLayoutParams().height + ", text size " + text.getTextSize());

		// Also clears the properties, so nothing later is pointed at the stopped server.
		TestSupport.stopStub(server);
	}
}
