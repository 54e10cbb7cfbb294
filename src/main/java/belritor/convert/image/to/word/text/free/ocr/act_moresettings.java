package belritor.convert.image.to.word.text.free.ocr;

/** The more-settings activity. Only its type is used by the modules here. */
public class act_moresettings {
}
