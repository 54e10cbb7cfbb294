/*
 * Runs the upload_multipart service under Robolectric against a MockWebServer on 127.0.0.1. Each
 * test starts from a fresh service, builds an upload for a temporary file with Caller as target,
 * and idles the main looper until Caller's complete sub receives the job. Events reach Caller only
 * through that looper, so the tests idle it before checking; server.takeRequest then shows what
 * was actually sent.
 */
package belritor.convert.image.to.word.text.free.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class UploadMultipartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final MockWebServer server = new MockWebServer();
	private ServiceController<upload_multipart> controller;

	/** The caller module: Target of the uploads. */
	public static class Caller {
		public final List<String> events = new ArrayList<String>();
		public httpjob_upload_multipart_data job;

		public void _up_progress(long sent, long total) {
			events.add("progress " + sent + "/" + total);
		}

		public void _up_complete(httpjob_upload_multipart_data job) {
			this.job = job;
			events.add("complete " + job._success);
		}
	}

	@Before
	public void startService() throws Exception {
		// Both are static, so without clearing them, state from an earlier test would carry into
		// this one.
		upload_multipart.processBA = null; // a new process
		upload_multipart.activeJobs = null;
		controller = Robolectric.buildService(upload_multipart.class).create().startCommand(0, 1);
		// Port 0 lets the system choose a free port; server.url then gives the real address.
		server.start(InetAddress.getByName("127.0.0.1"), 0);
	}

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	/**
	 * TemporaryFolder.newFile throws if photo.jpg already exists, so each test builds at most one
	 * request with this helper.
	 */
	private upload_multipart._upload_multipart_data data(Caller caller, byte[] content) throws Exception {
		File f = folder.newFile("photo.jpg");
		Files.write(f.toPath(), content);
		upload_multipart._upload_multipart_data d = new upload_multipart._upload_multipart_data();
		d.Initialize();
		d.url = server.url("/upload").toString();
		d.folder = f.getParent();
		d.filename = f.getName();
		d.Target = caller;
		d.EventName = "up";
		return d;
	}

	/**
	 * Idles the main looper, where Complete is posted, until the job arrives or 20 s pass.
	 */
	private static void awaitComplete(Caller caller) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (caller.job == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("Complete came", caller.job != null);
	}

	/**
	 * Looks only at the B4A tag, which the stubs' logging calls use.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) {
			if (item.msg.equals(message))
				return true;
		}
		return false;
	}

	@Test
	public void lifecycleAndReceiver() {
		assertTrue(upload_multipart.activeJobs.IsInitialized());
		assertEquals(0, upload_multipart.activeJobs.getSize());
		assertTrue(logged("** Service (upload_multipart) Start **"));
		controller.destroy();
		assertNull(upload_multipart.mostCurrent);

		Application app = RuntimeEnvironment.getApplication();
		Intent received = new Intent("some.action");
		// The receiver does not handle the intent itself: it starts the service and passes the
		// intent along as the b4a_internal_intent extra.
		new upload_multipart.upload_multipart_BR().onReceive(app, received);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(upload_multipart.class.getName(), started.getComponent().getClassName());
		assertSame(received, started.getParcelableExtra("b4a_internal_intent"));
	}

	@Test
	public void fileNameFromUrl() throws Exception {
		assertEquals("c.jpg", upload_multipart._fileNameFromUrl("a/b/c.jpg"));
		assertEquals("c.jpg", upload_multipart._fileNameFromUrl("c.jpg"));
		// A trailing slash leaves nothing after it, so the name is empty.
		assertEquals("", upload_multipart._fileNameFromUrl("a/b/"));
	}

	@Test
	public void uploadsFileAsBody() throws Exception {
		byte[] content = "plain file content".getBytes("UTF-8");
		server.enqueue(new MockResponse());
		Caller caller = new Caller();
		upload_multipart._startupload(data(caller, content));
		awaitComplete(caller);
		// Runs what was posted after Complete before the service's end state is checked.
		shadowOf(Looper.getMainLooper()).idle();

		RecordedRequest request = server.takeRequest();
		assertEquals("POST", request.getMethod());
		assertArrayEquals(content, request.getBody().readByteArray());
		assertEquals(1, server.getRequestCount());
		int n = content.length;
		// One progress event carrying the full size, then complete.
		assertEquals(List.of("progress " + n + "/" + n, "complete true"), caller.events);
		assertEquals(0, upload_multipart.activeJobs.getSize());
		// After the last job ends, the foreground state, the wake lock and the progress timer are
		// all released.
		assertTrue(shadowOf(upload_multipart.mostCurrent).isForegroundStopped());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(upload_multipart.progressTimer.getEnabled());
	}

	@Test
	public void uploadsImageAsMultipart() throws Exception {
		server.enqueue(new MockResponse());
		Caller caller = new Caller();
		upload_multipart._startupload_multipart_image(data(caller, "image bytes".getBytes("UTF-8")));
		awaitComplete(caller);

		RecordedRequest request = server.takeRequest();
		String type = request.getHeader("Content-Type");
		assertTrue(type, type.startsWith("multipart/form-data; boundary="));
		String boundary = type.substring(type.indexOf('=') + 1);
		String body = request.getBody().readUtf8();
		assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nphoto.jpg\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"photo.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nimage bytes\r\n--" + boundary + "--\r\n", body);
		assertEquals("https://www.109876543210.com", request.getHeader("Origin"));
		assertEquals("https://www.109876543210.com/", request.getHeader("Referer"));
		assertTrue(request.getHeader("User-Agent").startsWith("Mozilla/5.0 (Windows NT 6.1"));
		// 11 is the length of "image bytes": progress counts only the file, not the multipart
		// heads and tail.
		assertEquals(List.of("progress 11/11", "complete true"), caller.events);
	}

	@Test
	public void showsProgressThenCancels() throws Exception {
		// Throttling also slows the server's reading of the request body: 128 KiB per 100 ms makes
		// 16 MiB take about 12.8 s, long enough to see partial progress and then cancel.
		server.enqueue(new MockResponse().throttleBody(128 * 1024, 100, TimeUnit.MILLISECONDS));
		Caller caller = new Caller();
		upload_multipart._upload_multipart_data d = data(caller, new byte[16 * 1024 * 1024]);
		upload_multipart._startupload(d);
		// Checked before the looper runs, so this is the notification set at start.
		Notification n = shadowOf(upload_multipart.mostCurrent).getLastForegroundNotification();
		assertEquals("Reading file...", shadowOf(n).getContentTitle());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getResources().getIdentifier("icon", "drawable", app.getPackageName()), n.getSmallIcon().getResId());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		shadowOf(Looper.getMainLooper()).idle();
		httpjob_upload_multipart_data job = (httpjob_upload_multipart_data) upload_multipart.activeJobs.Get(d.url);
		// Waits up to 1000 × 10 ms for the upload to begin counting bytes.
		for (int i = 0; i < 1000 && job._inputstream.getCount() == 0; i++)
			Thread.sleep(10);
		// One second of looper time lets the progress timer report a partial count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String progress = caller.events.get(0);
		// substring(9) skips "progress "; for example, "progress 131072/16777216" gives 131072.
		long sent = Long.parseLong(progress.substring(9, progress.indexOf('/')));
		assertTrue(progress, sent > 0 && sent < 16 * 1024 * 1024);

		// This URL only has to differ from d.url, so no active job matches it and the job stays
		// listed.
		upload_multipart._cancelrequest("http://127.0.0.1:1/unknown");
		assertTrue(logged("Ignoring cancel request."));
		assertEquals(1, upload_multipart.activeJobs.getSize());
		// Cancelling the real URL ends the job as a failure whose message is logged.
		upload_multipart._cancelrequest(d.url);
		awaitComplete(caller);
		assertFalse(caller.job._success);
		assertTrue(logged(caller.job._errormessage));
	}

	@Test
	public void dropsSecondRequestForActiveUrl() throws Exception {
		server.enqueue(new MockResponse());
		server.enqueue(new MockResponse());
		Caller caller = new Caller();
		upload_multipart._upload_multipart_data d = data(caller, "x".getBytes("UTF-8"));
		upload_multipart._startupload(d);
		// Same URL while the first job is still active, so this second request is dropped.
		upload_multipart._startupload_multipart_image(d);
		assertTrue(logged("Ignoring duplicate request."));
		awaitComplete(caller);
		// Only the first request reached the server.
		assertEquals(1, server.getRequestCount());
	}
}
