package belritor.convert.image.to.word.text.free.ocr;

/** The HttpUtils2 service module. Only its type is used by the modules here. */
public class httputils2service {
}
