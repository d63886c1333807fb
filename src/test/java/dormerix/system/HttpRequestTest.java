/*
 * Checks HttpRequest against a JDK HttpServer bound to a free loopback port. The test class is its
 * own result listener: both callbacks put into a bounded queue. Each test polls that queue with a
 * ten-second timeout, so a request that never reports fails instead of hanging. The tests cover a
 * request with a form parameter and a cookie, replies without a length or shorter than announced,
 * and a refused connection.
 */
package dormerix.system;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class HttpRequestTest implements HttpRequestResultListener {
	/**
	 * Each request delivers one result, so a capacity of 4 is ample; add throws rather than blocks
	 * if the queue is full.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

	public void OnHttpResultAvailable(HttpResponse response) {
		results.add(response);
	}

	public void OnHttpError(String error) {
		results.add(error);
	}

	@Test
	public void aPostReachesTheServerAndTheListenerGetsTheReply() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A one-element array lets the handler lambda, which runs on a server thread, pass the
		// received body back to the test.
		final String[] body = new String[1];
		server.createContext("/score", exchange -> {
			body[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] reply = "saved".getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "text/plain");
			// The test expects this cookie back as sessionID reduced to sid=abc, without the Path
			// attribute.
			exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream os = exchange.getResponseBody();
			os.write(reply);
			os.close();
		});
		server.start();
		try {
			HttpRequest request = new HttpRequest("sid", "http://127.0.0.1:" + server.getAddress().getPort(), "/score");
			// The value holds a space and an ampersand, which must reach the server form-encoded
			// as a+b%26c.
			request.addParam("name", "a b&c");
			request.execute(this);
			Object result = results.poll(10, TimeUnit.SECONDS);
			assertTrue("got " + result, result instanceof HttpResponse);
			assertEquals("saved", ((HttpResponse) result).textData);
			assertEquals("name=a+b%26c", body[0]);
			assertEquals("sid=abc", ((HttpResponse) result).sessionID);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aReplyWithoutALengthOrCutShortArrivesAsSent() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/plain");
			// chunked, or a length of 9 of which only 5 bytes come
			exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().equals("/cut") ? 9 : 0);
			exchange.getResponseBody().write("saved".getBytes("UTF-8"));
			// For /cut, closing here ends the reply after 5 of the 9 announced bytes, and the
			// client must still deliver those 5.
			exchange.close();
		});
		server.start();
		try {
			// Each path is passed where the request takes its method, and the handler chooses the
			// reply form from that path.
			for (String method : new String[] { "/chunked", "/cut" }) {
				new HttpRequest("sid", "http://127.0.0.1:" + server.getAddress().getPort(), method).execute(this);
				Object result = results.poll(10, TimeUnit.SECONDS);
				assertTrue(method + " got " + result, result instanceof HttpResponse);
				assertEquals(method, "saved", ((HttpResponse) result).textData);
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aRefusedConnectionReachesTheListenerAsAnError() throws Exception {
		// Binding port 0 and closing the socket yields a free port that nothing listens on, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		new HttpRequest("sid", "http://127.0.0.1:" + port, "/score").execute(this);
		// A refused connection reaches the error callback as the string IOException, not as a
		// response.
		assertEquals("IOException", results.poll(10, TimeUnit.SECONDS));
	}
}
