package com.ibm.mm.framework.persistence.parser;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.util.LocalHelper;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Possibly incomplete implementation of a locale sensitive meta data Sax handler.
 * 
 */
public abstract class LocalizedMetaDataHandler<M extends LocalizedMetaData> 
    extends DefaultHandler implements Constants
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static final LogMgr logger = Log.get("com.ibm.mm.framework.persistence.resources.Messages", LocalizedMetaDataHandler.class); 

  /** handler specific data structures. */
  private M metadata;

  /** character buffer. */
  protected final Buffer buffer = new Buffer();
  
  /**
   * True between the start and end tags of title; an nls-string seen then is stored as a title,
   * and title wins if descrMode is also set.
   */
  private boolean titleMode;
  private boolean descrMode;
  
  /**
   * Locale of the nls-string being read, taken from its language attribute; a missing attribute
   * passes null to getLocale.
   */
  private Locale currentLocale;

public LocalizedMetaDataHandler() {
  }
  
  /** set the meta data object to populate. */
  public LocalizedMetaDataHandler(M metadata)
  {
    this.metadata = metadata;
  }
  
  /** set the meta data object to populate. */
  public void setMetaData(M metadata)
  {
    this.metadata = metadata;  
  }

  /** to be implemented by sub classes. */
  public void startDoc() throws SAXException {
  }
  
  /** final handling, subclasses need to use startDoc() */
  @Override
  public final void startDocument() throws SAXException
  {  
    // Drops any text that comes before the first id or nls-string. The method is final so this
    // reset always runs; subclasses hook in through startDoc.
    buffer.deactivate();
    startDoc();
  }

  /** append elements to the metadata attribute given there is an active string element.  */
  @Override
  public final void characters(char[] ch, int offset, int length) throws SAXException
  {
    buffer.put(ch, offset, length);
  }

  /** finalize the current element processing. */  
  @Override
  public final void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (E_NLS_STRING.equals(localName))
    {
      if (titleMode) {
        metadata.setTitle(currentLocale, buffer.toString());
      } else if (descrMode) {
        metadata.setDescription(currentLocale, buffer.toString());
      } else {
        // An nls-string outside title and description goes to the subclass, which receives its
        // text only if it activated the buffer in startLocalizedElement.
        endLocalizedElement(uri, localName, qName, buffer);
      }
      buffer.deactivate();
    }
    else if (E_TITLE.equals(localName))
    {
      titleMode = false;
    }
    else if (E_DESCRIPTION.equals(localName))
    {
      descrMode = false;
    }
    else if (E_ID.equals(localName))
    {
      metadata.setID(buffer.toString());
      buffer.deactivate();
    } else {
      // Every other end tag, the metadata root included, goes to the subclass, and the buffer is
      // left as the subclass set it.
      endNonLocalizedElement(uri, localName, qName, buffer);
    }
  }

  /** subclasses may implement specific handling for localized elements. */  
  public void endLocalizedElement(String nsURI, String eName, String qName, Buffer buffer) {
  }
  
  public abstract void endNonLocalizedElement(String nsURI, String eName, String qName, Buffer buffer);

  /** start the current element processing. */
  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    if (E_NLS_STRING.equals(localName))
    {
      // Inside a title or description the buffer is activated and the locale is taken
      // from the language attribute; any other nls-string is left to the subclass.
      if (!titleMode && !descrMode) {
        startLocalizedElement(uri, localName, qName, attributes, buffer);
      } else {
        buffer.activate();
        currentLocale = getLocale(attributes.getValue(A_LANG));
      }
    }
    // title and description switch the mode, id activates the buffer.
    else if (E_TITLE.equals(localName))
    {
      titleMode = true;
    }
    else if (E_DESCRIPTION.equals(localName))
    {
      descrMode = true;
    }
    else if (E_ID.equals(localName))
    {
      buffer.activate();
    }
    // The top level element.
    else if (E_METADATA1.equals(localName))
    {
     // Only "metadata" is handled as the root; "meta-data" falls through to
     // startNonLocalizedElement.
     handleRootAttributes(attributes);
    } else {
      startNonLocalizedElement(uri, localName, qName, attributes, buffer);
    }
  }

  /** subclasses may implement specific handling for localized attributes. */  
  public void startLocalizedElement(String nsURI, String eName, String qName, Attributes attributes, Buffer buffer) {
  }
  
  public abstract void startNonLocalizedElement(final String nsURI, final String eName, final String qName, Attributes attributes, Buffer buffer);
  
  protected void handleRootAttributes(Attributes attributes) {
  }

  /**
   * the (partially) parsed meta data.
   * 
   */
  public M getMetaData() {
    // Null if the no-argument constructor was used and setMetaData was never called. Parsing in
    // that state throws NullPointerException at the end of the first title, description or id.
    return metadata;
  }
  
  private Locale getLocale(String s) {
    return LocalHelper.getLocale(s);
  }
}
