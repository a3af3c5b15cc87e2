// Stand-in for the app's book server (not available here): serves the app's calls from the data
// file stubs/data/books.json on 127.0.0.1, filtering and paging for real, and counts the
// show/click reports.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BookServer {

    private static final String DEFAULT_DATA = "stubs/data/books.json";
    private static final int PAGE_SIZE = 10;
    private static final int RECOMMEND_SIZE = 5;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Data data;
    private HttpServer server;
    private ExecutorService executor;

    private BookServer(Data data) {
        this.data = data;
    }

    /**
     * Starts serving on 127.0.0.1:port from stubs/data/books.json (relative to the working
     * directory).
     */
    public static BookServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_DATA));
    }

    private static BookServer start(int port, Path dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        BookServer bookServer = new BookServer(new Gson().fromJson(json, Data.class));
        bookServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        bookServer.server.createContext("/book/more", bookServer.handler(bookServer::more));
        bookServer.server.createContext("/book/detail", bookServer.handler(bookServer::detail));
        bookServer.server.createContext("/book/recommend", bookServer.handler(bookServer::recommend));
        bookServer.server.createContext("/book/guess", bookServer.handler(bookServer::guess));
        bookServer.server.createContext("/stat/show", bookServer.handler(q -> bookServer.stat("show", q)));
        bookServer.server.createContext("/stat/click", bookServer.handler(q -> bookServer.stat("click", q)));
        bookServer.executor = Executors.newFixedThreadPool(4);
        bookServer.server.setExecutor(bookServer.executor);
        bookServer.server.start();
        return bookServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * How many times stat/show (type "show") or stat/click (type "click") came for this book and
     * code.
     */
    public int count(String type, int bookId, String code) {
        AtomicInteger n = counts.get(countKey(type, bookId, code));
        return n == null ? 0 : n.get();
    }

    /**
     * args[0]: port (default 8686); args[1]: data file (default stubs/data/books.json).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        start(port, dataFile);
        System.out.println("BookServer on http://127.0.0.1:" + port + "/ from " + dataFile);
    }

    // ---- endpoints; each returns the "rows" of the answer ----

    private Object more(Map<String, String> q) {
        int channelId = intParam(q, "channel_id");
        int modelId = intParam(q, "model_id");
        int page = pageParam(q);
        return new BookList(data.models.get(String.valueOf(modelId)), page(booksOf(channelId, modelId), page));
    }

    private List<Book> booksOf(int channelId, int modelId) {
        List<Book> books = new ArrayList<>();
        for (Book book : data.books) {
            if (book.channel_id == channelId && book.models != null && book.models.contains(modelId)) {
                books.add(book);
            }
        }
        return books;
    }

    private Object detail(Map<String, String> q) {
        int bookId = intParam(q, "book_id");
        for (Book book : data.books) {
            if (book.book_id != null && book.book_id == bookId) {
                return book;
            }
        }
        return null;
    }

    private Object recommend(Map<String, String> q) {
        int channelId = intParam(q, "channel_id");
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("slide", data.slides);
        String[] names = {"jrtj", "jptj", "rqzr", "wjrt", "bzrs", "pzhs"};
        for (int i = 0; i < names.length; i++) {
            List<Book> books = booksOf(channelId, i + 1);
            rows.put(names[i], books.subList(0, Math.min(RECOMMEND_SIZE, books.size())));
        }
        return rows;
    }

    private Object guess(Map<String, String> q) {
        int channelId = intParam(q, "channel_id");
        int page = pageParam(q);
        List<Book> books = new ArrayList<>();
        for (Book book : data.books) {
            if (book.channel_id == channelId) {
                books.add(book);
            }
        }
        return new BookList("猜你喜欢", page(books, page));
    }

    private Object stat(String type, Map<String, String> q) {
        int bookId = intParam(q, "book_id");
        String code = q.get("code");
        if (code == null || code.isEmpty()) {
            throw new IllegalArgumentException("code");
        }
        counts.computeIfAbsent(countKey(type, bookId, code), k -> new AtomicInteger()).incrementAndGet();
        return null;
    }

    // ---- plumbing ----

    private interface Endpoint {
        Object rows(Map<String, String> query);
    }

    /**
     * Answers {"code":0,"rows":...}; a bad or missing parameter gives {"code":1,"rows":null}.
     */
    private HttpHandler handler(Endpoint endpoint) {
        return exchange -> {
            Answer answer = new Answer();
            try {
                answer.rows = endpoint.rows(query(exchange));
                answer.code = 0;
            } catch (IllegalArgumentException e) {
                answer.code = 1;
                answer.rows = null;
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * Throws IllegalArgumentException (NumberFormatException) when missing or not a number.
     */
    private static int intParam(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
        return Integer.parseInt(value.trim());
    }

    private static int pageParam(Map<String, String> q) {
        int page = intParam(q, "page");
        if (page < 1) {
            throw new IllegalArgumentException("page");
        }
        return page;
    }

    /**
     * Page 1 is the first; a page past the end is empty.
     */
    private static List<Book> page(List<Book> books, int page) {
        long from = (long) (page - 1) * PAGE_SIZE;
        if (from >= books.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(books.subList((int) from, (int) Math.min(from + PAGE_SIZE, books.size())));
    }

    private static String countKey(String type, int bookId, String code) {
        return type + "|" + bookId + "|" + code;
    }

    // ---- data file and answers (field names are the JSON names) ----

    private static class Data {
        List<Map<String, String>> slides = new ArrayList<>();
        Map<String, String> models = new HashMap<>();
        List<Book> books = new ArrayList<>();
    }

    private static class Book {
        Integer book_id;
        String book_name;
        String cover;
        String intro;
        String author;
        String cate_name;
        int status;
        int has_new;
        int isrecommend;
        int readcount;
        int channel_id;
        List<Integer> models;
    }

    private static class BookList {
        final String title;
        final List<Book> module;

        BookList(String title, List<Book> module) {
            this.title = title;
            this.module = module;
        }
    }

    private static class Answer {
        int code;
        Object rows;
    }
}
