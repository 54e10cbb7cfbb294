/*
 * Uploads the -Dfile file twice to the -Durl address, once as a plain body and once as multipart,
 * and prints each progress and Complete event. It then prints the map xml2map makes of the -Dxml
 * file and the bounds of every view in five layouts. The upload_multipart service is started
 * first, because its processBA serves the later steps.
 */
package belritor.convert.image.to.word.text.free.ocr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: mvn -q test -Dtest=Example -Durl=URL -Dfile=PATH -Dxml=PATH. Runs the app's
 * parts as the host and a caller would, and prints what they give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Example {
	/**
	 * Its sub names are the EventName "up" plus the event, lower-cased and prefixed with an
	 * underscore, as the stub's callSub looks them up.
	 */
	public static class Caller {
		public boolean complete;

		public void _up_progress(long sent, long total) {
			System.out.println("Progress: " + sent + " of " + total);
		}

		public void _up_complete(httpjob_upload_multipart_data job) {
			System.out.println("Complete: Success=" + job._success + ", ErrorMessage=" + job._errormessage);
			complete = true;
		}
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildService(upload_multipart.class).create().startCommand(0, 1);
		File file = new File(System.getProperty("file"));
		for (boolean multipart : new boolean[] {false, true}) {
			Caller caller = new Caller();
			upload_multipart._upload_multipart_data d = new upload_multipart._upload_multipart_data();
			d.Initialize();
			d.url = System.getProperty("url");
			// The path is made absolute first: for a bare name such as photo.jpg, getParent on the
			// relative File would give null.
			d.folder = file.getAbsoluteFile().getParent();
			d.filename = file.getName();
			d.Target = caller;
			d.EventName = "up";
			if (multipart)
				upload_multipart._startupload_multipart_image(d);
			else
				upload_multipart._startupload(d);
			// Events are posted to the main looper, which Robolectric runs only when it is idled;
			// the sleep gives the HTTP threads time to send.
			while (!caller.complete) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
		}

		xml2map x = new xml2map();
		x._initialize(upload_multipart.processBA);
		File xml = new File(System.getProperty("xml")).getAbsoluteFile();
		System.out.println("Map: " + x._parsestream(Common.File.OpenInput(xml.getParent(), xml.getName())).getObject());

		for (String name : new String[] {"1", "frm_language", "frm_moresettings", "frm_selectcropimage", "item_dl"}) {
			System.out.println("Layout " + name + ":");
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			for (Map.Entry<String, LayoutBuilder.ViewWrapperAndAnchor> e : LayoutBuilder.loadLayout(name, parent, upload_multipart.processBA).entrySet()) {
				ViewWrapper<?> v = e.getValue().vw;
				System.out.println("  " + e.getKey() + ": left " + v.getLeft() + ", top " + v.getTop() + ", width " + v.getWidth() + ", height " + v.getHeight());
			}
		}
	}
}
