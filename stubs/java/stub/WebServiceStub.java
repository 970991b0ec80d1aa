// Stand-in for the app's REST web service (not the real server): see the class comment and README.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's REST web service, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers every call of rest/ApiInterface under /WebService_SST_MOBILE/ from
 * webservice-data.json (beside it in stubs/data), computing each answer from the data and the
 * call's parameters. Download requests are recorded, not carried out.
 */
public class WebServiceStub {

    public static final String ROOT = "/WebService_SST_MOBILE/";

    private static WebServiceStub running;

    private final JsonObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    private WebServiceStub(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                WebServiceStub.class.getResourceAsStream("/webservice-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /**
     * Starts the stand-in once, on the given port (0: any free one), and returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new WebServiceStub(port);
        }
        return "http://127.0.0.1:" + running.server.getAddress().getPort() + ROOT;
    }

    /**
     * The download requests accepted so far, as "public user item" or "privee user item objet usage".
     */
    public static List<String> requests() {
        return running.requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] raw = exchange.getRequestURI().getRawPath().substring(ROOT.length()).split("/", -1);
        List<String> p = new ArrayList<>();
        for (String segment : raw) {
            p.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
        }
        JsonElement answer;
        try {
            answer = answer(p);
        } catch (NumberFormatException | ParseException | IndexOutOfBoundsException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"Message\":\"Requête refusée\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(List<String> p) throws ParseException {
        switch (p.get(0)) {
            case "Home":
                return data.get(p.get(1).equals("Type") ? "Types" : p.get(1));
            case "ResultatCatalogue":
                return entries("Catalogue", "CategorieID", Integer.parseInt(p.get(1)));
            case "Connexion":
                return connexion(p.get(1), p.get(2));
            case "MotsCles":
                return motsCles(p.get(1).toLowerCase());
            case "Recherches":
                return recherches(p);
            case "ShowMetaDonne":
                return entries("MetaDonnees", "ResultatID", Integer.parseInt(p.get(1)));
            case "DemandeTelechargement":
                return demande(p.get(3), p.get(4), "privee " + p.get(3) + " " + p.get(4) + " " + p.get(1) + " " + p.get(2));
            case "DemandeTelechargementPublic":
                return demande(p.get(1), p.get(2), "public " + p.get(1) + " " + p.get(2));
            default:
                return null;
        }
    }

    /** The rows of a list whose field holds the value. */
    private JsonArray entries(String list, String field, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(field).getAsInt() == value) {
                found.add(row);
            }
        }
        return found;
    }

    private JsonElement connexion(String login, String password) {
        for (JsonElement user : data.getAsJsonArray("Users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("Login").getAsString().equals(login) && u.get("Password").getAsString().equals(password)) {
                JsonObject details = u.deepCopy();
                details.remove("Password");
                return details;
            }
        }
        JsonObject refused = new JsonObject();
        refused.addProperty("Message", "Nom d'utilisateur ou mot de passe incorrect");
        return refused;
    }

    private JsonElement motsCles(String text) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("Catalogue")) {
            JsonObject entry = row.getAsJsonObject();
            if (entry.get("Titre").getAsString().toLowerCase().contains(text)
                    || entry.get("Description").getAsString().toLowerCase().contains(text)) {
                JsonObject item = entry.deepCopy();
                item.add("Groupe", entry.get("Libelle"));
                found.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("DataCollection", found);
        return result;
    }

    /**
     * Recherches/theme/sousTheme/type/dateDebut/dateFin/region/departement/sousprefecture: 0 means
     * any; a date is dd-MM-yyyy, and BBBB, CCCC or nothing means no bound.
     */
    private JsonElement recherches(List<String> p) throws ParseException {
        List<String> fields = Arrays.asList("Theme", "SousTheme", "Type", null, null, "Region", "Departement", "SousPrefecture");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        Date from = bound(format, p.get(4));
        Date to = bound(format, p.get(5));
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("Catalogue")) {
            JsonObject entry = row.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i) != null && Integer.parseInt(p.get(i + 1)) != 0) {
                    match &= entry.get(fields.get(i)).getAsInt() == Integer.parseInt(p.get(i + 1));
                }
            }
            Date date = format.parse(entry.get("Date").getAsString());
            match &= (from == null || !date.before(from)) && (to == null || !date.after(to));
            if (match) {
                found.add(entry);
            }
        }
        return found;
    }

    private static Date bound(SimpleDateFormat format, String value) throws ParseException {
        return value.isEmpty() || value.equals("BBBB") || value.equals("CCCC") ? null : format.parse(value);
    }

    private JsonElement demande(String user, String item, String record) {
        boolean knownUser = false;
        for (JsonElement u : data.getAsJsonArray("Users")) {
            knownUser |= u.getAsJsonObject().get("IDUser").getAsString().equals(user);
        }
        if (!knownUser || entries("Catalogue", "ID", Integer.parseInt(item)).size() == 0) {
            return null;
        }
        requests.add(record);
        JsonObject result = new JsonObject();
        result.addProperty("SUCCESS", "Votre demande a bien été enregistrée");
        return result;
    }
}
