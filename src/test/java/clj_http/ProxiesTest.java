/*
 * Checks that proxy objects built by evaluating Clojure proxy forms in the clj-http.core and
 * clj-http.multipart namespaces get the expected generated classes and work with Apache
 * HttpClient. A local HttpServer, started once per class, records each request's method, URI and
 * body into one shared field and answers 204. The send method points a request at that server,
 * runs it and returns the record. The two request tests compare that record, the stream test
 * counts close calls through an atom, and the multipart test compares the entity's reported length
 * with the bytes it writes.
 */
package clj_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clj_http.core.proxy$java.io.FilterInputStream$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;
import clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBody$ff19274a;
import clojure.java.api.Clojure;
import clojure.lang.IFn;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each proxy is made by Clojure's own proxy form, evaluated in the namespace that names the class. */
public class ProxiesTest {
	/**
	 * load-string evaluates the forms in its string in order, so the leading ns form sets the
	 * current namespace before the proxy form after it is compiled.
	 */
	private static final IFn LOAD_STRING = Clojure.var("clojure.core", "load-string");
	private static HttpServer server;
	/**
	 * Volatile because the handler writes this on a server thread and send reads it on the test
	 * thread. Each request overwrites it.
	 */
	private static volatile String seen;

	private static Object eval(String code) {
		return LOAD_STRING.invoke(code);
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which send reads back from getAddress. The
		// second 0 asks for the default backlog.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The record is method, space, URI, space, UTF-8 body, so a request without a body
			// ends in a space, as in "PURGE /cache/item ".
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A length of -1 means the 204 response carries no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static String send(HttpRequestBase request, String path) throws Exception {
		request.setURI(URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path));
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(request)) {
			// The handler sets seen before it sends the status, so once the 204 has arrived the
			// record read below belongs to this request.
			assertEquals(204, response.getStatusLine().getStatusCode());
		}
		return seen;
	}

	@Test
	public void requestWithoutBodySendsTheMappedMethod() throws Exception {
		Object request = eval("(ns clj-http.core (:import [org.apache.http.client.methods HttpRequestBase]))"
				+ "(proxy [HttpRequestBase] [] (getMethod [] \"PURGE\"))");
		assertSame(HttpRequestBase$ff19274a.class, request.getClass());
		assertEquals("PURGE /cache/item ", send((HttpRequestBase)request, "/cache/item"));

		// With no getMethod mapped, the proxy has no function for that abstract method, so calling
		// it throws UnsupportedOperationException.
		HttpRequestBase unmapped = (HttpRequestBase)eval("(ns clj-http.core (:import [org.apache.http.client.methods HttpRequestBase]))"
				+ "(proxy [HttpRequestBase] [])");
		assertThrows(UnsupportedOperationException.class, unmapped::getMethod);
	}

	@Test
	public void requestWithBodySendsMethodAndEntity() throws Exception {
		Object request = eval("(ns clj-http.core (:import [org.apache.http.client.methods HttpEntityEnclosingRequestBase]))"
				+ "(proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] \"REPORT\"))");
		assertSame(HttpEntityEnclosingRequestBase$ff19274a.class, request.getClass());
		((HttpEntityEnclosingRequestBase)request).setEntity(new StringEntity("the body"));
		assertEquals("REPORT /reports the body", send((HttpRequestBase)request, "/reports"));
	}

	@Test
	public void streamWrapperRunsMappedCloseThenTheWrappedOne() throws Exception {
		boolean[] wrappedClosed = {false};
		InputStream wrapped = new ByteArrayInputStream("payload".getBytes(StandardCharsets.UTF_8)) {
			@Override
			public void close() {
				wrappedClosed[0] = true;
			}
		};
		IFn make = (IFn)eval("(ns clj-http.core (:import [java.io FilterInputStream]))"
				+ "(fn [in calls] (proxy [FilterInputStream] [in] (close [] (swap! calls inc) (proxy-super close))))");
		Object calls = Clojure.var("clojure.core", "atom").invoke(0);
		InputStream stream = (InputStream)make.invoke(wrapped, calls);
		assertSame(FilterInputStream$ff19274a.class, stream.getClass());
		assertEquals("payload", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
		stream.close();
		// Applying inc to the atom's 0 yields a Long, hence 1L rather than 1.
		assertEquals(1L, Clojure.var("clojure.core", "deref").invoke(calls));
		assertTrue(wrappedClosed[0]);
	}

	@Test
	public void multipartPartGivesTheEntityItsLength() throws Exception {
		Object part = eval("(ns clj-http.multipart (:import [org.apache.http.entity.mime.content InputStreamBody] [java.io ByteArrayInputStream]))"
				+ "(let [data (.getBytes \"file data\" \"UTF-8\")]"
				+ " (proxy [InputStreamBody] [(ByteArrayInputStream. data) \"notes.txt\"] (getContentLength [] (alength data))))");
		assertSame(InputStreamBody$ff19274a.class, part.getClass());
		HttpEntity entity = MultipartEntityBuilder.create().addPart("file", (InputStreamBody$ff19274a)part).build();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		assertNotEquals(-1L, entity.getContentLength());
		// The reported length must equal every written byte, boundaries and part headers included,
		// not only the 9 data bytes.
		assertEquals(out.size(), entity.getContentLength());
		String written = out.toString(StandardCharsets.UTF_8);
		assertTrue(written.contains("filename=\"notes.txt\""));
		assertTrue(written.contains("file data"));
	}
}
