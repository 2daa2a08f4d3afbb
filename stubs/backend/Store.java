// Stand-in for the app's backend: the in-memory store seeded from data.txt, and the answer to every call.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Backend.Out;
import backend.Backend.Req;

/**
 * Every JSON answer is the envelope the app's RequestInfo reads ("errorCode", "errorText",
 * "version" "4") with the payload keys beside it, always with HTTP 200; only the passport profile
 * answers a bad token with 401 (403 once the test-server Basic retry is on it, which ends OkHttp's
 * retries). Car error codes: 3 ad not found, 4 unauthorized, 5 banned, 6 access denied, 400 old
 * app version; 2 other missing things, 10 wrong captcha. Login status: 2 unknown e-mail, 3 wrong
 * password, 5 not activated, 6 banned.
 */
final class Store {
    private static final String VERSION = "4";
    private static final long DAY = 86400;
    /** Ad keys sent as text even when they look like numbers. */
    private static final Set<String> TEXT_KEYS = Set.of("opt_Title", "Details", "Name", "Contacts", "Email", "CityCode",
            "CityName", "VIN", "FavRemark", "InternalColor", "Modification", "url", "Rubric", "i_razdel", "rubricid");
    /** Request keys that are no ad field, neither as a filter nor as form data. */
    private static final Set<String> NOT_FIELDS = Set.of("action", "v", "regid", "token", "rubric", "subrubric", "order",
            "dir", "limit", "page", "ss_key", "query", "name", "LastDate", "__rub", "__srub", "Models", "AdvID", "AdvIDs",
            "captcha_code", "uploader_uuid", "uploader_sorting", "Text", "remark", "uuid", "Photo", "Expander", "Period");
    private static final Pattern PHONE = Pattern.compile("Phone\\[(\\d+)]\\[(Code|Number|Extra)]");
    private static final Pattern GENERATED = Pattern.compile("([sa])(\\d+)_(\\d+)");
    /** 3x5 digit glyphs, row by row from the top bit. */
    private static final int[] GLYPHS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    private final SecureRandom random = new SecureRandom();
    // seed data
    private final Map<String, String[]> regions = new LinkedHashMap<>();     // regid -> region code, default city
    private final Map<String, String[]> socr = new LinkedHashMap<>();        // type -> level, abbr, text
    private final Map<String, String[]> places = new LinkedHashMap<>();      // code -> name, parent, type
    private final Map<String, String> rubrics = new LinkedHashMap<>();       // path -> title
    private final Map<String, String> fields = new HashMap<>();              // form field key -> title
    private final Map<String, String[]> brands = new LinkedHashMap<>();      // id -> name, rubrics
    private final Map<String, String[]> models = new LinkedHashMap<>();      // id -> brand, name
    private final Map<String, String[]> mods = new LinkedHashMap<>();        // id -> model, name
    private final Map<String, List<String[]>> arrays = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> ranges = new LinkedHashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> mccInfo = new LinkedHashMap<>();
    private final Map<String, String> terms = new HashMap<>();
    // state
    private final Map<Long, Ad> ads = new LinkedHashMap<>();
    private long nextAdId = 1;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Map<Long, String>> favorites = new HashMap<>();  // user -> ad -> remark
    private final Map<Long, Map<Long, Query>> queries = new HashMap<>();
    private long nextQueryId = 1;
    private final Map<String, List<Long>> snapshots = new HashMap<>();
    private final Map<String, List<String>> uploads = new HashMap<>();       // uploader uuid -> file keys
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();           // captcha id -> answer
    private final Map<String, String> captchaOfClient = new HashMap<>();    // sid cookie -> captcha id
    final List<Map<String, String>> reports = new ArrayList<>();            // abuse reports and feedback

    static final class Account {
        long id, limit;
        String email, password, state, first, last;
    }

    static final class Ad {
        long id, owner;
        String path, regid;
        final Map<String, Object> f = new LinkedHashMap<>();   // String, or List<String> for k[] fields
        final List<String> photos = new ArrayList<>();
        final List<String[]> phones = new ArrayList<>();

        String s(String k) {
            List<String> v = values(k);
            return v.isEmpty() ? "" : v.get(0);
        }

        @SuppressWarnings("unchecked")
        List<String> values(String k) {
            Object v = f.get(k);
            return v instanceof List ? (List<String>) v : v == null ? List.of() : List.of(v.toString());
        }

        long n(String k) {
            return (long) number(s(k));
        }

        String rubric() {
            return path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        }

        String sub() {
            return path.contains("/") ? path.substring(path.indexOf('/') + 1) : "";
        }
    }

    static final class Query {
        long id;
        String name, rubric, sub;
        List<String[]> params;
    }

    static final class Err extends RuntimeException {
        final long code;

        Err(long code, String text) {
            super(text);
            this.code = code;
        }
    }

