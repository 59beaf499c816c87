/*
 * Implements HttpServletResponse as a sink. Every setter, header, cookie, error and redirect call
 * returns without effect and nothing is stored, so each getter gives the same fixed answer
 * whatever was set before. Code that writes output through it must cope with getWriter and
 * getOutputStream being null.
 */
package com.ibm.mm.framework.persistence;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The response that the out-of-box space import runs on outside of any HTTP request: it writes
 * nothing anywhere and answers empty.
 */
public class DummyServletResponse implements HttpServletResponse {

    @Override
    public void addCookie(Cookie arg0) {
    }

    @Override
    public void addDateHeader(String arg0, long arg1) {
    }

    @Override
    public void addHeader(String arg0, String arg1) {
    }

    @Override
    public void addIntHeader(String arg0, int arg1) {
    }

    @Override
    public boolean containsHeader(String arg0) {
        // False even right after addHeader or setHeader, because no header is kept.
        return false;
    }

    @Override
    public String encodeRedirectURL(String arg0) {
        // Null rather than the given URL, so code that builds a link from the encoded form gets
        // null back; the other three encode methods behave the same way.
        return null;
    }

    @Override
    public String encodeRedirectUrl(String arg0) {
        return null;
    }

    @Override
    public String encodeURL(String arg0) {
        return null;
    }

    @Override
    public String encodeUrl(String arg0) {
        return null;
    }

    @Override
    public void flushBuffer() throws IOException {
    }

    @Override
    public int getBufferSize() {
        return 0;
    }

    @Override
    public String getCharacterEncoding() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHeader(String arg0) {
        return null;
    }

    @Override
    public Collection<String> getHeaderNames() {
        // An immutable empty collection and never null, whatever headers were added.
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getHeaders(String arg0) {
        return Collections.emptyList();
    }

    @Override
    public Locale getLocale() {
        return null;
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        // Null, like getWriter, so there is no stream to write a body to.
        return null;
    }

    @Override
    public int getStatus() {
        // Always 0, even after setStatus or sendError, so a caller reading the status back sees 0
        // and not the code it set.
        return 0;
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        return null;
    }

    @Override
    public boolean isCommitted() {
        // Never committed, so reset, resetBuffer or sendRedirect never meet a committed response.
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void resetBuffer() {
    }

    /**
     * The error code is dropped: nothing is recorded and getStatus stays 0.
     */
    @Override
    public void sendError(int arg0) throws IOException {
    }

    @Override
    public void sendError(int arg0, String arg1) throws IOException {
    }

    @Override
    public void sendRedirect(String arg0) throws IOException {
    }

    @Override
    public void setBufferSize(int arg0) {
    }

    @Override
    public void setCharacterEncoding(String arg0) {
    }

    @Override
    public void setContentLength(int arg0) {
    }

    @Override
    public void setContentLengthLong(long arg0) {
    }

    @Override
    public void setContentType(String arg0) {
    }

    @Override
    public void setDateHeader(String arg0, long arg1) {
    }

    @Override
    public void setHeader(String arg0, String arg1) {
    }

    @Override
    public void setIntHeader(String arg0, int arg1) {
    }

    @Override
    public void setLocale(Locale arg0) {
    }

    @Override
    public void setStatus(int arg0) {
    }

    @Override
    public void setStatus(int arg0, String arg1) {
    }
}
