/*
 * Parses a small document and checks the shape of the map xml2map gives: nesting, attributes and
 * repeated names.
 */
package belritor.convert.image.to.word.text.free.ocr;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Xml2mapTest {
	@Test
	public void parsesNestedElementsAttributesAndRepeatedNames() throws Exception {
		xml2map x = new xml2map();
		x._initialize(new BA(RuntimeEnvironment.getApplication(), null, null, "belritor.convert.image.to.word.text.free.ocr", "main"));
		Map<Object, Object> doc = x._parsestring("<lang><name>English</name><code id=\"7\">en</code>"
				+ "<item><v>1</v></item><item>two</item></lang>").getObject();

		Map<?, ?> lang = (Map<?, ?>) doc.get("lang");
		assertEquals("English", lang.get("name"));
		Map<?, ?> code = (Map<?, ?>) lang.get("code");
		// An element with attributes becomes a map of Attributes and Text.
		assertEquals(Map.of("id", "7"), code.get("Attributes"));
		assertEquals("en", code.get("Text"));
		List<?> items = (List<?>) lang.get("item");
		// Repeated item elements become one list in document order, holding a map for the one with
		// a child and a string for the text-only one.
		assertEquals(List.of(Map.of("v", "1"), "two"), items);
		// The root element is the document map's only key.
		assertEquals(List.of("lang"), List.copyOf(doc.keySet()));
	}
}
