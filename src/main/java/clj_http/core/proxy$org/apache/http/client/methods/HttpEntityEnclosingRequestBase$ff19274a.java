/*
 * Lets each overridable method of an Apache HttpClient request that can carry an entity be
 * replaced at run time by a Clojure function. Each override looks up its own method name as a
 * string key in a shared map. If a function is found, it is invoked with this request and the
 * call's arguments, and its result is cast to the declared return type. If none is found, the
 * HttpEntityEnclosingRequestBase behaviour stays in place, except for getMethod, which has nothing
 * to fall back to and throws instead. The map is installed with __initClojureFnMappings, may be
 * extended with __updateClojureFnMappings, and is read again on every call.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpEntityEnclosingRequestBase$ff19274a
extends HttpEntityEnclosingRequestBase
implements IProxy {
    /**
     * Maps method names to functions. It is volatile, so a map replaced on one thread is visible
     * to the next call on any thread. Until it is set, RT.get returns null for every name, so
     * every method except getMethod uses the superclass.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * Replaces the whole map, which drops every earlier mapping; use __updateClojureFnMappings to
     * keep them.
     */
    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Requires an earlier __initClojureFnMappings call, since cons is invoked on the current map.
     * The entries of the argument are added, and an entry with an existing key replaces the old
     * function. For example, adding {"abort" g} to {"abort" f, "getURI" h} gives {"abort" g,
     * "getURI" h}.
     */
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    /**
     * Returns the current persistent map itself. A caller holding it keeps that snapshot even
     * after a later init or update installs a new map.
     */
    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    public HttpEntity getEntity() {
        // The function's result must be an HttpEntity or null; any other value fails the cast.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getEntity");
        return null != fn ? (HttpEntity)fn.invoke(this) : super.getEntity();
    }

    public Header[] getAllHeaders() {
        // The function must return a Header array, not a Clojure sequence, or the cast fails.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getAllHeaders");
        if (null != fn) {
            return (Header[])fn.invoke(this);
        }
        return super.getAllHeaders();
    }

    public void setURI(URI uri) {
        // Each void override returns right after the mapped function runs, so the superclass
        // method is skipped entirely, along with any state it would have set.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setURI");
        if (null != fn) {
            fn.invoke(this, uri);
            return;
        }
        super.setURI(uri);
    }

    public HttpParams getParams() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getParams");
        if (null != fn) {
            return (HttpParams)fn.invoke(this);
        }
        return super.getParams();
    }

    public void setParams(HttpParams params) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setParams");
        if (null != fn) {
            fn.invoke(this, params);
            return;
        }
        super.setParams(params);
    }

    public void completed() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "completed");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.completed();
    }

    public void setEntity(HttpEntity entity) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setEntity");
        if (null != fn) {
            fn.invoke(this, entity);
            return;
        }
        super.setEntity(entity);
    }

    public void setCancellable(Cancellable cancellable) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setCancellable");
        if (null != fn) {
            fn.invoke(this, cancellable);
            return;
        }
        super.setCancellable(cancellable);
    }

    public Object clone() throws CloneNotSupportedException {
        // Unlike the typed getters, the function's result is returned as an Object without a cast.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
        return null != fn ? fn.invoke(this) : super.clone();
    }

    public void setConnectionRequest(ClientConnectionRequest request) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setConnectionRequest");
        if (null != fn) {
            fn.invoke(this, request);
            return;
        }
        super.setConnectionRequest(request);
    }

    public RequestConfig getConfig() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getConfig");
        if (null != fn) {
            return (RequestConfig)fn.invoke(this);
        }
        return super.getConfig();
    }

    public int hashCode() {
        // The function may return any Number; intValue keeps its low 32 bits, so 4294967298
        // becomes 2.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        if (null != fn) {
            return ((Number)fn.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    public void releaseConnection() {
        // As with abort, started and completed, the function is called only with this request, and
        // its return value is ignored.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "releaseConnection");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.releaseConnection();
    }

    public void addHeader(Header header) {
        // The "addHeader" key is shared with addHeader(String, String). So one function serves
        // both, and receives either one Header or a name and a value after the request.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "addHeader");
        if (null != fn) {
            fn.invoke(this, header);
            return;
        }
        super.addHeader(header);
    }

    public void setHeaders(Header[] headers) {
        // The array is passed to the function as a single argument, not spread into separate
        // arguments.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeaders");
        if (null != fn) {
            fn.invoke(this, headers);
            return;
        }
        super.setHeaders(headers);
    }

    public void removeHeader(Header header) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "removeHeader");
        if (null != fn) {
            fn.invoke(this, header);
            return;
        }
        super.removeHeader(header);
    }

    public void setHeader(Header header) {
        // The "setHeader" key also serves setHeader(String, String), so the mapped function must
        // handle both one and two extra arguments.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeader");
        if (null != fn) {
            fn.invoke(this, header);
            return;
        }
        super.setHeader(header);
    }

    public void abort() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "abort");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.abort();
    }

    public Header[] getHeaders(String name) {
        // The name is passed through unchanged, and the function's result must be a Header array.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getHeaders");
        return null != fn ? (Header[])fn.invoke(this, name) : super.getHeaders(name);
    }

    public Header getLastHeader(String name) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getLastHeader");
        return null != fn ? (Header)fn.invoke(this, name) : super.getLastHeader(name);
    }

    public void started() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "started");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.started();
    }

    public void setConfig(RequestConfig config) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setConfig");
        if (null != fn) {
            fn.invoke(this, config);
            return;
        }
        super.setConfig(config);
    }

    public HeaderIterator headerIterator() {
        // The "headerIterator" key also serves headerIterator(String), so a mapped function is
        // called with either no extra argument or a header name.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "headerIterator");
        if (null != fn) {
            return (HeaderIterator)fn.invoke(this);
        }
        return super.headerIterator();
    }

    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        return null != fn ? (String)fn.invoke(this) : super.toString();
    }

    public boolean expectContinue() {
        // The result is cast to Boolean before unboxing, so the function must return a Boolean.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "expectContinue");
        return null != fn ? ((Boolean)fn.invoke(this)).booleanValue() : super.expectContinue();
    }

    public void removeHeaders(String name) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "removeHeaders");
        if (null != fn) {
            fn.invoke(this, name);
            return;
        }
        super.removeHeaders(name);
    }

    public void setProtocolVersion(ProtocolVersion version) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setProtocolVersion");
        if (null != fn) {
            fn.invoke(this, version);
            return;
        }
        super.setProtocolVersion(version);
    }

    public void setHeader(String name, String value) {
        // The two strings arrive as separate arguments, which lets a function for the shared
        // "setHeader" key tell this overload from setHeader(Header) by its argument count.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeader");
        if (null != fn) {
            fn.invoke(this, name, value);
            return;
        }
        super.setHeader(name, value);
    }

    public boolean equals(Object other) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        return null != fn ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    public RequestLine getRequestLine() {
        // A mapped function replaces only this getter, so it must return a RequestLine itself;
        // getMethod and getURI are not consulted here.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getRequestLine");
        if (null != fn) {
            return (RequestLine)fn.invoke(this);
        }
        return super.getRequestLine();
    }

    public Header getFirstHeader(String name) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getFirstHeader");
        return null != fn ? (Header)fn.invoke(this, name) : super.getFirstHeader(name);
    }

    public boolean isAborted() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "isAborted");
        return null != fn ? ((Boolean)fn.invoke(this)).booleanValue() : super.isAborted();
    }

    public void reset() {
        // This overrides the no-argument reset of the request; the function receives only this
        // request.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "reset");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.reset();
    }

    public ProtocolVersion getProtocolVersion() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getProtocolVersion");
        if (null != fn) {
            return (ProtocolVersion)fn.invoke(this);
        }
        return super.getProtocolVersion();
    }

    public HeaderIterator headerIterator(String name) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "headerIterator");
        return null != fn ? (HeaderIterator)fn.invoke(this, name) : super.headerIterator(name);
    }

    // The base class leaves the method abstract, so a mapping is required.
    public String getMethod() {
        // Until a "getMethod" entry is mapped, for example before __initClojureFnMappings runs,
        // every call throws. The function's result must be a String.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getMethod");
        if (null != fn) {
            return (String)fn.invoke(this);
        }
        throw new UnsupportedOperationException("getMethod");
    }

    public URI getURI() {
        // A mapped function here does not change the value stored by setURI; the two keys are
        // independent.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "getURI");
        if (null != fn) {
            return (URI)fn.invoke(this);
        }
        return super.getURI();
    }

    public void addHeader(String name, String value) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "addHeader");
        if (null != fn) {
            // The name and value come after the request, while the shared key's Header form passes
            // a single Header.
            fn.invoke(this, name, value);
            return;
        }
        super.addHeader(name, value);
    }

    public void setReleaseTrigger(ConnectionReleaseTrigger trigger) {
        // The trigger is forwarded unchanged as the only argument after the request.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "setReleaseTrigger");
        if (null != fn) {
            fn.invoke(this, trigger);
            return;
        }
        super.setReleaseTrigger(trigger);
    }

    public boolean containsHeader(String name) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "containsHeader");
        // The function must return a Boolean; null or any other type fails the cast or unboxing.
        return null != fn ? ((Boolean)fn.invoke(this, name)).booleanValue() : super.containsHeader(name);
    }
}
