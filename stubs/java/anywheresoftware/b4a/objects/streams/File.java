// Stand-in for the B4A runtime's File: file sizes and input streams.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class File {
	public long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	/**
	 * Opens dir/fileName on the file system only, unlike B4A's File, which reads File.DirAssets
	 * from the app's packaged assets.
	 */
	public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void InitializeFromBytesArray(byte[] buffer, int startOffset, int maxCount) {
			setObject(new ByteArrayInputStream(buffer, startOffset, maxCount));
		}
	}
}
