/*
 * Subclasses the multipart InputStreamBody so that its content, type and metadata methods can be
 * replaced by Clojure functions held in a map keyed by method name. When a name has no function,
 * the inherited body is used. Each method passes this instance and its arguments to the function
 * it finds and casts the result to the declared return type. The four constructors hand their
 * arguments straight to the matching superclass constructors. The map is installed only
 * afterwards, so any method run during construction sees a null map and uses inherited behaviour.
 */
package clj_http.multipart.proxy$org.apache.http.entity.mime.content;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

public class InputStreamBody$ff19274a extends InputStreamBody implements IProxy{
	/**
	 * Volatile so that a map replaced on one thread is visible to methods running on another.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public InputStreamBody$ff19274a(InputStream in, ContentType contentType, String filename) {
		super(in, contentType, filename);
	}

	public InputStreamBody$ff19274a(InputStream in, ContentType contentType) {
		super(in, contentType);
	}

	public InputStreamBody$ff19274a(InputStream in, String mimeType, String filename) {
		super(in, mimeType, filename);
	}

	public InputStreamBody$ff19274a(InputStream in, String filename) {
		super(in, filename);
	}

	public void __initClojureFnMappings(IPersistentMap mappings) {
		this.__clojureFnMap = mappings;
	}

	public void __updateClojureFnMappings(IPersistentMap mappings) {
		// Merges new entries over the existing ones, so __initClojureFnMappings must have
		// installed a map first or this throws NullPointerException.
		this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(mappings);
	}

	public IPersistentMap __getClojureFnMappings() {
		return this.__clojureFnMap;
	}

	public long getContentLength() {
		Object fn = RT.get(this.__clojureFnMap, "getContentLength");
		// The function may return any Number, for example an Integer 1024, which becomes 1024L; a
		// nil result throws NullPointerException on unboxing.
		return fn != null?((Number)((IFn)fn).invoke(this)).longValue():super.getContentLength();
	}

	public void writeTo(OutputStream out) throws IOException {
		Object fn = RT.get(this.__clojureFnMap, "writeTo");
		// The function's return value is ignored, so it must write the body to out itself.
		if(fn != null) {
			((IFn)fn).invoke(this, out);
		} else {
			super.writeTo(out);
		}
	}

	public String getMediaType() {
		Object fn = RT.get(this.__clojureFnMap, "getMediaType");
		return fn != null?(String)((IFn)fn).invoke(this):super.getMediaType();
	}

	public String getSubType() {
		Object fn = RT.get(this.__clojureFnMap, "getSubType");
		return fn != null?(String)((IFn)fn).invoke(this):super.getSubType();
	}

	public String getMimeType() {
		Object fn = RT.get(this.__clojureFnMap, "getMimeType");
		return fn != null?(String)((IFn)fn).invoke(this):super.getMimeType();
	}

	public ContentType getContentType() {
		Object fn = RT.get(this.__clojureFnMap, "getContentType");
		return fn != null?(ContentType)((IFn)fn).invoke(this):super.getContentType();
	}

	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(this.__clojureFnMap, "clone");
		// Returned without a cast, so the function decides what object stands as the clone.
		return fn != null?((IFn)fn).invoke(this):super.clone();
	}

	public int hashCode() {
		Object fn = RT.get(this.__clojureFnMap, "hashCode");
		return fn != null?((Number)((IFn)fn).invoke(this)).intValue():super.hashCode();
	}

	public String getTransferEncoding() {
		Object fn = RT.get(this.__clojureFnMap, "getTransferEncoding");
		return fn != null?(String)((IFn)fn).invoke(this):super.getTransferEncoding();
	}

	public InputStream getInputStream() {
		Object fn = RT.get(this.__clojureFnMap, "getInputStream");
		// The function must yield an InputStream or nil; any other type throws ClassCastException
		// at this cast.
		return fn != null?(InputStream)((IFn)fn).invoke(this):super.getInputStream();
	}

	public String toString() {
		Object fn = RT.get(this.__clojureFnMap, "toString");
		return fn != null?(String)((IFn)fn).invoke(this):super.toString();
	}

	public boolean equals(Object other) {
		Object fn = RT.get(this.__clojureFnMap, "equals");
		return fn != null?((Boolean)((IFn)fn).invoke(this, other)).booleanValue():super.equals(other);
	}

	public String getCharset() {
		Object fn = RT.get(this.__clojureFnMap, "getCharset");
		return fn != null?(String)((IFn)fn).invoke(this):super.getCharset();
	}

	public String getFilename() {
		Object fn = RT.get(this.__clojureFnMap, "getFilename");
		return fn != null?(String)((IFn)fn).invoke(this):super.getFilename();
	}
}
