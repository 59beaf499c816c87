package com.ibm.mm.framework.persistence.theme.metadata;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.parser.MetaDataParser;
import com.ibm.mm.framework.util.io.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Utility class to load theme / skin meta data from a meta data xml stream
 */
public class MetaDataLoader {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " //$NON-NLS-1$
	+ "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
	+ "Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static final LogMgr logger = Log.get( MetaDataLoader.class );
	
	/**
	 * Load the theme meta data from the meta data xml resource
	 * @param stream InputStream
	 * @return ThemeMetaData
	 * @throws IOException If the stream cannot be read
	 * @throws SAXException If the stream cannot be parsed
	 */
	public static ThemeMetaData getMetaData( InputStream stream ) throws IOException, SAXException {
	    // The finally block closes the stream on every path, including parse or read failures, so
	    // the caller gives up the stream and must not use it after this call.
	    try {
			MetaDataParser<ThemeMetaData> parser = new MetaDataParser<ThemeMetaData>();
			// Each call builds a fresh parser, handler and ThemeMetaData, so separate loads share
			// no state.
			ThemeMetaDataHandler themeDataHandler = new ThemeMetaDataHandler( new ThemeMetaData() );
			return parser.parseStream( stream, themeDataHandler );
	    } finally {
	    	StreamUtil.close( stream );
	    }
	}

	/**
	 * Load the skin meta data from the meta data xml resource
	 * @param stream InputStream
	 * @return SkinMetaData
	 * @throws IOException If the stream cannot be read
	 * @throws SAXException If the stream cannot be parsed
	 */
	public static SkinMetaData getSkinMetaData( InputStream stream ) throws IOException, SAXException {
	    // Same contract as getMetaData: the stream is closed whether parsing succeeds or throws.
	    try {
			MetaDataParser<SkinMetaData> parser = new MetaDataParser<SkinMetaData>();
			// The handler fills this new SkinMetaData, so nothing carries over from earlier loads.
			SkinMetaDataHandler skinDataHandler = new SkinMetaDataHandler( new SkinMetaData() );
			return parser.parseStream( stream, skinDataHandler );
	    } finally {
	    	StreamUtil.close( stream );
	    }
	}

}
