package belritor.convert.image.to.word.text.free.ocr;

/** The starter service module. Only its type is used by the modules here. */
public class starter {
}
