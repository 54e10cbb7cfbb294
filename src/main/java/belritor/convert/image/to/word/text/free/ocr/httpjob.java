package belritor.convert.image.to.word.text.free.ocr;

import anywheresoftware.b4a.BA;

/**
 * The HttpJob class. Only its MultipartFileData type is used here: one file part of a multipart
 * request.
 */
public class httpjob {
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
