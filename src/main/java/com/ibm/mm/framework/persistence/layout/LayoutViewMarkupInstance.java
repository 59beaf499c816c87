package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * this represents the presentation markup of one layout.  The model data is actually provided by the
 * corresponding model markup resource.
 *
 */
public interface LayoutViewMarkupInstance extends Resource 
{
  /**
   * The caller closes what getOutputStream returns, and getWriter follows getOutputStream.
   * getReader and getWriter are character views of the same markup as the byte streams, so write
   * through one view only.
   */
  public static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** open an input stream to the markup. */
  public InputStream getInputStream() throws IOException;
  
  /** open an output stream to the markup.  The caller is responsible to close the stream. */
  public OutputStream getOutputStream() throws IOException;
  
  /** open a reader to the markup (see getInputStream). */
  public Reader getReader() throws IOException;

  /** open a writer to the markup (see getOutputStream). */
  public Writer getWriter() throws IOException;
  
  /** set the pages object ID, that holds this layout */
  public void setPageObjectID(ObjectID pageObjectID);
  
  /** get the pageObjectID */
  public ObjectID getPageObjectID();

  /** get the last modification timestamp for the given viewer */
	public long getLastModified(ObjectID viewer);
}
