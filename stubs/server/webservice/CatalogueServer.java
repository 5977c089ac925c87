// Stand-in for the app's web service, which can't be had here: an HTTP server on this machine that
// answers the calls of Api.ClientApi from stubs/catalogue.json. The app keeps its own URLs: the
// JVM's http proxy settings point OkHttp and Picasso at this server. What it doesn't know (posters,
// other paths, unknown types) gets 404.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CatalogueServer extends Dispatcher {
    // what each call names: the catalogue's table it reads, and the field that the call's id picks
    // rows by (none: the whole table)
    private static final String[][] QUERIES = {
            {"catiptv", "categories", null},
            {"iptv", "channels", "categorie"},
            {"iptv2", "channels2", "categorie"},
            {"h265iptv", "h265", "categorie"},
            {"langue_movies", "movie_languages", null},
            {"langue_series", "series_languages", null},
            {"categorie_movies", "movie_categories", "langue"},
            {"movies", "movies", "ref_categorie"},
            {"nseries", "series", "langue"},
            {"nsaison", "seasons", "serie"},
            {"nep", "episodes", "saison"},
    };

    private final JsonObject catalogue;
    // the request lines received, for the tests to see what a screen asked for
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    private CatalogueServer(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Starts the server on 127.0.0.1 and points the JVM's http proxy at it. */
    public static CatalogueServer start() throws IOException {
        JsonObject catalogue;
        try (Reader reader = new FileReader("stubs/catalogue.json")) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        CatalogueServer stub = new CatalogueServer(catalogue);
        stub.server.setDispatcher(stub);
        stub.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getPort()));
        return stub;
    }

    public void stop() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request.getRequestLine());
        Map<String, String> form = form(request);
        String type = form.get("type");
        if (!"POST".equals(request.getMethod()) || !request.getRequestLine().contains("/api.php ") || type == null) {
            return new MockResponse().setResponseCode(404);
        }
        for (String[] query : QUERIES) {
            if (query[0].equals(type)) {
                String field = query[2];
                // "movies" with no user code is a movie's details: its id is the movie's own
                if (type.equals("movies") && !form.containsKey("code")) {
                    field = "id";
                }
                JsonArray answer = new JsonArray();
                for (JsonElement row : catalogue.getAsJsonArray(query[1])) {
                    if (field == null || row.getAsJsonObject().get(field).getAsString().equals(form.get("id"))) {
                        answer.add(row);
                    }
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                try {
                    form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }
}
