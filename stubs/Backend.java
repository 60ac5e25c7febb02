/*
 * Stand-in for the app's server, which can't be had here: a small working replacement written
 * from the app's callers (login, reg2, admin, buy, update, show). It keeps accounts, credit and
 * purchases in memory, sells the packages of stubs/catalog.txt and serves the audio files of
 * stubs/up/. Billing is a stand-in too: a new account's credit is 0, and only POST
 * /operator/topup (user, amount), which no app code calls, raises it.
 *
 * Run from the project root: java stubs/Backend.java KEYSTORE
 * It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, with the PKCS12 KEYSTORE whose
 * password is "changeit"); stubs/hosts points the app's host names here.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static class Account {
        String name, user, pass, date;
        int credit;
        Set<String> bought = new LinkedHashSet<>();
    }

    static class Pack {
        String name;
        int price;
        List<String> texts = new ArrayList<>();
    }

    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Pack> packs = new LinkedHashMap<>();
    static final Path media = Paths.get("stubs", "up");

    public static void main(String[] args) throws Exception {
        readCatalog(Paths.get("stubs", "catalog.txt"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/getdate.php", form(Backend::panel));
        http.createContext("/eat.php", form(Backend::catalogue));
        http.createContext("/eat2.php", form(Backend::price));
        http.createContext("/shop.php", form(Backend::shop));
        http.createContext("/content.php", form(Backend::content));
        http.createContext("/operator/topup", form(Backend::topup));
        http.createContext("/up/", Backend::audio);
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(args[0])));
        https.createContext("/addreg.php", form(Backend::register));
        https.createContext("/login.php", form(Backend::login));
        https.start();
    }

    /** Lines "P|id|name|price" are packages, "T|package|idd|gor|subg|sub7|titl|bod|soun" texts. */
    static void readCatalog(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("P")) {
                Pack pack = new Pack();
                pack.name = f[2];
                pack.price = Integer.parseInt(f[3]);
                packs.put(f[1], pack);
            } else if (f[0].equals("T")) {
                packs.get(f[1]).texts.add(String.join("+", List.of(f).subList(2, 9)) + "`");
            }
        }
    }

    static SSLContext tls(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    interface Answer {
        String reply(Map<String, String> form);
    }

    /** Reads the query and the URL-encoded body as one form and sends the answer as UTF-8 text. */
    static HttpHandler form(Answer answer) {
        return exchange -> {
            Map<String, String> form = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), form);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            String reply;
            synchronized (accounts) {
                reply = answer.reply(form);
            }
            send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
        };
    }

    static void parse(String query, Map<String, String> form) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Account account(String user) {
        for (Account a : accounts) if (a.user.equals(user)) return a;
        return null;
    }

    /** 22 the user name is taken, 11 the account is stored, 00 the form lacks user or pass. */
    static String register(Map<String, String> form) {
        String user = form.getOrDefault("user", ""), pass = form.getOrDefault("pass", "");
        if (user.isEmpty() || pass.isEmpty()) return "00";
        if (account(user) != null) return "22";
        Account a = new Account();
        a.user = user;
        a.pass = pass;
        a.name = (form.getOrDefault("name", "") + " " + form.getOrDefault("fname", "")).trim();
        a.date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        accounts.add(a);
        return "11";
    }

    static String login(Map<String, String> form) {
        Account a = account(form.getOrDefault("user", ""));
        return a != null && a.pass.equals(form.get("pass")) ? "33" : "00";
    }

    /** "name+credit+date"; an unknown user gets a reply without '+'. */
    static String panel(Map<String, String> form) {
        Account a = account(form.getOrDefault("user", ""));
        return a == null ? "00" : a.name + "+" + a.credit + "+" + a.date;
    }

    /** Every package for sale as "id+name#price`". */
    static String catalogue(Map<String, String> form) {
        StringBuilder reply = new StringBuilder();
        packs.forEach((id, p) -> reply.append(id).append('+').append(p.name).append('#').append(p.price).append('`'));
        return reply.toString();
    }

    static String price(Map<String, String> form) {
        Pack p = packs.get(form.get("id"));
        return p == null ? "00" : p.name + "+" + p.price;
    }

    /** Charges the package's own price; the reply carries the buyer's content URL. */
    static String shop(Map<String, String> form) {
        Account a = account(form.getOrDefault("user", ""));
        String id = form.getOrDefault("ido", form.get("id"));
        Pack p = packs.get(id);
        if (a == null || p == null) return "00";
        if (a.credit < p.price) return "01";
        a.credit -= p.price;
        a.bought.add(id);
        return "ok+http://mob-vendor.example/content.php?acc=" + (accounts.indexOf(a) + 1) + "+";
    }

    /** The texts of every package the account has bought. */
    static String content(Map<String, String> form) {
        int n;
        try {
            n = Integer.parseInt(form.getOrDefault("acc", ""));
        } catch (NumberFormatException e) {
            return "00";
        }
        if (n < 1 || n > accounts.size() || accounts.get(n - 1).bought.isEmpty()) return "00";
        StringBuilder reply = new StringBuilder();
        for (String id : accounts.get(n - 1).bought) packs.get(id).texts.forEach(reply::append);
        return reply.toString();
    }

    static String topup(Map<String, String> form) {
        Account a = account(form.getOrDefault("user", ""));
        if (a == null) return "00";
        a.credit += Integer.parseInt(form.get("amount"));
        return String.valueOf(a.credit);
    }

    static void audio(HttpExchange exchange) throws IOException {
        Path file = media.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }
}
