/*
 * Lets each overridden stream method of a wrapped InputStream be replaced at run time by a Clojure
 * function. Each override looks up its own method name as a string key in a shared function map.
 * If a function is found, it is invoked with this object followed by the call's arguments, and its
 * result is cast back to the Java return type. Otherwise the inherited FilterInputStream behaviour
 * runs. The map is installed with __initClojureFnMappings, can be extended with
 * __updateClojureFnMappings, and is read again on every call.
 */
package clj_http.core.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilterInputStream$ff19274a
extends FilterInputStream
implements IProxy {
    /**
     * Maps method names to functions. It is volatile, so a map installed on one thread is seen by
     * calls on another. While it is still null, RT.get yields null for every key and all methods
     * fall back to the superclass.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * The given stream becomes the wrapped stream that the inherited methods use whenever no
     * function is mapped.
     */
    public FilterInputStream$ff19274a(InputStream stream) {
        super(stream);
    }

    public void __initClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = map;
    }

    /**
     * Call __initClojureFnMappings first, because cons runs on the current map. Consing a map onto
     * a persistent map adds its entries, and a new entry replaces an old one with the same key:
     * {"read" f} followed by {"read" g} leaves g.
     */
    public void __updateClojureFnMappings(IPersistentMap map) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
    }

    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    /**
     * All three read overloads share the "read" key. So a mapped function must accept this object
     * plus zero, one or three arguments, and whatever Number it returns is narrowed with intValue.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "read");
        return null != fn ? ((Number)fn.invoke(this, buffer, offset, length)).intValue() : super.read(buffer, offset, length);
    }

    public byte[] readAllBytes() throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "readAllBytes");
        if (null != fn) {
            return (byte[])fn.invoke(this);
        }
        return super.readAllBytes();
    }

    public int read() throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "read");
        if (null != fn) {
            return ((Number)fn.invoke(this)).intValue();
        }
        return super.read();
    }

    public Object clone() throws CloneNotSupportedException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
        return null != fn ? fn.invoke(this) : super.clone();
    }

    public void close() throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "close");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.close();
    }

    /**
     * intValue keeps only the low 32 bits, so a function that returns 4294967297 yields a hash of
     * 1.
     */
    public int hashCode() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        return null != fn ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    public long transferTo(OutputStream out) throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "transferTo");
        return null != fn ? ((Number)fn.invoke(this, out)).longValue() : super.transferTo(out);
    }

    public int read(byte[] buffer) throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "read");
        return null != fn ? ((Number)fn.invoke(this, buffer)).intValue() : super.read(buffer);
    }

    public long skip(long count) throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "skip");
        if (null != fn) {
            // The long argument is boxed with Numbers.num before the call, and any Number result
            // is read back as a long.
            return ((Number)fn.invoke(this, Numbers.num(count))).longValue();
        }
        return super.skip(count);
    }

    public int available() throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "available");
        if (null != fn) {
            return ((Number)fn.invoke(this)).intValue();
        }
        return super.available();
    }

    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        return null != fn ? (String)fn.invoke(this) : super.toString();
    }

    public void mark(int readLimit) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "mark");
        if (null != fn) {
            // readLimit reaches the function autoboxed as an Integer, and the function's return
            // value is discarded.
            fn.invoke(this, readLimit);
            return;
        }
        super.mark(readLimit);
    }

    public boolean equals(Object other) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        // The function must return a Boolean; any other result fails the cast.
        return null != fn ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    public int readNBytes(byte[] buffer, int offset, int length) throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "readNBytes");
        return null != fn ? ((Number)fn.invoke(this, buffer, offset, length)).intValue() : super.readNBytes(buffer, offset, length);
    }

    public boolean markSupported() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "markSupported");
        return null != fn ? ((Boolean)fn.invoke(this)).booleanValue() : super.markSupported();
    }

    public void reset() throws IOException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "reset");
        if (null != fn) {
            fn.invoke(this);
            return;
        }
        super.reset();
    }
}