    Store(File data) throws IOException {
        long now = now();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] x = line.split("\\|", -1);
            switch (x[0]) {
                case "region": regions.put(x[1], new String[]{x[2], x[3]}); break;
                case "socr": socr.put(x[1], new String[]{x[2], x[3], x[4]}); break;
                case "place": places.put(x[1], new String[]{x[2], x[3], x[4]}); break;
                case "rubric": rubrics.put(x[1], x[2]); break;
                case "field": fields.put(x[1], x[2]); break;
                case "brand": brands.put(x[1], new String[]{x[2], x[3]}); break;
                case "model": models.put(x[1], new String[]{x[2], x[3], x.length > 4 ? x[4] : ""}); break;
                case "mod": mods.put(x[1], new String[]{x[2], x[3]}); break;
                case "array":
                    List<String[]> items = new ArrayList<>();
                    for (int i = 2; i < x.length; i++) items.add(x[i].split(":", 3));
                    arrays.put(x[1], items);
                    break;
                case "range":
                    Map<String, List<String>> range = new LinkedHashMap<>();
                    for (int i = 2; i < x.length; i++) {
                        String[] kv = x[i].split("=", 2);
                        range.put(kv[0], List.of(kv[1].split(",")));
                    }
                    ranges.put(x[1], range);
                    break;
                case "account":
                    Account a = new Account();
                    a.id = Long.parseLong(x[1]);
                    a.email = x[2];
                    a.password = x[3];
                    a.state = x[4];
                    a.first = x[5];
                    a.last = x[6];
                    a.limit = Long.parseLong(x[7]);
                    accounts.put(a.id, a);
                    break;
                case "ad": seedAd(x, now); break;
                case "fav": favs(Long.parseLong(x[1])).put(Long.parseLong(x[2]), x[3]); break;
                case "query":
                    Query q = new Query();
                    q.id = nextQueryId++;
                    q.name = x[2];
                    q.rubric = x[3];
                    q.sub = x[4];
                    q.params = new ArrayList<>();
                    for (int i = 5; i < x.length; i++) q.params.add(x[i].split("=", 2));
                    queries.computeIfAbsent(Long.parseLong(x[1]), k -> new LinkedHashMap<>()).put(q.id, q);
                    break;
                case "mcc": mccInfo.put(x[1], x[2]); break;
                case "terms": terms.put(x[1], x[2]); break;
                default: throw new IOException("Unknown record: " + line);
            }
        }
    }

    private void seedAd(String[] x, long now) {
        Ad a = new Ad();
        a.id = Long.parseLong(x[1]);
        nextAdId = Math.max(nextAdId, a.id + 1);
        a.owner = Long.parseLong(x[2]);
        a.path = x[3];
        a.regid = x[4];
        String state = x[5];
        long created = now - Long.parseLong(x[6]) * DAY;
        for (int i = 7; i < x.length; i++) {
            String[] kv = x[i].split("=", 2);
            if (kv[0].equals("photos")) {
                for (int n = 1; n <= Integer.parseInt(kv[1]); n++) a.photos.add("s" + a.id + "_" + n);
            } else if (kv[0].equals("Phone")) {
                String[] p = Arrays.copyOf(kv[1].split(","), 3);
                a.phones.add(new String[]{p[0], p[1], p[2] == null ? "" : p[2]});
            } else if (kv[0].endsWith("[]")) {
                a.f.put(kv[0].substring(0, kv[0].length() - 2), new ArrayList<>(List.of(kv[1].split(","))));
            } else {
                a.f.put(kv[0], kv[1]);
            }
        }
        boolean draft = state.equals("draft");
        a.f.put("IsNew", draft ? "1" : "2");
        a.f.put("Moderate", state.equals("active") || state.equals("hidden") || state.equals("expired") ? "1" : "0");
        a.f.put("opt_InState", draft ? "0" : "1");
        a.f.put("IsVisible", draft || state.equals("hidden") ? "0" : "1");
        a.f.put("DateCreate", String.valueOf(created));
        a.f.put("DateUpdate", String.valueOf(created));
        a.f.put("DateValid", String.valueOf(state.equals("expired") ? now - DAY : created + 60 * DAY));
        a.f.put("Views", String.valueOf(a.id * 7 % 100));
        ads.put(a.id, a);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String rand() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private Map<Long, String> favs(long user) {
        return favorites.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    // ------------------------------------------------------------------ routing

    synchronized Out answer(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/service/api/car/")) {
            Out out = envelope(r, () -> car(r));
            if (r.get("action").equals("Brands")) out.headers.put("ETag", Integer.toHexString(Arrays.hashCode(out.body)));
            return out;
        }
        if (p.startsWith("/service/api/auth/")) return envelope(r, () -> login(r));
        if (p.startsWith("/service/api/passport/")) return passport(r);
        if (p.startsWith("/service/api/location/")) return envelope(r, () -> location(r));
        if (p.startsWith("/service/api/mcc/")) return envelope(r, () -> mcc(r));
        if (p.startsWith("/captcha/")) {
            String answer = captchas.get(p.substring(9).replace(".png", ""));
            if (answer != null) return new Out(200, "image/png", png(160, 60, 0xEEEEEE, answer, true));
        }
        if (p.startsWith("/photos/")) {
            boolean preview = p.startsWith("/photos/p/");
            byte[] image = image(p.substring(preview ? 10 : 8));
            if (image != null) {
                byte[] body = preview ? scaled(image, 160) : image;
                return new Out(200, body.length > 1 && body[1] == 'P' ? "image/png" : "image/jpeg", body);
            }
        }
        return new Out(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Out envelope(Req r, Callable<Map<String, Object>> payload) {
        Map<String, Object> json = m("errorCode", 0, "errorText", "", "version", VERSION);
        try {
            json.putAll(payload.call());
        } catch (Err e) {
            json = m("errorCode", e.code, "errorText", e.getMessage(), "version", VERSION);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Out out = Out.json(200, json);
        out.headers.putAll(r.setHeaders);
        return out;
    }

    // ------------------------------------------------------------------ car API

    private Map<String, Object> car(Req r) {
        if (!VERSION.equals(r.get("v"))) throw new Err(400, "Версия приложения не поддерживается");
        String token = r.get("token");
        Long user = token.isEmpty() ? null : tokens.get(token);
        if (!token.isEmpty() && user == null) throw new Err(4, "Требуется авторизация");
        long now = now();
        String action = r.get("action");
        switch (action) {
            case "Config": return config(r.get("regid"));
            case "Rubrics": {
                Map<String, Object> counts = new LinkedHashMap<>();
                for (String path : rubrics.keySet())
                    counts.put(path, ads.values().stream().filter(a -> a.path.equals(path) && a.regid.equals(r.get("regid"))
                            && searchable(a, now)).count());
                return m("rubrics", counts);
            }
            case "Brands": return m("Brands", brandTree(path(r.get("rubric"), r.get("subrubric"))));
            case "SearchSnapshot": return page(r, user, a -> searchable(a, now), true);
            case "MySnapshot": {
                long me = need(user);
                return page(r, user, a -> a.owner == me, false);
            }
            case "FavoritesSnapshot": {
                Map<Long, String> favs = favs(need(user));
                return page(r, user, a -> favs.containsKey(a.id), false);
            }
            case "Details": {
                Ad a = ad(r.num("AdvID", 0));
                if (!searchable(a, now) && !Objects.equals(a.owner, user) && (user == null || !favs(user).containsKey(a.id)))
                    throw new Err(3, "Объявление не найдено");
                a.f.put("Views", String.valueOf(a.n("Views") + 1));
                return m("Adv", full(a, user, r.host));
            }
            case "Favorites_Add": {
                Map<Long, String> favs = favs(need(user));
                favs.putIfAbsent(ad(r.num("AdvID", 0)).id, "");
                return m("count", favs.size());
            }
            case "Favorites_Remove": {
                Map<Long, String> favs = favs(need(user));
                for (String id : r.all("AdvIDs[]")) favs.remove((long) number(id));
                return m("count", favs.size());
            }
            case "Favorites_Remark":
                favs(need(user)).put(ad(r.num("AdvID", 0)).id, r.get("remark"));
                return m("result", 1);
            case "AddAdvertisement": return m("AdvID", add(r, user, now));
            case "EditAdvertisement": {
                Ad a = own(r.num("AdvID", 0), user);
                notBanned(a.owner);
                if (rubrics.containsKey(path(r.get("rubric"), r.get("subrubric")))) a.path = path(r.get("rubric"), r.get("subrubric"));
                fill(a, r, now);
                return m("AdvID", a.id);
            }
            case "My_Delete": {
                List<Ad> mine = own(r, user);
                mine.forEach(a -> ads.remove(a.id));
                return m("deleted", mine.size());
            }
            case "My_Prolong": {
                long min = Long.MAX_VALUE, max = 0, days = r.num("Period", 30);
                for (Ad a : own(r, user)) {
                    long valid = Math.max(now, a.n("DateValid")) + days * DAY;
                    a.f.put("DateValid", String.valueOf(valid));
                    min = Math.min(min, valid);
                    max = Math.max(max, valid);
                }
                return m("range", m("min", max == 0 ? 0 : min, "max", max));
            }
            case "My_Hide":
            case "My_Show":
                own(r, user).forEach(a -> a.f.put("IsVisible", action.equals("My_Show") ? "1" : "0"));
                return m();
            case "MyStat": return myStat(need(user), now);
            case "My_Profile": return m("profile", m("banned", accounts.get(need(user)).state.equals("adsbanned") ? 1 : 0));
            case "Photos_Upload": {
                byte[] file = r.files.get("file");
                if (file == null) throw new Err(2, "Нет файла");
                String key = "u" + rand();
                files.put(key, file);
                uploads.computeIfAbsent(r.get("uuid"), k -> new ArrayList<>()).add(key);
                return photoUrls(key, r.host);
            }
            case "Photos_Delete":
                uploads.getOrDefault(r.get("uuid"), new ArrayList<>()).remove(r.get("key"));
                return m();
            case "Photos_PrepareEdit": {
                Ad a = own(r.num("AdvID", 0), user);
                String uuid = rand();
                uploads.put(uuid, new ArrayList<>(a.photos));
                return m("uploader_uuid", uuid, "photos", a.photos.stream().map(k -> photoUrls(k, r.host)).collect(Collectors.toList()));
            }
            case "Queries":
                return m("queries", queries(need(user)).values().stream().map(q -> m("id", q.id, "name", q.name,
                        "desc", describe(q.rubric, q.sub, q.params), "rubric", q.rubric, "subrubric", q.sub)).collect(Collectors.toList()));
            case "QueryDetails": {
                Query q = queries(need(user)).get(r.num("id", 0));
                if (q == null) throw new Err(2, "Запрос не найден");
                return m("query", m("rubric", q.rubric, "subrubric", q.sub, "params", fold(q.params)));
            }
            case "Search_SaveQuery": {
                Query q = new Query();
                q.id = nextQueryId++;
                q.rubric = r.get("rubric");
                q.sub = r.get("subrubric");
                q.params = r.params.stream().filter(p -> !p[1].isEmpty() && !Set.of("action", "v", "regid", "token", "rubric",
                        "subrubric", "name", "limit", "page", "ss_key").contains(p[0])).collect(Collectors.toList());
                q.name = r.get("name").isBlank() ? describe(q.rubric, q.sub, q.params) : r.get("name");
                queries(need(user)).put(q.id, q);
                return m("id", q.id);
            }
            case "Queries_Delete": {
                Map<Long, Query> mine = queries(need(user));
                long before = mine.size();
                for (String id : r.all("QueryIDs[]")) mine.remove((long) number(id));
                return m("deleted", before - mine.size());
            }
            case "SearchCountNew": {
                long since = r.num("LastDate", now);
                return m("count", user == null || !queries(user).containsKey(r.num("query", 0)) ? 0
                        : select(r, user, a -> searchable(a, now) && a.n("DateUpdate") > since, true).size());
            }
            case "CaptchaURI": {
                String sid = r.cookies.get("sid");
                if (sid == null) {
                    sid = rand();
                    r.setHeaders.put("Set-Cookie", "sid=" + sid + "; Path=/");
                }
                String id = rand();
                captchas.put(id, String.format("%04d", random.nextInt(10000)));
                captchaOfClient.put(sid, id);
                return m("uri", "/captcha/" + id + ".png");
            }
            case "Abuse": {
                if (user == null) checkCaptcha(r);
                Ad a = ad(r.num("AdvID", 0));
                if (r.get("Text").isBlank()) throw new Err(2, "Опишите нарушение");
                reports.add(Map.of("AdvID", String.valueOf(a.id), "Text", r.get("Text")));
                return m();
            }
            default: throw new Err(2, "Неизвестное действие: " + action);
        }
    }

    private static long need(Long user) {
        if (user == null) throw new Err(4, "Требуется авторизация");
        return user;
    }

    private Ad ad(long id) {
        Ad a = ads.get(id);
        if (a == null) throw new Err(3, "Объявление не найдено");
        return a;
    }

    private Ad own(long id, Long user) {
        long me = need(user);
        Ad a = ad(id);
        if (a.owner != me) throw new Err(6, "Доступ запрещён");
        return a;
    }

    private List<Ad> own(Req r, Long user) {
        List<Ad> list = new ArrayList<>();
        for (String id : r.all("AdvIDs[]")) list.add(own((long) number(id), user));
        return list;
    }

    private void notBanned(long user) {
        if (accounts.containsKey(user) && accounts.get(user).state.equals("adsbanned"))
            throw new Err(5, "Пользователь заблокирован");
    }

    private Map<Long, Query> queries(long user) {
        return queries.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static String path(String rubric, String sub) {
        return sub == null || sub.isEmpty() ? rubric : rubric + "/" + sub;
    }

    private static boolean searchable(Ad a, long now) {
        return a.n("IsVisible") == 1 && a.n("IsNew") == 2 && a.n("Moderate") == 1 && a.n("DateValid") > now;
    }

    private void checkCaptcha(Req r) {
        String id = captchaOfClient.remove(r.cookies.getOrDefault("sid", ""));
        String answer = id == null ? null : captchas.remove(id);
        if (answer == null || !answer.equals(r.get("captcha_code").trim()))
            throw new Err(10, "Неверно введён код с картинки");
    }

    private Map<String, Object> config(String regid) {
        String[] region = regions.getOrDefault(regid, regions.values().iterator().next());
        Map<String, Object> dicts = new LinkedHashMap<>();
        arrays.forEach((name, items) -> dicts.put(name, items.stream().map(e -> name.endsWith("Colors")
                ? m("key", e[0], "title", e[1], "color", e[2]) : name.equals("Moderate")
                ? m("key", e[0], "name", e[1], "desc", e[2]) : m("key", e[0], "name", e[1])).collect(Collectors.toList())));
        return m("arrays", dicts, "ranges", ranges, "guest_access", true,
                "parentLocationCode", region[0], "defaultLocationCode", region[1]);
    }

    private List<Object> brandTree(String path) {
        List<Object> list = new ArrayList<>();
        brands.forEach((id, b) -> {
            if (!path.isEmpty() && Arrays.stream(b[1].split(",")).noneMatch(p -> p.equals(path) || p.startsWith(path + "/"))) return;
            List<Object> ms = new ArrayList<>();
            models.forEach((mid, mo) -> {
                if (!mo[0].equals(id) || !path.isEmpty() && !mo[2].isEmpty()
                        && Arrays.stream(mo[2].split(",")).noneMatch(p -> p.equals(path) || p.startsWith(path + "/"))) return;
                List<Object> mods = new ArrayList<>();
                this.mods.forEach((xid, x) -> {
                    if (x[0].equals(mid)) mods.add(m("i", xid, "t", x[1]));
                });
                ms.add(m("i", mid, "t", mo[1], "s", mods));
            });
            list.add(m("i", id, "t", b[0], "s", ms));
        });
        return list;
    }

    // ------------------------------------------------------------------ search

    /** The request's filter pairs; a saved query (query=id) stands for its own rubric and pairs. */
    private List<String[]> filter(Req r, Long user, boolean region) {
        List<String[]> out = new ArrayList<>();
        for (String[] p : r.params) {
            if (p[0].equals("query")) {
                Query q = user == null ? null : queries(user).get((long) number(p[1]));
                if (q == null) {
                    out.add(new String[]{"AdvID", "-1"});
                    continue;
                }
                out.add(new String[]{"rubric", q.rubric});
                out.add(new String[]{"subrubric", q.sub});
                out.addAll(q.params);
            } else if (region || !p[0].equals("regid")) {
                out.add(p);
            }
        }
        return out;
    }

    private List<Ad> select(Req r, Long user, Predicate<Ad> base, boolean region) {
        List<String[]> filter = filter(r, user, region);
        Map<String, List<String>> byKey = new LinkedHashMap<>();
        for (String[] p : filter)
            if (!p[1].isEmpty() && !p[1].equals("null")) byKey.computeIfAbsent(p[0].replace("[]", ""), k -> new ArrayList<>()).add(p[1]);
        if ("-1".equals(byKey.getOrDefault("AdvID", List.of("")).get(0))) return new ArrayList<>();
        long now = now();
        List<Ad> out = ads.values().stream().filter(base).filter(a -> matches(a, byKey, now)).collect(Collectors.toList());
        String order = r.get("order").isEmpty() ? "DateUpdate" : r.get("order");
        Comparator<Ad> by = Comparator.comparingDouble(a -> {
            double d = number(a.s(order));
            return Double.isNaN(d) ? 0 : d;
        });
        by = by.thenComparingLong(a -> a.id);
        out.sort(r.get("dir").equals("asc") ? by : by.reversed());
        return out;
    }

    private boolean matches(Ad a, Map<String, List<String>> filter, long now) {
        for (Map.Entry<String, List<String>> e : filter.entrySet()) {
            String k = e.getKey(), v = e.getValue().get(0);
            List<String> vals = e.getValue();
            boolean ok;
            switch (k) {
                case "rubric": ok = a.rubric().equals(v); break;
                case "subrubric": ok = a.sub().equals(v); break;
                case "regid": ok = a.regid.equals(v); break;
                case "UserID": ok = String.valueOf(a.owner).equals(v); break;
                case "Period": ok = a.n("DateUpdate") >= now - (long) number(v) * DAY; break;
                case "text": ok = (title(a) + " " + a.s("Details")).toLowerCase().contains(v.toLowerCase()); break;
                case "CityCode": ok = vals.stream().anyMatch(c -> c.equals(a.s("CityCode")) || ancestors(a.s("CityCode")).contains(c)); break;
                default:
                    if (NOT_FIELDS.contains(k)) continue;
                    if (k.startsWith("min_") || k.startsWith("max_")) {
                        double have = number(a.s(k.substring(4))), limit = number(v);
                        ok = k.startsWith("min_") ? have >= limit : have <= limit;
                    } else {
                        ok = a.values(k).stream().anyMatch(vals::contains);
                    }
            }
            if (!ok) return false;
        }
        return true;
    }

    private Map<String, Object> page(Req r, Long user, Predicate<Ad> base, boolean region) {
        String key = r.get("ss_key");
        List<Long> ids = snapshots.get(key);
        if (ids == null) {
            ids = select(r, user, base, region).stream().map(a -> a.id).collect(Collectors.toList());
            key = rand();
            snapshots.put(key, ids);
        }
        long page = Math.max(1, r.num("page", 1)), limit = Math.max(1, r.num("limit", 20));
        List<Object> list = ids.stream().skip((page - 1) * limit).limit(limit).map(ads::get).filter(Objects::nonNull)
                .map(a -> item(a, user, r.host)).collect(Collectors.toList());
        return m("page", page, "ss_key", key, "total", ids.size(), "available", Math.min(ids.size(), 1000),
                "text", describe(r.get("rubric"), r.get("subrubric"), filter(r, user, false)), "list", list);
    }

    /** A short human summary of a filter (rubric, brand, models, ranges, text). */
    private String describe(String rubric, String sub, List<String[]> filter) {
        Set<String> parts = new LinkedHashSet<>();
        for (String[] p : filter) {
            if (p[0].equals("rubric") && !p[1].isEmpty()) rubric = p[1];
            if (p[0].equals("subrubric") && !p[1].isEmpty()) sub = p[1];
        }
        parts.add(rubrics.getOrDefault(path(rubric, sub), rubrics.getOrDefault(rubric, "")));
        for (String[] p : filter) {
            if (p[1].isEmpty()) continue;
            if (p[0].equals("Brand")) parts.add(brands.getOrDefault(p[1], new String[]{p[1]})[0]);
            else if (p[0].startsWith("Model")) parts.add(models.getOrDefault(p[1], new String[]{"", p[1]})[1]);
            else if (p[0].equals("text")) parts.add("«" + p[1] + "»");
            else if (p[0].startsWith("min_")) parts.add(fields.getOrDefault(p[0].substring(4), p[0].substring(4)) + " от " + p[1]);
            else if (p[0].startsWith("max_")) parts.add(fields.getOrDefault(p[0].substring(4), p[0].substring(4)) + " до " + p[1]);
            else if (p[0].equals("CityCode") && places.containsKey(p[1])) parts.add(places.get(p[1])[0]);
        }
        parts.remove("");
        return String.join(", ", parts);
    }

    /** Saved filter pairs folded as the query details give them: X:{min,max}, lists, Model as a list. */
    private static Map<String, Object> fold(List<String[]> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] p : params) {
            String k = p[0];
            if (k.startsWith("min_") || k.startsWith("max_")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> range = (Map<String, Object>) out.computeIfAbsent(k.substring(4), x -> new LinkedHashMap<>());
                range.put(k.substring(0, 3), p[1]);
            } else if (k.endsWith("[]") || k.equals("Model")) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) out.computeIfAbsent(k.replace("[]", ""), x -> new ArrayList<>());
                list.add(p[1]);
            } else {
                out.put(k, p[1]);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ ads out

    private String title(Ad a) {
        if (!a.s("opt_Title").isEmpty()) return a.s("opt_Title");
        if (!a.s("Name").isEmpty()) return a.s("Name");
        String t = (brands.getOrDefault(a.s("Brand"), new String[]{""})[0] + " "
                + models.getOrDefault(a.s("Model"), new String[]{"", ""})[1]).trim();
        return t.isEmpty() ? rubrics.getOrDefault(a.path, "") : a.s("Year").isEmpty() ? t : t + ", " + a.s("Year");
    }

    private static Object value(String key, Object v) {
        if (v instanceof List) return ((List<?>) v).stream().map(e -> value(key, e)).collect(Collectors.toList());
        String s = String.valueOf(v);
        if (TEXT_KEYS.contains(key)) return s;
        if (s.matches("-?\\d{1,18}")) return Long.parseLong(s);
        return s.matches("-?\\d+\\.\\d+") ? (Object) Double.parseDouble(s) : s;
    }

    private Map<String, Object> base(Ad a, Long user) {
        Map<String, Object> m = m("AdvID", a.id, "UserID", a.owner, "opt_Title", title(a));
        a.f.forEach((k, v) -> m.put(k, value(k, v)));
        Map<Long, String> favs = user == null ? Map.of() : favs(user);
        m.put("IsFavorite", favs.containsKey(a.id) ? 1 : 0);
        m.put("FavRemark", favs.getOrDefault(a.id, ""));
        return m;
    }

    /** An item of a snapshot list (the app's AdvShort keys). */
    private Map<String, Object> item(Ad a, Long user, String host) {
        Map<String, Object> m = base(a, user);
        m.keySet().removeAll(Set.of("Details", "Options"));
        m.put("Rubric", a.path);
        if (m.containsKey("Model")) m.put("Model", value("Model", a.s("Model")));
        m.put("Modification", a.s("Modification"));
        if (m.containsKey("HoleCount")) m.put("HolesCount", m.remove("HoleCount"));
        if (!a.photos.isEmpty()) m.put("Photo", photos(a.photos.get(0), host));
        return m;
    }

    /** The whole ad (the app's Adv keys). */
    private Map<String, Object> full(Ad a, Long user, String host) {
        Map<String, Object> m = base(a, user);
        m.put("i_razdel", a.rubric());
        m.put("rubricid", a.sub());
        if (!(a.f.get("Modification") instanceof List)) m.put("Modification", a.values("Modification"));
        m.put("Phone", a.phones.stream().map(p -> m("Code", p[0], "Number", p[1], "Extra", p[2])).collect(Collectors.toList()));
        m.put("Photo", a.photos.stream().map(k -> photos(k, host)).collect(Collectors.toList()));
        m.put("IsMy", user != null && a.owner == user ? 1 : 0);
        m.put("CityName", places.getOrDefault(a.s("CityCode"), new String[]{""})[0]);
        m.put("url", "http://" + host + "/auto/" + a.id + "/");
        return m;
    }

    private static Map<String, Object> photos(String key, String host) {
        Map<String, Object> main = m("url", "http://" + host + "/photos/" + key, "width", 640, "height", 480);
        return m("main", main, "preview", m("url", "http://" + host + "/photos/p/" + key, "width", 160, "height", 120),
                "image", main, "full", main);
    }

    private static Map<String, Object> photoUrls(String key, String host) {
        return m("key", key, "url", "http://" + host + "/photos/" + key, "url_preview", "http://" + host + "/photos/p/" + key);
    }

    // ------------------------------------------------------------------ my ads

    private long add(Req r, Long user, long now) {
        if (user == null) checkCaptcha(r);
        else notBanned(user);
        String path = path(r.get("rubric"), r.get("subrubric"));
        if (!rubrics.containsKey(path)) throw new Err(2, "Не выбран раздел");
        Ad a = new Ad();
        a.id = nextAdId++;
        a.owner = user == null ? 0 : user;
        a.path = path;
        a.regid = r.get("regid");
        fill(a, r, now);
        a.f.putAll(m("IsNew", "2", "Moderate", "1", "opt_InState", "1", "IsVisible", "1", "DateCreate", String.valueOf(now), "Views", "0"));
        ads.put(a.id, a);
        return a.id;
    }

    /** Form fields, phones, the photos of the uploader session (in uploader_sorting order), period. */
    private void fill(Ad a, Req r, long now) {
        a.f.values().removeIf(v -> v instanceof List);
        Map<String, String[]> phones = new TreeMap<>();
        for (String[] p : r.params) {
            String k = p[0];
            Matcher phone = PHONE.matcher(k);
            if (phone.matches()) {
                phones.computeIfAbsent(phone.group(1), x -> new String[]{"", "", ""})[List.of("Code", "Number", "Extra").indexOf(phone.group(2))] = p[1];
            } else if (!NOT_FIELDS.contains(k.replace("[]", ""))) {
                if (k.endsWith("[]")) {
                    @SuppressWarnings("unchecked")
                    List<String> list = (List<String>) a.f.computeIfAbsent(k.substring(0, k.length() - 2), x -> new ArrayList<String>());
                    list.add(p[1]);
                } else if (p[1].isEmpty() || p[1].equals("null")) {
                    a.f.remove(k);
                } else {
                    a.f.put(k, p[1]);
                }
            }
        }
        if (!phones.isEmpty()) {
            a.phones.clear();
            a.phones.addAll(phones.values());
        }
        List<String> session = uploads.remove(r.get("uploader_uuid"));
        if (session != null) {
            List<String> keys = new ArrayList<>(r.all("uploader_sorting[]"));
            keys.retainAll(session);
            session.stream().filter(k -> !keys.contains(k)).forEach(keys::add);
            a.photos.clear();
            a.photos.addAll(keys);
        }
        long days = r.num("Period", 0);
        if (days > 0 || !a.f.containsKey("DateValid")) a.f.put("DateValid", String.valueOf(now + (days > 0 ? days : 30) * DAY));
        a.f.put("DateUpdate", String.valueOf(now));
    }

    private Map<String, Object> myStat(long user, long now) {
        Map<String, long[]> byRubric = new LinkedHashMap<>();   // count, active, favorites, decline
        List<Ad> mine = ads.values().stream().filter(a -> a.owner == user).collect(Collectors.toList());
        for (Ad a : mine) {
            long[] s = byRubric.computeIfAbsent(a.path, k -> new long[4]);
            s[0]++;
            if (searchable(a, now)) s[1]++;
            if (a.n("Moderate") == 2) s[3]++;
        }
        for (Long id : favs(user).keySet())
            if (ads.containsKey(id)) byRubric.computeIfAbsent(ads.get(id).path, k -> new long[4])[2]++;
        List<Object> stat = new ArrayList<>();
        byRubric.forEach((path, s) -> stat.add(m("rubric", path, "count", s[0], "active", s[1], "favorites", s[2], "decline", s[3])));
        return m("tariff", m("title", "Бесплатный", "limit", accounts.get(user).limit), "count", mine.size(),
                "active", mine.stream().filter(a -> searchable(a, now)).count(), "stat", stat);
    }

    // ------------------------------------------------------------------ login and passport

    private Map<String, Object> login(Req r) {
        Account a = accounts.values().stream().filter(x -> x.email.equalsIgnoreCase(r.get("email").trim())).findFirst().orElse(null);
        long status = a == null ? 2 : !a.password.equals(r.get("password")) ? 3
                : a.state.equals("inactive") ? 5 : a.state.equals("banned") ? 6 : 0;
        if (status != 0) return m("status", status, "token", "", "userId", "");
        String token = rand();
        tokens.put(token, a.id);
        return m("status", 0, "token", token, "userId", String.valueOf(a.id));
    }

    private Out passport(Req r) {
        Long id = tokens.get(r.get("token"));
        if (id == null)
            return Out.json(r.headers.containsKey("authorization") ? 403 : 401, m("errorCode", 4, "errorText", "Требуется авторизация"));
        Account a = accounts.get(id);
        return envelope(r, () -> m("profile", m("FirstName", a.first, "LastName", a.last, "MidName", "", "Birthday", "",
                "Gender", 0, "Avatar", avatar(r.host, id, 200), "AvatarSmall", avatar(r.host, id, 50), "Photo", avatar(r.host, id, 400))));
    }

    private static Map<String, Object> avatar(String host, long id, int size) {
        return m("w", size, "h", size, "size", 0, "mime", "image/png", "url", "http://" + host + "/photos/a" + id + "_" + size);
    }

    // ------------------------------------------------------------------ location

    private List<String> ancestors(String code) {
        List<String> out = new ArrayList<>();
        for (String[] p = places.get(code); p != null && !p[1].isEmpty(); p = places.get(p[1])) out.add(p[1]);
        return out;
    }

    /** The names of the place's parents, the outermost first: what the app shows under a place. */
    private List<String> parentNames(String code) {
        List<String> names = ancestors(code).stream().map(c -> places.get(c)[0]).collect(Collectors.toList());
        Collections.reverse(names);
        return names;
    }

    private String fullName(String code) {
        List<String> names = new ArrayList<>();
        names.add(places.get(code)[0]);
        for (String parent : ancestors(code)) names.add(places.get(parent)[0]);
        Collections.reverse(names);
        return String.join(", ", names);
    }

    private Map<String, Object> location(Req r) {
        String code = r.get("code"), text = r.get("query").trim().toLowerCase();
        Set<String> types = Arrays.stream(r.get("types").split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toSet());
        long limit = r.num("limit", 0), count = 0;
        boolean inline = r.get("type").equals("inline"), deep = inline || r.get("children").equals("1");
        switch (r.get("type")) {
            case "details":
                if (!places.containsKey(code)) throw new Err(2, "Адрес не найден");
                return m("details", m("id", code, "name", places.get(code)[0], "parent", places.get(code)[1], "text", fullName(code)));
            case "inline":
            case "subordinate":
                List<Object> list = new ArrayList<>();
                Map<String, Object> usedTypes = new LinkedHashMap<>();
                for (Map.Entry<String, String[]> e : places.entrySet()) {
                    String[] p = e.getValue();
                    if (!code.isEmpty() && !(deep ? ancestors(e.getKey()).contains(code) : p[1].equals(code))) continue;
                    if (!types.isEmpty() && !types.contains(p[2]) || !p[0].toLowerCase().contains(text)) continue;
                    if (++count > limit && limit > 0) continue;
                    String[] s = socr.getOrDefault(p[2], new String[]{"0", "", ""});
                    usedTypes.put(p[2], m("SocrId", Long.parseLong(p[2]), "SocrLevel", Long.parseLong(s[0]), "SocrType",
                            Long.parseLong(p[2]), "SocrSourceId", 0, "SocrAbbr", s[1], "SocrText", s[2]));
                    list.add(inline ? m("id", e.getKey(), "name", p[0], "type", Long.parseLong(p[2]), "parent", parentNames(e.getKey()),
                            "level", Long.parseLong(s[0]), "normal", fullName(e.getKey()))
                            : m("id", e.getKey(), "name", p[0], "type", Long.parseLong(p[2]), "parent", p[1]));
                }
                return inline ? m("count", count, "list", list) : m("count", count, "list", list, "types", usedTypes);
            default: throw new Err(2, "Неизвестный тип запроса");
        }
    }

    // ------------------------------------------------------------------ MCC

    private Map<String, Object> mcc(Req r) {
        switch (r.get("action")) {
            case "Info": {
                if (!r.get("name").equals("AppConfig")) throw new Err(2, "Нет такой информации");
                Map<String, Object> info = new LinkedHashMap<>();
                mccInfo.forEach((k, v) -> info.put(k, k.equals("announcementTime") || k.equals("latestVersionCode") ? Long.parseLong(v) : v));
                return info;
            }
            case "Terms":
                if (!terms.containsKey(r.get("type"))) throw new Err(2, "Нет такого текста");
                return m("text", terms.get(r.get("type")));
            case "Feedback": {
                if (r.get("desc").isBlank()) throw new Err(2, "Опишите вопрос");
                Long user = tokens.get(r.get("token"));
                if (r.get("authorized").equals("1") && user == null) throw new Err(4, "Требуется авторизация");
                Map<String, String> feedback = new LinkedHashMap<>();
                r.params.forEach(p -> feedback.merge(p[0], p[1], (x, y) -> x + "," + y));
                // a signed-in user is answered at the account's e-mail
                if (user != null && r.get("email").isBlank()) feedback.put("email", accounts.get(user).email);
                if (feedback.getOrDefault("email", "").isBlank() && r.get("phone").isBlank()) throw new Err(2, "Укажите e-mail или телефон");
                reports.add(feedback);
                return m();
            }
            case "FileUpload": {
                byte[] file = r.files.get("file");
                if (file == null) throw new Err(2, "Нет файла");
                String uuid = r.get("uuid").isEmpty() ? rand() : r.get("uuid"), key = "f" + rand();
                files.put(key, file);
                uploads.computeIfAbsent(uuid, k -> new ArrayList<>()).add(key);
                return m("key", key, "uuid", uuid, "url", "http://" + r.host + "/photos/" + key, "urlThumb", "http://" + r.host + "/photos/p/" + key);
            }
            case "FileDelete":
                uploads.getOrDefault(r.get("uuid"), new ArrayList<>()).remove(r.get("key"));
                files.remove(r.get("key"));
                return m();
            default: throw new Err(2, "Неизвестное действие: " + r.get("action"));
        }
    }

    // ------------------------------------------------------------------ pictures

    /** A stored upload, or a generated picture: s<ad>_<n> (ad photo), a<user>_<size> (avatar). */
    private byte[] image(String key) throws IOException {
        if (files.containsKey(key)) return files.get(key);
        Matcher g = GENERATED.matcher(key);
        if (!g.matches()) return null;
        int size = Integer.parseInt(g.group(3));
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.85f);
        return g.group(1).equals("s") ? png(640, 480, rgb, g.group(2), false) : png(size, size, rgb, g.group(2), false);
    }

    private static byte[] png(int w, int h, int rgb, String digits, boolean noise) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        SecureRandom random = new SecureRandom();
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) img.setRGB(x, y, noise && random.nextInt(9) == 0 ? 0x888888 : rgb);
        int cell = Math.max(1, Math.min(h / 8, w / (digits.length() * 4 + 1))), top = (h - 5 * cell) / 2;
        for (int i = 0; i < digits.length(); i++) {
            int glyph = GLYPHS[digits.charAt(i) - '0'], left = cell + i * 4 * cell;
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 0) continue;
                for (int x = 0; x < cell; x++)
                    for (int y = 0; y < cell; y++) img.setRGB(left + bit % 3 * cell + x, top + bit / 3 * cell + y, 0x202020);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A preview of the given width, or the picture itself when it can't be decoded. */
    private static byte[] scaled(byte[] data, int width) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
        if (src == null || src.getWidth() <= width) return data;
        BufferedImage dst = new BufferedImage(width, Math.max(1, src.getHeight() * width / src.getWidth()), BufferedImage.TYPE_INT_RGB);
        dst.createGraphics().drawImage(src, 0, 0, dst.getWidth(), dst.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "png", out);
        return out.toByteArray();
    }
}
