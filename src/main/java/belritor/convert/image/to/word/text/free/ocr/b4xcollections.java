package belritor.convert.image.to.word.text.free.ocr;

/** The B4XCollections module. Only its type is used by the modules here. */
public class b4xcollections {
}
