package belritor.convert.image.to.word.text.free.ocr;

/** The HttpUtils2 service of the app's other jobs. Only its type is used by the modules here. */
public class hu2s {
}
