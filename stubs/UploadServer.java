// Stand-in for the server that the uploads go to (JDK only): java stubs/UploadServer.java PORT DIR.
// Binds 127.0.0.1:PORT, saves each POST body as DIR/upload-N.bin (and each file part of a multipart
// body as DIR/upload-N-<filename>), prints what it got and answers 200.
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadServer {
	public static void main(String[] args) throws Exception {
		File dir = new File(args[1]);
		dir.mkdirs();
		AtomicInteger count = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " Content-Type: " + type
					+ " Origin: " + exchange.getRequestHeaders().getFirst("Origin") + " bytes: " + body.length);
			if (exchange.getRequestMethod().equals("POST")) {
				String name = "upload-" + count.incrementAndGet();
				Files.write(new File(dir, name + ".bin").toPath(), body);
				if (type != null && type.startsWith("multipart/form-data"))
					saveFileParts(body, "\r\n--" + type.substring(type.indexOf("boundary=") + 9), dir, name);
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Listening on 127.0.0.1:" + args[0] + ", saving to " + dir);
	}

	/** Each part lies between two boundaries; a file part has a filename in its headers. */
	private static void saveFileParts(byte[] body, String b, File dir, String name) throws java.io.IOException {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(b.substring(2));
		while (start >= 0) {
			int headerEnd = text.indexOf("\r\n\r\n", start);
			int end = text.indexOf(b, headerEnd);
			if (headerEnd < 0 || end < 0)
				return;
			String headers = text.substring(start, headerEnd);
			int f = headers.indexOf("filename=\"");
			if (f >= 0) {
				String fileName = new File(headers.substring(f + 10, headers.indexOf('"', f + 10))).getName();
				Files.write(new File(dir, name + "-" + fileName).toPath(), Arrays.copyOfRange(body, headerEnd + 4, end));
			}
			start = end + 2;
		}
	}
}
