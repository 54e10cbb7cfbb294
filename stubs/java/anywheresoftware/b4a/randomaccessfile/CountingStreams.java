// Stand-in for the B4A runtime's CountingStreams: streams that count the bytes passed through them.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountingStreams {
	public static class CountingInput extends AbsObjectWrapper<InputStream> {
		private volatile long count;

		public void Initialize(InputStream in) {
			count = 0;
			setObject(new FilterInputStream(in) {
				@Override
				public int read() throws IOException {
					int b = super.read();
					if (b >= 0)
						count++;
					return b;
				}

				@Override
				public int read(byte[] buffer, int offset, int length) throws IOException {
					int n = super.read(buffer, offset, length);
					if (n > 0)
						count += n;
					return n;
				}
			});
		}

		public long getCount() {
			return count;
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/**
	 * Empty here, with no Initialize and no byte count, unlike the library's CountingOutput, which
	 * counts the bytes written through it.
	 */
	public static class CountingOutput extends AbsObjectWrapper<OutputStream> {
	}
}
