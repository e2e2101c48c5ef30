/*
 * Stand-in for the app's servers (its SOAP web service, the live-game and visitors/venues feeds,
 * the image files), compiled as test code. It listens on 127.0.0.1:80; stubs/hosts points every
 * host the app names here. Each SOAP method and feed answers by selecting from the data set in
 * stubs/data with the request's own parameters.
 */
package net.renmefen.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {

    /**
     * A SOAP method: answers the request's parameters with the result element's content, or null
     * for an answer without a result element.
     */
    public interface SoapMethod {
        String answer(Map<String, String> params) throws Fault;
    }

    /** A GET feed: answers the query's parameters with an XML document. */
    public interface Feed {
        String answer(Map<String, String> query) throws Fault;
    }

    /** What the real service answers with a SOAP fault (or a feed with an HTTP error). */
    public static class Fault extends Exception {
        private static final long serialVersionUID = 1L;

        public Fault(String message) {
            super(message);
        }
    }

    private static final Map<String, SoapMethod> METHODS = new HashMap<String, SoapMethod>();
    private static final Map<String, Feed> FEEDS = new HashMap<String, Feed>();
    private static HttpServer server;

    private StubServer() {
    }

    public static void soap(String method, SoapMethod handler) {
        METHODS.put(method, handler);
    }

    public static void feed(String path, Feed handler) {
        FEEDS.put(path, handler);
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        NewsService.register();
        TeamsService.register();
        GamesService.register();
        server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 80), 50);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                soapCall(exchange);
            } else {
                get(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void soapCall(HttpExchange exchange) throws IOException {
        Element call;
        try {
            Document request = parse(exchange.getRequestBody());
            call = Data.children(Data.child(request.getDocumentElement(), "Body")).get(0);
        } catch (Exception e) {
            sendFault(exchange, "soap:Client", "Server was unable to read request.");
            return;
        }
        String method = call.getLocalName();
        String namespace = call.getNamespaceURI();
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Element param : Data.children(call)) {
            params.put(param.getLocalName(), param.getTextContent());
        }
        SoapMethod handler = METHODS.get(method);
        if (handler == null) {
            sendFault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: "
                    + namespace + method + ".");
            return;
        }
        String result;
        try {
            result = handler.answer(params);
        } catch (Fault e) {
            sendFault(exchange, "soap:Server", e.getMessage());
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + namespace + "\">"
                + (result == null ? "" : "<" + method + "Result>" + result + "</" + method + "Result>")
                + "</" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFault(HttpExchange exchange, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + Data.escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        send(exchange, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void get(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Feed feed = FEEDS.get(path);
        if (feed != null) {
            try {
                String xml = feed.answer(query(exchange.getRequestURI().getRawQuery()));
                send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            } catch (Fault e) {
                send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        // image files: the last part of the path names a file in stubs/data/files
        File file = new File(Data.dir(), "files/" + path.substring(path.lastIndexOf('/') + 1));
        if (file.isFile()) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
