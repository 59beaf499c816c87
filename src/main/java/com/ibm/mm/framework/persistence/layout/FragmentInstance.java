package com.ibm.mm.framework.persistence.layout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Interface for a fragment instance.
 */
public interface FragmentInstance extends LayoutNode {

	String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";
	
	/**
	 * @return An {@link InputStream} of this FragmentInstance.
	 * 
	 * @throws IOException
	 */
	InputStream getInputStream()
		 throws IOException;

	/**
	 * @return An {@link OutputStream} of this FragmentInstance.
	 * 
	 * @throws IOException
	 */
	OutputStream getOutputStream()
		 throws IOException;

	/**
	 * @return A {@link Reader} of this FragmentInstance.
	 * 
	 * @throws IOException
	 */
	Reader getReader()
		 throws IOException;

	/**
	 * @return A {@link Writer} of this FragmentInstance.
	 * 
	 * @throws IOException
	 */
	Writer getWriter()
		 throws IOException;

}
