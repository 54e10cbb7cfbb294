package belritor.convert.image.to.word.text.free.ocr;

/** The shared code module. Only its type is used by the modules here. */
public class sharelib {
}
