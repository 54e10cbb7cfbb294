// Stand-in for the B4A runtime's SaxParser, over the JDK's SAX: raises <prefix>_StartElement and
// <prefix>_EndElement, the latter with the element's own text.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayDeque;

import javax.xml.parsers.SAXParserFactory;

public class SaxParser {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	/**
	 * Keeps no Parents list of open element names, unlike B4A's SaxParser, which exposes one while
	 * parsing.
	 */
	public void Parse(InputStream input, final String eventPrefix) throws Exception {
		final ArrayDeque<StringBuilderWrapper> texts = new ArrayDeque<StringBuilderWrapper>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(input, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				StringBuilderWrapper text = new StringBuilderWrapper();
				text.Initialize();
				texts.push(text);
				AttributesWrapper aw = new AttributesWrapper();
				aw.setObject(attributes);
				ba.raiseEvent(SaxParser.this, eventPrefix + "_startelement", uri, localName, aw);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				if (!texts.isEmpty())
					texts.peek().Append(new String(ch, start, length));
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				ba.raiseEvent(SaxParser.this, eventPrefix + "_endelement", uri, localName, texts.pop());
			}
		});
	}

	public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
		public int getSize() {
			return getObject().getLength();
		}

		public String GetName(int index) {
			return getObject().getLocalName(index);
		}

		public String GetValue(int index) {
			return getObject().getValue(index);
		}
	}
}
