package com.ixtalio.taro;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SqConfigReader {
	public static List<SqConfig> sax2xml(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Disable external entity resolution where the parser supports it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
			// feature not supported by this parser
		}
		SAXParser parser = factory.newSAXParser();
		ConfigHandler handler = new ConfigHandler();
		parser.parse(is, handler);
		// The list is empty when the document has no config elements.
		return handler.getList();
	}

	public static class ConfigHandler extends DefaultHandler {
		private List<SqConfig> list;
		private SqConfig config;
		private String tempString;

		public List<SqConfig> getList() {
			return list;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// The parser may hand one text over in several chunks, so each is appended.
			tempString += new String(ch, start, length);
			super.characters(ch, start, length);
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if ("config".equals(qName)) {
				// A config is stored only when its closing tag arrives, after its child fields
				// were set.
				list.add(config);
			}
			if ("gameid".equals(qName)) {
				// Field values come from the text read since the last opening tag (empty for an empty
				// element), and apply to the config opened last, so these elements must sit inside a
				// config element.
				config.setGid(tempString);
			} else if ("partner".equals(qName)) {
				config.setPid(tempString);
			} else if ("referer".equals(qName)) {
				config.setReferer(tempString);
			}
			super.endElement(uri, localName, qName);
		}

		@Override
		public void startDocument() throws SAXException {
			// 初始化仓库
			list = new ArrayList<SqConfig>();
			super.startDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			tempString = "";
			if ("config".equals(qName)) {
				config = new SqConfig();
			}
			super.startElement(uri, localName, qName, attributes);
		}
	}
}
