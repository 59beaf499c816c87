package com.ibm.mm.framework.persistence.parser;

import java.io.StringWriter;

/**
 * Simple character buffer
 * 
 *
 */
public final class Buffer {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/** final buffer, reused for every string */
	private final StringWriter buffer = new StringWriter();
	
	/** the buffer to write to */
	private StringWriter out = null;
	
	/** Prepares the buffer for a new string to be read */
	public final void activate() {
		out = buffer;
		// Clearing the shared writer keeps the previous element's text out of the new one.
		buffer.getBuffer().setLength(0);
	}
	
	/** Prepares the buffer for being ignored */
	public final void deactivate() {
		out = null;
	}
	
	/** append these characters */
	public final void put(final char[] ch, final int offset, final int length) {
		if (out != null) {
			out.write(ch, offset, length);
		}
	}
	
	/**  @return the buffer contents */
	@Override
	public final String toString() {
		// Reads the writer even after deactivate, so the last collected text stays available until
		// the next activate.
		return buffer.toString();
	}
}
