/*
 * Builds a properties file for each host. It loads mashups.properties from the working directory,
 * points space.root.dir at the given root, applies the overrides, writes the result into that root
 * and starts Host on it. The constructor returns only after the host's startup call. Static
 * helpers write plain files and zips, send GETs to the host and read from the file store of
 * whichever host is running.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Host;

/**
 * Starts the stand-in host with the settings of stubs/host (the tests' working directory), some
 * of them overridden, on a space root of the test's own.
 */
public class TestHost {
    public final File spaceRoot;
    /**
     * One Host per TestHost, started by the constructor and stopped by stop().
     */
    private final Host host = new Host();

    public TestHost(String... settings) throws Exception {
        // Each host made this way gets a new temporary directory, so no two such hosts share
        // files.
        this(newSpaceRoot(), settings);
    }

    public TestHost(File spaceRoot, String... settings) throws Exception {
        this.spaceRoot = spaceRoot;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("mashups.properties")) {
            properties.load(in);
        }
        // Set before the overrides, so a "space.root.dir" pair among the settings would replace
        // it.
        properties.setProperty("space.root.dir", spaceRoot.getPath());
        // Overrides come in name/value pairs, for example ("was.based", "true"). An odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < settings.length; i += 2) {
            properties.setProperty(settings[i], settings[i + 1]);
        }
        // Written into the space root itself, beside the content the tests lay out there.
        File file = new File(spaceRoot, "mashups.properties");
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
        host.start(file.getPath(), "../../target/classes");
        // Blocks until the host has made its startup call, so tests can rely on a started host as
        // soon as the constructor returns.
        host.awaitStartupCall();
    }

    public static File newSpaceRoot() throws IOException {
        return Files.createTempDirectory("spaceroot").toFile();
    }

    public void stop() {
        host.stop();
    }

    public static AbstractFileStoreInstanceHome store() {
        // Reads whichever filestore provider the Activator holds at that moment, so it needs a
        // running host.
        return (AbstractFileStoreInstanceHome) Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore").getResourceHome();
    }

    public static File write(File file, String text) throws IOException {
        // Creates any missing parent folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Writes a zip of the given entry names and contents; a name ending in '/' is a folder. */
    public static File zip(File file, String... namesAndContents) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                // Arguments are taken as name/content pairs; a folder entry is given the empty
                // string as its content.
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** The status code and the body of a GET on the host. */
    public static String get(String path) throws IOException {
        // Host, port 8080 and the /mum prefix are fixed, so the path must start with '/'.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:8080/mum" + path).openConnection();
        int status = conn.getResponseCode();
        // A status of 400 or above has its body on the error stream, which may be null; an empty
        // body then gives, for example, "403 ".
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
        }
        // The status, one space, then the body, for example "200 <ul><li>...".
        return status + " " + body.toString("UTF-8");
    }

    public static String read(AbstractFileStoreInstanceHome store, String path) throws Exception {
        InputStream in = store.getFileContents(AbstractFileStoreInstanceHome.createURI(path), false);
        // Decoded as UTF-8, the same encoding write and zip use for the content.
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
