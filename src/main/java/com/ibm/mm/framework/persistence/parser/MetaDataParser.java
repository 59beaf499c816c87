/*
 * Reads localized meta data from XML and writes it back out. parseStream sends a stream through a
 * SAX reader whose content handler builds the result, then takes that object from the same
 * handler. writeStream runs an identity transform in which a mediator acts as the SAX reader, so
 * the events it emits become indented XML in a file. The only state is a shared logger.
 */
package com.ibm.mm.framework.persistence.parser;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class MetaDataParser<M extends LocalizedMetaData>
{
    
    static final private String COPYRIGHT = "Licensed Materials - Property of Acme, "
            + ", (C) 5724-U69 Copyright Acme Ltd. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Ltd.";

    private static final LogMgr logger =
            Log.get(MetaDataParser.class);

    /**
     * Sets no state: the constructor only writes entry and exit trace records when that tracing is
     * on.
     */
    public MetaDataParser()
    {
        boolean do_trace = logger.isTraceEntryExitEnabled();
        
        if (do_trace)
        {
            logger.traceEntry("MetaDataParser");
        }
        
        if (do_trace)
        {
            logger.traceExit("MetaDataParser");
        }        
    }
    
    /**
     * The handler both receives the parse events and supplies the result, so the returned value is
     * whatever it built during this call. The stream is wrapped but not closed here, so the caller
     * still owns it. A parse error comes out as SAXException and skips the exit trace.
     */
    public <H extends LocalizedMetaDataHandler<M>> M parseStream(InputStream stream, H handler) throws SAXException, IOException
    {
        boolean do_trace = logger.isTraceDebugEnabled();
        M metaData = null;
        
        if (do_trace)
        {
            logger.traceEntry("parseStream");
        }
        
        if(do_trace)
        {
            logger.traceDebug("parseStream", "Creating handlers");
        }

        XMLReader parser = XMLReaderFactory.createXMLReader();

        parser.setFeature(Constants.READER_FEATURE, false);
        // Do not resolve external entities
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        //Set the correct handlers
        parser.setContentHandler(handler);

        if(do_trace)
        {
            logger.traceDebug("parseStream", "Parsing ...");
        }

        //Parse the file's contents
        parser.parse(new InputSource(new BufferedInputStream(stream)));

        //Get the parsed meta data
        metaData = handler.getMetaData();

        if (do_trace)
        {
            logger.traceExit("parseStream");
        }        

        return metaData;
    }

    /**
     * The mediator is given to SAXSource as its XMLReader, so the transformer drives it by calling
     * its parse method with the mediator's own input source. The target file is created or
     * truncated before the transform starts.
     */
    public <OM extends LocalizedMetaDataXMLOutputMediator<M>> void writeStream(String fileName, OM mediator) throws TransformerException, IOException
    {
        boolean do_trace = logger.isTraceDebugEnabled();

        if (do_trace)
        {
            logger.traceEntry("writeStream");
        }

        Transformer transformer =
            TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");

        InputSource dummyInput = mediator.getInputSource();
        
        SAXSource source = new SAXSource(mediator, dummyInput);

        // Opened before the try, so a failed open leaves nothing to close. Once the file is open,
        // the finally block closes it even when the transform throws.
        FileOutputStream stream = new FileOutputStream(fileName);

        try
        {
            transformer.transform(source, new StreamResult(stream));
            stream.flush();
        }
        finally
        {
            stream.close();
        }

        if (do_trace)
        {
            logger.traceExit("writeStream");
        }
    }

}
