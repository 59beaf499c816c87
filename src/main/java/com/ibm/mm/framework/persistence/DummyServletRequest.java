/*
 * Implements HttpServletRequest with two live pieces: a private HashMap behind the attribute
 * methods, and the constructor's admin id, returned by getRemoteUser. Every other query answers
 * null, 0, false or an immutable empty collection. Every mutator other than the attribute setters
 * returns without effect, so the attribute map is the only state that changes between calls. Code
 * given this request can pass values between its own steps through attributes and learn whom it
 * acts for, but it sees no session, headers, parameters, body or principal.
 */
package com.ibm.mm.framework.persistence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * The request that the out-of-box space import runs on outside of any HTTP request: it keeps its
 * attributes and gives the admin id as its remote user; everything else is empty.
 */
public class DummyServletRequest implements HttpServletRequest {

    /**
     * Set once at construction and returned as is by getRemoteUser, so a null id gives a null
     * remote user.
     */
    private final String adminId;

    /**
     * Backs all four attribute methods. Because it is a HashMap, a null name works as a key, and a
     * null value is kept as an entry instead of removing the name.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public DummyServletRequest(String adminId) {
        this.adminId = adminId;
    }

    @Override
    public boolean authenticate(HttpServletResponse arg0) throws IOException, ServletException {
        // Never authenticates, whatever response is passed. Since getUserPrincipal is also null,
        // the request carries no principal even though getRemoteUser names the admin.
        return false;
    }

    @Override
    public String changeSessionId() {
        return null;
    }

    @Override
    public AsyncContext getAsyncContext() {
        return null;
    }

    @Override
    public Object getAttribute(String name) {
        // A plain map lookup, which gives null both for a name never set and for a name set to
        // null.
        return attributes.get(name);
    }

    @Override
    public Enumeration<String> getAttributeNames() {
        // Enumerates the live key set, so setting or removing an attribute while walking the names
        // makes the underlying iterator throw ConcurrentModificationException.
        return Collections.enumeration(attributes.keySet());
    }

    @Override
    public String getAuthType() {
        return null;
    }

    @Override
    public String getCharacterEncoding() {
        return null;
    }

    @Override
    public int getContentLength() {
        // Zero, because there is no body; getInputStream and getReader both return null, so
        // callers must not try to read one.
        return 0;
    }

    @Override
    public long getContentLengthLong() {
        return 0;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getContextPath() {
        return null;
    }

    @Override
    public Cookie[] getCookies() {
        // Null rather than an empty array, so a loop over the cookies must check for null first.
        return null;
    }

    @Override
    public long getDateHeader(String arg0) {
        // 0 for every header name, which a caller reading it as a timestamp gets as the epoch.
        return 0;
    }

    @Override
    public DispatcherType getDispatcherType() {
        return null;
    }

    @Override
    public String getHeader(String arg0) {
        return null;
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        // Empty and never null, unlike getHeader, so loops over header names or values need no
        // null check.
        return Collections.emptyEnumeration();
    }

    @Override
    public Enumeration<String> getHeaders(String arg0) {
        return Collections.emptyEnumeration();
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        return null;
    }

    @Override
    public int getIntHeader(String arg0) {
        return 0;
    }

    @Override
    public String getLocalAddr() {
        return null;
    }

    @Override
    public String getLocalName() {
        return null;
    }

    @Override
    public int getLocalPort() {
        return 0;
    }

    @Override
    public Locale getLocale() {
        // Null, while getLocales is empty, so locale-dependent code must supply its own default.
        return null;
    }

    @Override
    public Enumeration<Locale> getLocales() {
        return Collections.emptyEnumeration();
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public String getParameter(String arg0) {
        return null;
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        // An immutable empty map: any put on it throws UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.emptyEnumeration();
    }

    @Override
    public String[] getParameterValues(String arg0) {
        return null;
    }

    @Override
    public Part getPart(String arg0) throws IOException, ServletException {
        return null;
    }

    @Override
    public Collection<Part> getParts() throws IOException, ServletException {
        // An immutable empty list, so adding a part to it throws rather than growing it.
        return Collections.emptyList();
    }

    @Override
    public String getPathInfo() {
        return null;
    }

    @Override
    public String getPathTranslated() {
        return null;
    }

    @Override
    public String getProtocol() {
        return null;
    }

    @Override
    public String getQueryString() {
        return null;
    }

    @Override
    public BufferedReader getReader() throws IOException {
        return null;
    }

    @Override
    public String getRealPath(String arg0) {
        return null;
    }

    @Override
    public String getRemoteAddr() {
        return null;
    }

    @Override
    public String getRemoteHost() {
        return null;
    }

    @Override
    public int getRemotePort() {
        return 0;
    }

    @Override
    public String getRemoteUser() {
        // The only identity answer this request gives: the constructor's admin id. Meanwhile
        // getUserPrincipal stays null and isUserInRole is false for every role.
        return adminId;
    }

    @Override
    public RequestDispatcher getRequestDispatcher(String arg0) {
        return null;
    }

    @Override
    public String getRequestURI() {
        return null;
    }

    @Override
    public StringBuffer getRequestURL() {
        return null;
    }

    @Override
    public String getRequestedSessionId() {
        return null;
    }

    @Override
    public String getScheme() {
        return null;
    }

    @Override
    public String getServerName() {
        return null;
    }

    @Override
    public int getServerPort() {
        return 0;
    }

    @Override
    public ServletContext getServletContext() {
        return null;
    }

    @Override
    public String getServletPath() {
        return null;
    }

    @Override
    public HttpSession getSession() {
        // No session is ever created, even by this no-argument form, so callers that keep state in
        // a session must check for null or use attributes instead.
        return null;
    }

    @Override
    public HttpSession getSession(boolean arg0) {
        return null;
    }

    @Override
    public Principal getUserPrincipal() {
        return null;
    }

    @Override
    public boolean isAsyncStarted() {
        return false;
    }

    @Override
    public boolean isAsyncSupported() {
        return false;
    }

    @Override
    public boolean isRequestedSessionIdFromCookie() {
        return false;
    }

    @Override
    public boolean isRequestedSessionIdFromURL() {
        return false;
    }

    @Override
    public boolean isRequestedSessionIdFromUrl() {
        return false;
    }

    @Override
    public boolean isRequestedSessionIdValid() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public boolean isUserInRole(String arg0) {
        return false;
    }

    /**
     * Accepts any credentials without effect; neither the remote user nor the principal changes
     * afterwards.
     */
    @Override
    public void login(String arg0, String arg1) throws ServletException {
    }

    @Override
    public void logout() throws ServletException {
    }

    @Override
    public void removeAttribute(String name) {
        // Removing a name that was never set leaves the map unchanged.
        attributes.remove(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // Replaces any earlier value under the same name. A null value stays listed by
        // getAttributeNames.
        attributes.put(name, value);
    }

    /**
     * Ignored, so getCharacterEncoding keeps returning null after this call.
     */
    @Override
    public void setCharacterEncoding(String arg0) throws UnsupportedEncodingException {
    }

    @Override
    public AsyncContext startAsync() throws IllegalStateException {
        // Returns null instead of starting async processing or throwing, in line with
        // isAsyncSupported and isAsyncStarted both being false.
        return null;
    }

    @Override
    public AsyncContext startAsync(ServletRequest arg0, ServletResponse arg1) throws IllegalStateException {
        return null;
    }

    @Override
    public <T extends HttpUpgradeHandler> T upgrade(Class<T> arg0) throws IOException, ServletException {
        // No protocol upgrade takes place; the result is null for any handler class.
        return null;
    }
}
