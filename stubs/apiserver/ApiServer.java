package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's web API, which can't be had here, on the JDK's own HTTP server.
 * App_Services/get and App_Price/get answer the JSON documents App_Services.json and
 * App_Price.json in the folder named by the query's company; paths under my_data/ serve the files
 * under the data folder's my_data/. Anything else is 404.
 */
public class ApiServer {

    public final File folder;
    public final HttpServer server;

    public ApiServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's ApiClient takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String company = query != null && query.startsWith("company=") ? query.substring(8) : "";
        File file = null;
        int data = path.indexOf("/my_data/");
        if (data >= 0) {
            file = new File(folder, "my_data/" + path.substring(data + 9));
        } else if (path.endsWith("/App_Services/get")) {
            file = new File(folder, company + "/App_Services.json");
        } else if (path.endsWith("/App_Price/get")) {
            file = new File(folder, company + "/App_Price.json");
        }
        boolean found = file != null && file.isFile()
                && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
        if (found && file.getName().endsWith(".json")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
