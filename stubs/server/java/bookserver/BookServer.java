/*
 * Stand-in for the app's book server, which cannot be had here: a small HTTP server on the loopback
 * that answers every route the app's ApiUrls builds. Its catalogue is the JSON files in
 * stubs/server/data; each reply is computed from them and the request (filters, sorts, limits,
 * look-ups). The in-house ad routes answer {"succ":0} (no ad).
 */
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookServer {
    private final List<JSONObject> books = new ArrayList<>();
    private final Map<String, JSONObject> byId = new HashMap<>();
    private final Map<String, JSONObject> sources = new HashMap<>();
    private final JSONObject categories;
    private final JSONArray rankings;
    private final JSONArray bookLists;
    private final JSONArray listTags;
    private final JSONArray hotWords;
    private HttpServer server;

    public BookServer(File dataDir) throws IOException, JSONException {
        JSONArray all = new JSONArray(read(dataDir, "books.json"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject book = all.getJSONObject(i);
            books.add(book);
            byId.put(book.getString("_id"), book);
            JSONArray bookSources = book.getJSONArray("sources");
            for (int j = 0; j < bookSources.length(); j++) {
                sources.put(bookSources.getJSONObject(j).getString("_id"), book);
            }
        }
        categories = new JSONObject(read(dataDir, "categories.json"));
        rankings = new JSONArray(read(dataDir, "rankings.json"));
        bookLists = new JSONArray(read(dataDir, "booklists.json"));
        listTags = new JSONArray(read(dataDir, "booklist_tags.json"));
        hotWords = new JSONArray(read(dataDir, "hotwords.json"));
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    // The running server, kept where every class loader of the process sees the same one.
    private static final String RUNNING = "bookserver.running";

    /**
     * Runs the server in this process, once, on the port of the app's base address (its server_url
     * setting).
     */
    public static synchronized void startOnce(String baseUrl) throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) == null) {
                BookServer server = new BookServer(new File("stubs/server/data"));
                server.start(java.net.URI.create(baseUrl).getPort());
                System.getProperties().put(RUNNING, server.server);
            }
        }
    }

    // Takes the in-process server down, as when the server or the network fails; startOnce
    // brings it back.
    public static synchronized void stopRunning() {
        synchronized (System.getProperties()) {
            Object server = System.getProperties().remove(RUNNING);
            if (server != null) {
                ((HttpServer) server).stop(0);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new BookServer(new File(args.length > 1 ? args[1] : "stubs/server/data")).start(Integer.parseInt(args[0]));
        System.out.println("book server on 127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            respond(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void respond(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String[] parts = path.substring(1).split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], "UTF-8");
        }
        Object reply;
        int status = 200;
        try {
            reply = route(parts, query);
        } catch (Exception e) {
            reply = new JSONObject().put("ok", false).put("msg", String.valueOf(e));
            status = 500;
        }
        if (reply == null) {
            reply = new JSONObject().put("ok", false);
            status = 404;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String[] p, Map<String, String> q) throws JSONException {
        String id = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "ad":
                return new JSONObject().put("succ", 0);
            case "guide-books":
                return ok().put("books", guideBooks(q.getOrDefault("tags", ""), q.getOrDefault("gender", "")));
            case "book-list-tags":
                return ok().put("data", listTags);
            case "book-lists":
                return p.length > 1 ? bookListDetail(id) : ok().put("bookLists", bookLists(q));
            case "author-books":
                return ok().put("books", summaries(filter(b -> b.optString("author").equals(q.get("author"))),
                        "_id", "title", "author", "shortIntro", "cover", "majorCate", "minorCate", "lastChapter", "latelyFollower"));
            case "cats":
                return p.length > 1 ? sublists() : statistics();
            case "category-books":
                return ok().put("books", categoryBooks(q));
            case "ranking":
                return ranking(id);
            case "hot-words":
                JSONArray words = new JSONArray();
                for (int i = 0; i < hotWords.length(); i++) {
                    words.put(new JSONObject().put("word", hotWords.getString(i)));
                }
                return ok().put("searchHotWords", words);
            case "search": {
                String key = q.getOrDefault("query", "");
                List<JSONObject> found = filter(b -> !key.isEmpty()
                        && (b.optString("title").contains(key) || b.optString("author").contains(key)));
                return ok().put("total", found.size()).put("books",
                        summaries(found, "_id", "title", "author", "cover", "shortIntro", "lastChapter"));
            }
            case "book":
                return byId.containsKey(id) ? detail(byId.get(id)) : null;
            case "mix-toc":
                return byId.containsKey(id) ? ok().put("mixToc", new JSONObject().put("book", id)
                        .put("chapters", toc(byId.get(id), id))) : null;
            case "source-toc":
                return sources.containsKey(id) ? new JSONObject().put("chapters", toc(sources.get(id), id)) : null;
            case "chapter":
                return chapter(q.getOrDefault("link", ""));
            case "reviews":
                return byId.containsKey(id) ? ok().put("reviews", byId.get(id).getJSONArray("reviews")) : null;
            case "recommend":
                return byId.containsKey(id) ? ok().put("books", recommend(byId.get(id),
                        Integer.parseInt(q.getOrDefault("limit", "8")))) : null;
            case "sources":
                return byId.containsKey(id) ? bookSources(byId.get(id)) : null;
            default:
                return null;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ok", true);
    }

    private List<JSONObject> filter(Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject book : books) {
            if (test.test(book)) {
                out.add(book);
            }
        }
        return out;
    }

    private static String lastChapter(JSONObject book) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        return chapters.getJSONObject(chapters.length() - 1).getString("title");
    }

    /** The given fields of each book; lastChapter and chaptersCount come from its chapters. */
    private static JSONArray summaries(List<JSONObject> list, String... fields) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject book : list) {
            JSONObject item = new JSONObject();
            for (String field : fields) {
                if (field.equals("lastChapter")) {
                    item.put(field, lastChapter(book));
                } else if (field.equals("chaptersCount")) {
                    item.put(field, book.getJSONArray("chapters").length());
                } else if (book.has(field)) {
                    item.put(field, book.get(field));
                }
            }
            out.put(item);
        }
        return out;
    }

    private static final String[] LIST_FIELDS = {"_id", "title", "author", "shortIntro", "cover", "majorCate",
            "minorCate", "latelyFollower", "retentionRatio", "lastChapter", "chaptersCount", "hasCp", "updated", "rating"};

    private static boolean matches(JSONObject book, String tag) {
        return tag.equals(book.optString("majorCate")) || tag.equals(book.optString("minorCate"))
                || book.optJSONArray("tags").toString().contains("\"" + tag + "\"");
    }

    private JSONArray guideBooks(String tags, String gender) throws JSONException {
        String[] wanted = tags.split(",");
        return summaries(filter(b -> {
            if (!gender.isEmpty() && !gender.equals(b.optString("gender")) && !"press".equals(b.optString("gender"))) {
                return false;
            }
            for (String tag : wanted) {
                if (matches(b, tag)) {
                    return true;
                }
            }
            return false;
        }), LIST_FIELDS);
    }

    private static Comparator<JSONObject> order(String rule) {
        switch (rule) {
            case "new":
                return Comparator.comparing((JSONObject b) -> b.optString("created")).reversed();
            case "reputation":
            case "score":
                return Comparator.comparingDouble((JSONObject b) -> b.optJSONObject("rating").optDouble("score")).reversed();
            case "retention":
            case "potential":
                return Comparator.comparingDouble((JSONObject b) -> b.optDouble("retentionRatio")).reversed();
            case "words":
                return Comparator.comparingInt((JSONObject b) -> b.optInt("wordCount")).reversed();
            default:
                return Comparator.comparingInt((JSONObject b) -> b.optInt("latelyFollower")).reversed();
        }
    }

    private static List<JSONObject> sortLimit(List<JSONObject> list, String rule, int limit) {
        list.sort(order(rule));
        return list.subList(0, Math.min(limit, list.size()));
    }

    private JSONArray categoryBooks(Map<String, String> q) throws JSONException {
        String gender = q.getOrDefault("gender", "");
        String major = q.getOrDefault("major", "");
        String minor = q.getOrDefault("minor", "");
        String type = q.getOrDefault("type", "hot");
        List<JSONObject> found = filter(b -> b.optString("gender").equals(gender) && b.optString("majorCate").equals(major)
                && (minor.isEmpty() || b.optString("minorCate").equals(minor))
                && (!type.equals("over") || !b.optBoolean("isSerial")));
        return summaries(sortLimit(found, type, Integer.parseInt(q.getOrDefault("limit", "20"))), LIST_FIELDS);
    }

    private JSONObject statistics() throws JSONException {
        JSONObject out = ok();
        for (String gender : new String[]{"male", "female", "press"}) {
            JSONArray cats = categories.getJSONArray(gender);
            JSONArray stats = new JSONArray();
            for (int i = 0; i < cats.length(); i++) {
                String name = cats.getJSONObject(i).getString("major");
                List<JSONObject> found = filter(b -> b.optString("gender").equals(gender) && b.optString("majorCate").equals(name));
                JSONArray covers = new JSONArray();
                for (JSONObject book : found) {
                    covers.put(book.getString("cover"));
                }
                stats.put(new JSONObject().put("name", name).put("bookCount", found.size()).put("bookCover", covers));
            }
            out.put(gender, stats);
        }
        return out;
    }

    private JSONObject sublists() throws JSONException {
        JSONObject out = ok();
        for (String gender : new String[]{"male", "female", "press"}) {
            out.put(gender, categories.getJSONArray(gender));
        }
        return out;
    }

    private JSONObject ranking(String id) throws JSONException {
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject row = rankings.getJSONObject(i);
            if (row.getString("_id").equals(id)) {
                String gender = row.getString("gender");
                String rule = row.getString("rule");
                List<JSONObject> found = filter(b -> (gender.equals("all") || b.optString("gender").equals(gender))
                        && (!rule.equals("over") || !b.optBoolean("isSerial"))
                        && (!rule.equals("potential") || b.optBoolean("isSerial")));
                return ok().put("ranking", new JSONObject().put("_id", id).put("title", row.getString("title"))
                        .put("books", summaries(sortLimit(found, rule, row.getInt("limit")), LIST_FIELDS)));
            }
        }
        return null;
    }

    private JSONArray bookLists(Map<String, String> q) throws JSONException {
        String tag = q.getOrDefault("tag", "");
        String gender = q.getOrDefault("gender", "");
        // "last-seven-days" keeps the lists made in the week up to the newest one.
        String newest = "";
        for (int i = 0; i < bookLists.length(); i++) {
            String created = bookLists.getJSONObject(i).getString("created");
            newest = created.compareTo(newest) > 0 ? created : newest;
        }
        String since = LocalDate.parse(newest).minusDays(7).toString();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < bookLists.length(); i++) {
            JSONObject list = bookLists.getJSONObject(i);
            if ((tag.isEmpty() || list.getJSONArray("tags").toString().contains("\"" + tag + "\""))
                    && (gender.isEmpty() || list.getString("gender").equals(gender))
                    && (!"last-seven-days".equals(q.get("duration")) || list.getString("created").compareTo(since) > 0)) {
                found.add(list);
            }
        }
        String sort = q.getOrDefault("sort", "collectorCount");
        found.sort(sort.equals("created") ? Comparator.comparing((JSONObject l) -> l.optString("created")).reversed()
                : Comparator.comparingInt((JSONObject l) -> l.optInt("collectorCount")).reversed());
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        JSONArray out = new JSONArray();
        for (JSONObject list : found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()))) {
            out.put(new JSONObject().put("_id", list.get("_id")).put("title", list.get("title")).put("author",
                    list.getJSONObject("author").get("nickname")).put("desc", list.get("desc")).put("cover", list.get("cover"))
                    .put("bookCount", list.getJSONArray("books").length()).put("collectorCount", list.get("collectorCount")));
        }
        return out;
    }

    private JSONObject bookListDetail(String id) throws JSONException {
        for (int i = 0; i < bookLists.length(); i++) {
            JSONObject list = bookLists.getJSONObject(i);
            if (list.getString("_id").equals(id)) {
                JSONArray items = new JSONArray();
                JSONArray entries = list.getJSONArray("books");
                for (int j = 0; j < entries.length(); j++) {
                    JSONObject book = byId.get(entries.getJSONObject(j).getString("book"));
                    items.put(new JSONObject().put("comment", entries.getJSONObject(j).getString("comment"))
                            .put("book", new JSONObject().put("_id", book.get("_id")).put("cat", book.get("majorCate"))
                                    .put("title", book.get("title")).put("cover", book.get("cover"))
                                    .put("longIntro", book.get("longIntro")).put("latelyFollower", book.get("latelyFollower"))
                                    .put("wordCount", book.get("wordCount")).put("retentionRatio", book.get("retentionRatio"))));
                }
                return ok().put("bookList", new JSONObject().put("_id", id).put("title", list.get("title"))
                        .put("author", list.get("author")).put("desc", list.get("desc")).put("tags", list.get("tags"))
                        .put("books", items));
            }
        }
        return null;
    }

    private static JSONObject detail(JSONObject book) throws JSONException {
        JSONObject out = new JSONObject(book.toString());
        out.remove("chapters");
        out.remove("sources");
        out.remove("reviews");
        return out.put("lastChapter", lastChapter(book)).put("chaptersCount", book.getJSONArray("chapters").length());
    }

    /** The chapters of a book, or of one of its sources; a link is the owner's id and the chapter's number. */
    private static JSONArray toc(JSONObject book, String owner) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        JSONArray out = new JSONArray();
        for (int i = 0; i < chapters.length(); i++) {
            out.put(new JSONObject().put("title", chapters.getJSONObject(i).getString("title"))
                    .put("link", owner + "/" + (i + 1)).put("unreadble", false));
        }
        return out;
    }

    private JSONObject chapter(String link) throws JSONException {
        int slash = link.lastIndexOf('/');
        String owner = slash > 0 ? link.substring(0, slash) : "";
        JSONObject book = byId.containsKey(owner) ? byId.get(owner) : sources.get(owner);
        if (book == null) {
            return null;
        }
        JSONArray chapters = book.getJSONArray("chapters");
        int n = Integer.parseInt(link.substring(slash + 1));
        if (n < 1 || n > chapters.length()) {
            return null;
        }
        JSONObject chapter = chapters.getJSONObject(n - 1);
        return ok().put("chapter", new JSONObject().put("title", chapter.getString("title"))
                .put("body", chapter.getString("body")).put("cpContent", chapter.getString("body")));
    }

    private JSONArray recommend(JSONObject book, int limit) throws JSONException {
        List<JSONObject> found = filter(b -> b != book && b.optString("gender").equals(book.optString("gender")));
        // Books of the same category come first, then the audience's most followed.
        found.sort(Comparator.comparing((JSONObject b) -> !b.optString("majorCate").equals(book.optString("majorCate")))
                .thenComparing(order("hot")));
        JSONArray out = summaries(found.subList(0, Math.min(limit, found.size())), "_id", "title", "author", "cover");
        for (int i = 0; i < out.length(); i++) {
            out.getJSONObject(i).put("bookCount", found.get(i).getJSONArray("chapters").length());
        }
        return out;
    }

    private static JSONArray bookSources(JSONObject book) throws JSONException {
        JSONArray list = book.getJSONArray("sources");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject source = list.getJSONObject(i);
            out.put(new JSONObject().put("_id", source.get("_id")).put("name", source.get("name"))
                    .put("lastChapter", lastChapter(book)).put("chaptersCount", book.getJSONArray("chapters").length())
                    .put("updated", source.get("updated")));
        }
        return out;
    }
}
