package com.ibm.mm.framework.persistence.fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A fragment node whose content is reachable both as bytes, through streams, and as characters,
 * through a reader and writer. Each accessor may fail with IOException from the underlying stream,
 * so callers must handle it even before any data is read.
 */
public interface FragmentInstance extends FragmentNode {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Get an input stream that can be used to read from the content of this
     * fragment instance.
     * 
     * @return The input stream that contains the data read from the back-end.
     * @throws IOException
     *             Thrown from the underlying stream.
     */
    public InputStream getInputStream() throws IOException;

    /**
     * Get an output stream that can be used to write to the content of this
     * fragment instance.
     * 
     * @return The output stream that the client should use to write data to the
     *         back-end.
     * @throws IOException
     *             Thrown from the underlying stream.
     */
    public OutputStream getOutputStream() throws IOException;

    /**
     * Get a reader that can be used to read the content of this
     * fragment instance.
     * 
     * @return The reader that contains data read from the back-end.
     * @throws IOException
     *             Thrown from the underlying stream.
     */
    public Reader getReader() throws IOException;

    /**
     * Get a writer that can be used to write to the content of this
     * fragment instance.
     * 
     * @return The writer that the client should use to write data to the
     *         back-end.
     * @throws IOException
     *             Thrown from the underlying stream.
     */
    public Writer getWriter() throws IOException;
}
