package belritor.convert.image.to.word.text.free.ocr;

/** The state manager module. Only its type is used by the modules here. */
public class statemanager {
}
