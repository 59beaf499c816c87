package com.ibm.mm.framework.persistence.parser;

import com.ibm.mm.util.CharWriter;
import com.ibm.wps.state.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * XML reader that emits localized meta data as SAX events, with the non localized
 * part provided by the sub implementation
 * 
 *
 */
public abstract class LocalizedMetaDataXMLOutputMediator<M extends LocalizedMetaData> 
    extends XMLReaderBase implements XMLReader, Constants
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/* Input source which holds the meta data**/
	private class MetaDataSource extends InputSource
	{
		private M metadata;

		MetaDataSource(M metadata)
		{
			this.metadata = metadata;
		}

		public M getMetaData()
		{
			return metadata;
		}
	}
	
  /** (re-usable) data element **/
  protected final AttributesImpl attributes = new AttributesImpl();

  /** character buffer. */
  protected final CharWriter buffer = new CharWriter();
  
  /** the source document as a meta data object. */
  protected M metadata;
  
  /** the XML input source holding the meta data. */
  protected MetaDataSource inputSource;
  
  public LocalizedMetaDataXMLOutputMediator(M metadata)
  {
    this.metadata = metadata;
    this.inputSource = new MetaDataSource(this.metadata);
  }

  /**
   * Parse the meta data into XML.
   * 
   * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
   */
  @Override
  public void parse(InputSource arg0) throws SAXException, IOException
  {
    // The argument is never read; the events always describe the metadata passed to the
    // constructor.
    startDocument();
    
    // One attributes object is shared by every element, so it is cleared before each use to keep
    // earlier values out.
    attributes.clear();
    setRootAttributes(attributes);

    startElement(E_METADATA1, attributes);
    
    // 1. id, titles and descriptions
    handleCommonData();

		// 2. non localized data
		attributes.clear();
		parseNonLocalized(attributes);
    
    attributes.clear();
    endElement(E_METADATA1);
    
    endDocument();
  }

  /** can be used instead of the empty resulting attributes. */
  protected void setRootAttributes(AttributesImpl metadata) {
  }

  /** to be implemented by sub classes. */
  protected abstract void parseNonLocalized(AttributesImpl attributes)
      throws SAXException;
  
  /**
   * Handles the common elements <code>id</code>, <code>title</code> and <code>description</code>.
   */
  protected void handleCommonData()
      throws SAXException
  {
    attributes.clear();
    handleID();
    handleTitles();
    handleDescriptions();
  }

  /**
   * Handles the optional element <code>id</code>.
   */
	protected void handleID() throws SAXException {
		if (metadata.getID() != null) {
			writeElement(E_ID, attributes, metadata.getID());
		}
	}
	
	protected void handleTitles() throws SAXException {
		parseLocalized(E_TITLE, attributes, metadata.getTitles());
	}
	
	protected void handleDescriptions() throws SAXException {
		parseLocalized(E_DESCRIPTION, attributes, metadata.getDescriptions());
	}
	
	protected void parseLocalized(String entityName, AttributesImpl attributes, Map <Locale, String> localized) throws SAXException
	{
		// An empty map writes no wrapper element at all, rather than an empty one.
		if (!localized.isEmpty()) {
			attributes.clear();

			startElement(entityName, attributes);

			for (Map.Entry<Locale, String> entry : localized.entrySet())
			{
				attributes.clear();
				// Only the language part of the locale is written, for example en_US becomes
				// language="en". Two locales sharing a language yield two nls-strings with the
				// same attribute.
				attributes.addAttribute(NS_DEFAULT, A_LANG, A_LANG, "NMTOKEN", entry.getKey().getLanguage());

				writeElement(E_NLS_STRING, attributes, entry.getValue());
			}

			endElement(entityName);
		}
	}
  
  /** append a complete element */
  protected final void writeElement(String name, Attributes attributes, String value) throws SAXException
  {
    startElement(name, attributes);
    characters(value);
    endElement(name);
  }

  /** assume the default namespace. */
  protected final void startElement(String name, Attributes attributes) throws SAXException
  {
    // Empty namespace, with the local and qualified names both set to name.
    startElement(NS_DEFAULT, name, name, attributes);
  }

  /** assume the default namespace. */
  protected final void endElement(String name) throws SAXException
  {
    endElement(NS_DEFAULT, name, name);
  }

  protected void characters(String value) throws SAXException
  {
    // Reset first so the previous element's text is not sent again.
    buffer.reset();
    buffer.write(value);
    characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
  }
  
  /** implement reader contract. */
  public InputSource getInputSource()
  {
    return inputSource;
  }
}
