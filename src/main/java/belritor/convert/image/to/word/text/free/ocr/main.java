package belritor.convert.image.to.word.text.free.ocr;

/**
 * The app's main module. Services call initializeProcessGlobals by reflection when the process
 * starts, so every module's process globals exist before any of their subs run.
 */
public class main {
public static void initializeProcessGlobals() {
try {
upload_multipart._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
