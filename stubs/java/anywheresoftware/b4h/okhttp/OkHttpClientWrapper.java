// Stand-in for B4A's OkHttp library: a request built and sent with OkHttp.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();

	public static class OkHttpRequest {
		private Request.Builder builder;
		private RequestBody body;
		private int timeout = 30000;

		/** A POST whose body is streamed from in. */
		public void InitializePost(String url, final InputStream in, final long length) {
			builder = new Request.Builder().url(url);
			body = new RequestBody() {
				@Override
				public MediaType contentType() {
					return null;
				}

				@Override
				public long contentLength() {
					return length;
				}

				@Override
				public boolean isOneShot() {
					return true;
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					try (Source source = Okio.source(in)) {
						sink.writeAll(source);
					}
				}
			};
		}

		public void SetContentType(String contentType) {
			SetHeader("Content-Type", contentType);
		}

		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}

		/** Sends the request off the main thread; callback gets the answer or the failure. */
		public void Execute(Callback callback) {
			client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS)
					.writeTimeout(timeout, TimeUnit.MILLISECONDS).build().newCall(builder.post(body).build()).enqueue(callback);
		}
	}
}
