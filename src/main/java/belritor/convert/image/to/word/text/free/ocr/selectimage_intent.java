package belritor.convert.image.to.word.text.free.ocr;

/** The image selection module. Only its type is used by the modules here. */
public class selectimage_intent {
}
