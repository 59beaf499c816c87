package com.ibm.mm.framework.persistence.theme.metadata;

import com.ibm.mm.framework.persistence.parser.Buffer;
import com.ibm.mm.framework.persistence.parser.LocalizedMetaDataHandler;

import org.xml.sax.Attributes;

/**
 * SAX2 based parser to parse a skin meta data xml stream into
 * a SkinMetaData pojo.
 */
public class SkinMetaDataHandler extends LocalizedMetaDataHandler<SkinMetaData> implements ThemeConstants {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " //$NON-NLS-1$
	+ "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
	+ "Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Holds the name attribute of the meta-data element being read, from its start tag to its end
	 * tag. Each meta-data element overwrites it.
	 */
	private String mdName = null;
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param metaData SkinMetaData
	 */
	public SkinMetaDataHandler( SkinMetaData metaData ) {
		super( metaData );
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaDataHandler#startDoc()
	 */
	@Override
	public void startDoc() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaDataHandler#startNonLocalizedElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes, com.ibm.mm.framework.persistence.parser.Buffer)
	 */
	@Override
    public void startNonLocalizedElement( String nsURI, String eName, String qName, Attributes attributes, Buffer buffer ) {
		// Only unique-name, preview-url and meta-data collect text here. Context-root and
		// resource-root are not handled, so after parsing those fields stay unset.
		if ( E_UNIQUE_NAME.equals( eName ) ) {
			buffer.activate();
		} else if ( E_PREVIEW_URL.equals( eName ) ) {
			buffer.activate();
		} else if ( "meta-data".equals( eName ) ) {
			// meta data entry name
			mdName = attributes.getValue( "", "name" );
			// If the element has no unnamespaced name attribute, mdName is null, and the entry is
			// later stored under a null key, which HashMap accepts.
			buffer.activate();
		}
	}

	 /* (non-Javadoc)
     * @see com.ibm.mm.framework.persistence.parser.LocalizedMetaDataHandler#endNonLocalizedElement(java.lang.String, java.lang.String, java.lang.String, com.ibm.mm.framework.persistence.parser.Buffer)
     */
	@Override
    public void endNonLocalizedElement( String nsURI, String eName, String qName, Buffer buffer ) {
		if ( E_UNIQUE_NAME.equals( eName ) ) {
			super.getMetaData().setUniqueName( buffer.toString() );
		} else if ( E_PREVIEW_URL.equals( eName ) ) {
			super.getMetaData().setPreviewURL( buffer.toString() );
			buffer.deactivate();
		} else if ( "meta-data".equals( eName ) ) {
			// The text is taken before the buffer is deactivated, then stored under the name
			// captured at the start tag.
			String content = buffer.toString();
			buffer.deactivate();
			// meta data entry name and content
			super.getMetaData().setMetaData( mdName, content );
		}
	}
}
