/*
 * Back-end replacement (stand-in for the mall's servers): the jobs. Every answer is computed from
 * the data file stubs/backend/data/mall.json and from what earlier requests stored (tokens, web
 * sessions, carts, browsing history, push devices, analytics posts): aggregator, gsp-search,
 * item get/find, shop find, categories, reviews, translation, suggestions, related words, tokens,
 * member data, web login, cart, the mall's home, shop and cart pages, history, push registration,
 * ping, geocode, visual assets, mall config, campaigns, generated product images and analytics.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import backend.BackendServer.Req;
import backend.BackendServer.Res;

public final class Mall {

    private final JsonObject data;
    private final BackendServer server;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, JsonObject> items = new LinkedHashMap<>();       // itemId -> item
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();      // shopId -> shop
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>(); // id -> node
    private final Map<Integer, Integer> parents = new HashMap<>();
    private byte[] assetsZip;

    /** Access token -> {user, scope, expires}. */
    public final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Web session (Rz cookie) -> user name. */
    public final Map<String, String> webSessions = new ConcurrentHashMap<>();
    /** Cart id (first part of the xb cookie) -> lines. */
    public final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();
    /** User name -> browsing history, newest first. */
    public final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    /** Device id -> registration. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Members registered with the mall (CreateRegSystem). */
    public final Set<String> registered = ConcurrentHashMap.newKeySet();
    /** Analytics and tracking posts, in arrival order. */
    public final List<JsonObject> sent = new CopyOnWriteArrayList<>();
    /** While set, the push service is unavailable: RegisterDevice is refused. */
    public volatile boolean pushUnavailable;

    Mall(File dataDir, BackendServer server) throws IOException {
        this.dataDir = dataDir;
        this.server = server;
        data = Mall.parse(new String(Files.readAllBytes(new File(dataDir, "mall.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("shops")) shops.put(str(s, "shopId"), s.getAsJsonObject());
        for (JsonElement i : data.getAsJsonArray("items")) items.put(str(i, "id"), i.getAsJsonObject());
        indexCategories(data.getAsJsonArray("categories"), 0);
    }

    private void indexCategories(JsonArray nodes, int parent) {
        for (JsonElement n : nodes) {
            int id = n.getAsJsonObject().get("id").getAsInt();
            categories.put(id, n.getAsJsonObject());
            if (parent != 0) parents.put(id, parent);
            if (n.getAsJsonObject().has("children")) indexCategories(n.getAsJsonObject().getAsJsonArray("children"), id);
        }
    }

    /** Forgets what requests stored (tokens, sessions, carts, history, devices, posts), e.g. between tests. */
    public void reset() {
        tokens.clear();
        refreshTokens.clear();
        webSessions.clear();
        carts.clear();
        history.clear();
        devices.clear();
        pushUnavailable = false;
        registered.clear();
        sent.clear();
    }

    List<String> tlsHosts() {
        List<String> hosts = new ArrayList<>();
        data.getAsJsonArray("hosts").forEach(h -> hosts.add(h.getAsString()));
        return hosts;
    }

    // ---------------------------------------------------------------- routing

    Res route(Req r) {
        String path = r.path;
        String host = BackendServer.lower(r.host);
        if (path.startsWith("/xbbridge/")) path = path.substring(9);
        else if (path.startsWith("/test-xbbridge/")) path = path.substring(14);
        if (isAnalytics(host, path)) return keep(r);
        if (path.endsWith("/Global/Aggregator")) return aggregator(r);
        if (path.endsWith("/v1/item/gsp-search")) return search(r);
        if (path.endsWith("/v1/item/get") || path.endsWith("/v1/item/find")) return item(r, path.endsWith("/find"));
        if (path.contains("shop/find")) return shopFind(r);
        if (path.contains("campaign/find") || path.contains("CampaignFind")) return campaigns(r);
        if (path.endsWith("/GlobalShopping/PrivacyPolicy")) return Res.json(data.get("privacyPolicy"));
        if (path.endsWith("/GlobalShopping/CreateRegSystem")) return createRegSystem(r);
        if (path.endsWith("/GlobalShopping/CategoryList")) return categoryList(r);
        if (path.endsWith("/GlobalShopping/ReviewList")) return reviewList(r);
        if (path.endsWith("/GlobalShopping/Translate")) return translate(r);
        if (path.endsWith("/GlobalShopping/XBBrowsingHistory")) return historyGet(r);
        if (path.contains("/BrowsingHistory/Add/")) return historyAdd(r);
        if (path.contains("/BrowsingHistory/Delete/")) return historyDelete(r);
        if (path.contains("/MemberInformation/GetPoint/")) return points(r);
        if (path.contains("/MemberInformation/GetSafeBulk/")) return safeBulk(r);
        if (path.contains("/MemberInformation/GetName")) return memberName(r);
        if (path.contains("/IdInformation/GetEncryptedEasyId/")) return easyId(r);
        if (path.contains("/PNPAndroid/RegisterDevice/")) return registerDevice(r);
        if (path.contains("/PNPAndroid/UnregisterDevice/")) return unregisterDevice(r);
        if (path.endsWith("/engine/token") || path.endsWith("/token")) return token(r);
        if (path.endsWith("/engine/token_cancel") || path.endsWith("/token_cancel")) return tokenCancel(r);
        if (path.startsWith("/mallconfig/") || path.contains("MallConfig")) return mallConfig(r);
        if (path.equals("/suggest")) return suggest(r);
        if (path.equals("/related")) return related(r);
        if (path.endsWith("/ping")) return ping(r);
        if (path.endsWith("/maps/api/geocode/json")) return geocode(r);
        if (path.endsWith("/rms/nid/login") && "POST".equals(r.method)) return webLogin(r);
        if (path.endsWith("/cart/cartInfo.xhtml") && "POST".equals(r.method)) return addToCart(r);
        if (path.endsWith("/cart/cartInfo.xhtml") && "GET".equals(r.method)) return cartContents(r);
        if (path.equals("/home")) return homePage();
        if (path.matches("/[a-z-]+/store/[^/]+/")) return shopPage(path.split("/")[3]);
        if (BackendServer.lower(path).contains("basket")) return basket(r);
        if (path.equals("/assets/visual-assets.zip")) return Res.bytes("application/zip", assetsZip());
        if (path.matches(".*\\.(png|jpg|jpeg)$")) return image(path);
        if (path.equals("/_sent")) return Res.json(sentArray());
        return Res.error(404, "not_found", "no such endpoint: " + r.method + " " + r.host + path);
    }

    private boolean isAnalytics(String host, String path) {
        for (JsonElement h : data.getAsJsonArray("analyticsHosts")) if (host.equals(h.getAsString())) return true;
        return path.startsWith("/analytics/");
    }

    private Res keep(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("method", r.method);
        o.addProperty("host", r.host);
        o.addProperty("path", r.path);
        JsonObject params = new JsonObject();
        r.params.forEach((k, v) -> params.add(k, array(v)));
        o.add("params", params);
        o.addProperty("body", r.body());
        sent.add(o);
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "accepted");
        ok.addProperty("received", sent.size());
        return Res.json(ok);
    }

    // ---------------------------------------------------------------- aggregator

    /** Runs each item (and its sub-requests) against this server and answers by position. */
    private Res aggregator(Req r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("requests"))
            return Res.error(400, "invalid_request", "requests missing");
        JsonArray out = new JsonArray();
        for (JsonElement item : body.getAsJsonObject().getAsJsonArray("requests"))
            out.add(runItem(item.getAsJsonObject(), new HashMap<>(), r));
        JsonObject res = new JsonObject();
        res.add("responses", out);
        return Res.json(res);
    }

    private JsonObject runItem(JsonObject item, Map<String, String> ns, Req outer) {
        JsonObject result = new JsonObject();
        String url = fill(str(item, "url"), ns);
        if (url == null || url.isEmpty()) {
            result.addProperty("httpStatus", 400);
            result.add("response", Mall.parse(Res.error(400, "invalid_request", "item has no url").text()));
            return result;
        }
        Req sub = new Req();
        URI uri = URI.create(url.replace(" ", "%20"));
        sub.method = item.has("method") ? str(item, "method").toUpperCase(Locale.ROOT) : "GET";
        sub.host = uri.getHost() == null ? outer.host : uri.getHost();
        sub.path = uri.getPath().startsWith("/") ? uri.getPath() : "/" + uri.getPath();
        sub.addQuery(uri.getRawQuery());
        sub.headers.putAll(outer.headers);
        sub.headers.remove("Content-Type");
        addParams(sub, item.get("queryParams"), ns);
        if (item.has("headers") && item.get("headers").isJsonObject())
            item.getAsJsonObject("headers").entrySet().forEach(e -> sub.headers.put(e.getKey(), e.getValue().getAsString()));
        if (item.has("body") && item.get("body").isJsonObject()) {
            JsonObject b = new JsonObject();
            item.getAsJsonObject("body").entrySet().forEach(e ->
                    b.add(e.getKey(), e.getValue().isJsonPrimitive() ? new JsonPrimitive(fill(e.getValue().getAsString(), ns)) : e.getValue()));
            sub.body = b.toString().getBytes(StandardCharsets.UTF_8);
            addParams(sub, b, ns);
        }
        Res res = server.dispatch(sub);
        JsonElement json;
        try {
            json = Mall.parse(res.text());
        } catch (RuntimeException e) {
            json = new JsonPrimitive(res.text());
        }
        result.addProperty("httpStatus", res.status);
        if (!(item.has("includeOriginalResponse") && !item.get("includeOriginalResponse").getAsBoolean()))
            result.add("response", json);
        if (item.has("subrequests") && item.get("subrequests").isJsonArray()) {
            Map<String, String> childNs = new HashMap<>(ns);
            if (item.has("namespace") && item.get("namespace").isJsonObject())
                for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("namespace").entrySet()) {
                    JsonElement v = jsonPath(json, e.getValue().getAsString());
                    if (v != null && v.isJsonPrimitive()) childNs.put(e.getKey(), v.getAsString());
                }
            JsonArray subs = new JsonArray();
            for (JsonElement s : item.getAsJsonArray("subrequests")) {
                if (res.status / 100 == 2) {
                    subs.add(runItem(s.getAsJsonObject(), childNs, outer));
                } else {
                    JsonObject skipped = new JsonObject();
                    skipped.addProperty("httpStatus", 424);
                    skipped.add("response", Mall.parse(Res.error(424, "failed_dependency", "parent request failed").text()));
                    subs.add(skipped);
                }
            }
            result.add("subresponses", subs);
        }
        return result;
    }

    private static void addParams(Req sub, JsonElement params, Map<String, String> ns) {
        if (params == null || !params.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(v -> sub.add(e.getKey(), fill(v.getAsString(), ns)));
            else if (!e.getValue().isJsonNull()) sub.add(e.getKey(), fill(e.getValue().getAsString(), ns));
        }
    }

    /** Replaces ${name} with the namespace values of the parent items. */
    private static String fill(String s, Map<String, String> ns) {
        if (s == null || !s.contains("${")) return s;
        Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(ns.getOrDefault(m.group(1), "")));
        m.appendTail(sb);
        return sb.toString();
    }

    /** The value at a simple JSONPath such as $.shop.shopId or $.items[0].id. */
    static JsonElement jsonPath(JsonElement root, String path) {
        if (path == null || !path.startsWith("$")) return null;
        JsonElement cur = root;
        Matcher m = Pattern.compile("\\.([^.\\[]+)|\\[(\\d+)]").matcher(path.substring(1));
        while (m.find() && cur != null) {
            if (m.group(1) != null) cur = cur.isJsonObject() ? cur.getAsJsonObject().get(m.group(1)) : null;
            else cur = cur.isJsonArray() && cur.getAsJsonArray().size() > Integer.parseInt(m.group(2))
                    ? cur.getAsJsonArray().get(Integer.parseInt(m.group(2))) : null;
        }
        return cur;
    }

    // ---------------------------------------------------------------- catalogue views

    private static String lang(String code) {
        String c = code == null ? "en" : code.toLowerCase(Locale.ROOT);
        return c.startsWith("ja") ? "ja" : "en";
    }

    /** The name in the language, falling back to English. */
    private static String name(JsonObject o, String lang) {
        return "ja".equals(lang(lang)) && o.has("ja") ? str(o, "ja") : str(o, "name");
    }

    private static JsonObject multi(JsonObject o, String lang) {
        JsonObject m = new JsonObject();
        m.addProperty("value", name(o, lang));
        m.addProperty("en_US", str(o, "name"));
        if (o.has("ja")) m.addProperty("ja_JP", str(o, "ja"));
        return m;
    }

    private static JsonObject multi(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("value", text);
        return m;
    }

    private List<Integer> categoryPath(int id) {
        List<Integer> path = new ArrayList<>();
        for (Integer c = id; c != null && categories.containsKey(c); c = parents.get(c)) path.add(0, c);
        return path;
    }

    /** Rate of one yen in the currency (JPY = 1). */
    private double rate(String currency) {
        for (JsonElement c : data.getAsJsonArray("currencies"))
            if (str(c, "code").equalsIgnoreCase(currency)) return c.getAsJsonObject().get("rate").getAsDouble();
        return 1;
    }

    private static String money(double v, String currency) {
        return "JPY".equalsIgnoreCase(currency) ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.2f", v);
    }

    private String imageUrl(JsonObject item, int n) {
        return server.baseUrl() + "/img/" + str(item, "id") + "-" + n + ".png";
    }

    private List<JsonObject> reviewsOf(String shopId, String itemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "shop").equals(shopId) && (itemId == null ? !r.has("item") : itemId.equals(str(r, "item")))) list.add(r);
        }
        return list;
    }

    private double average(List<JsonObject> reviews) {
        return reviews.stream().mapToInt(r -> r.get("score").getAsInt()).average().orElse(0);
    }

    private JsonObject campaign(String id) {
        for (JsonElement c : data.getAsJsonArray("campaigns")) if (str(c, "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** The campaign tags of an item: id/country for each country of the campaign, or the bare id. */
    private List<String> campaignTags(JsonObject item) {
        List<String> tags = new ArrayList<>();
        for (String id : strings(item, "campaigns")) {
            JsonObject c = campaign(id);
            if (c == null) continue;
            List<String> countries = strings(c, "countries");
            if (countries.isEmpty()) tags.add(id);
            for (String cc : countries) tags.add(id + "/" + cc.toLowerCase(Locale.ROOT));
        }
        return tags;
    }

    private JsonObject bridgeCampaign(JsonObject c, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("campaignId", str(c, "id"));
        o.add("name", multi(c, lang));
        o.add("searchResultTag", multi(str(c, "tag")));
        o.add("productPageTag", multi(str(c, "tag")));
        o.add("description", multi(str(c, "description")));
        o.addProperty("campaignType", str(c, "type"));
        o.addProperty("campaignUrl", server.baseUrl() + "/web/campaign/" + str(c, "id"));
        o.addProperty("liveStartTime", str(c, "start"));
        o.addProperty("liveEndTime", str(c, "end"));
        o.addProperty("mallId", "gs");
        return o;
    }

    /** The search document of an item, in the shape the app parses (RGMSearchDocs). */
    private JsonObject doc(JsonObject item, String currency, String lang) {
        JsonObject shop = shops.get(str(item, "shop"));
        List<JsonObject> reviews = reviewsOf(str(item, "shop"), str(item, "id"));
        double price = item.get("price").getAsDouble(), list = item.has("list") ? item.get("list").getAsDouble() : price;
        JsonObject d = new JsonObject();
        d.addProperty("item_id", str(item, "id"));
        d.addProperty("item_name", name(item, lang));
        d.addProperty("item_url", str(item, "url"));
        d.addProperty("item_price", money(price, "JPY"));
        d.addProperty("regular_price", money(list, "JPY"));
        d.addProperty("converted_item_price", money(price * rate(currency), currency));
        d.addProperty("converted_regular_price", money(list * rate(currency), currency));
        JsonArray images = new JsonArray();
        for (int n = 1; n <= item.get("images").getAsInt(); n++) images.add(imageUrl(item, n));
        d.add("imagepaths", images);
        d.addProperty("genre_id_list", categoryPath(item.get("cat").getAsInt()).stream().map(String::valueOf).collect(Collectors.joining("/")));
        d.addProperty("item_point_rate", item.has("pointRate") ? item.get("pointRate").getAsInt() : 1);
        d.addProperty("review_num", String.valueOf(reviews.size()));
        d.addProperty("review_ave", String.format(Locale.ROOT, "%.2f", average(reviews)));
        d.addProperty("start_time", str(item, "reg") + "T00:00:00.000Z");
        d.addProperty("item_status", stock(item) > 0 ? "1" : "2");
        d.addProperty("inventory_type", "0");
        d.addProperty("merchant_id", str(shop, "merchantId"));
        d.addProperty("shop_id", str(shop, "shopId"));
        d.addProperty("shop_mng_id", str(shop, "shopUrl"));
        d.addProperty("shop_name", name(shop, lang));
        JsonArray campaigns = new JsonArray();
        for (String id : strings(item, "campaigns")) if (campaign(id) != null) campaigns.add(bridgeCampaign(campaign(id), lang));
        d.add("campaigns", campaigns);
        JsonArray tags2 = new JsonArray(); // the condition code of a used item
        if ("used".equals(str(item, "cond"))) tags2.add("9000004");
        d.add("tags2", tags2);
        d.add(("merged_payment_methods"), array(strings(item, "pay")));
        List<String> destinations = strings(item, "shipTo"); // the countries it ships to, 99 for all
        d.addProperty("i11l_destination", destinations.isEmpty() ? "99" : String.join("/", destinations));
        // "0": the price includes the shipping fee (free shipping), "1": it does not
        d.addProperty("postage_flg", item.has("freeShip") && item.get("freeShip").getAsBoolean() ? "0" : "1");
        d.addProperty("is_restricted", !strings(item, "labels").isEmpty());
        return d;
    }

    private int stock(JsonObject item) {
        return item.has("stock") ? item.get("stock").getAsInt() : 0;
    }

    /** Every field that the app's filters and facets name, as lists of values. */
    private Map<String, List<String>> fields(JsonObject item, JsonObject doc) {
        Map<String, List<String>> f = new HashMap<>();
        JsonObject shop = shops.get(str(item, "shop"));
        List<Integer> path = categoryPath(item.get("cat").getAsInt());
        f.put("item_id", List.of(str(item, "id")));
        f.put("shop_id", List.of(str(shop, "shopId")));
        f.put("shop_mng_id", List.of(str(shop, "shopUrl")));
        f.put("merchant_id", List.of(str(shop, "merchantId")));
        f.put("item_price", List.of(str(doc, "item_price")));
        f.put("review_ave", List.of(str(doc, "review_ave")));
        f.put("review_num", List.of(str(doc, "review_num")));
        f.put("item_reg_time", List.of(str(item, "reg")));
        // every item lies under the root genre 0, which the app sends for "all categories"
        f.put("genre_id_list", Stream.concat(Stream.of("0"), path.stream().map(String::valueOf)).collect(Collectors.toList()));
        for (int level = 0; level < 5; level++)
            f.put("gennavi" + (level + 2), level < path.size() ? List.of(String.valueOf(path.get(level))) : List.of());
        f.put("campaign_tags", campaignTags(item));
        List<String> dest = strings(item, "shipTo");
        f.put("i11l_destination", dest.isEmpty() ? List.of("99") : dest);
        f.put("i11l_shipping", List.of("1"));
        f.put("item_status", List.of(str(doc, "item_status")));
        f.put("tags2", strings(doc, "tags2"));
        f.put("postage_flg", List.of(str(doc, "postage_flg")));
        f.put("merged_payment_methods", strings(item, "pay"));
        f.put("adult_flg", List.of(strings(item, "labels").isEmpty() ? "0" : "1"));
        f.put("market_type", List.of("100"));
        f.put("search_disable_flg", List.of("0"));
        f.put("is_live_on_site_rmsg", List.of("1"));
        f.put("detail_sell_type", List.of("0"));
        f.put("item_type", List.of("1"));
        f.put("timesales_flg", List.of("0"));
        f.put("depot_flg", List.of("0"));
        f.put("end_time", List.of("2099-12-31 23:59:59"));
        return f;
    }

    // ---------------------------------------------------------------- search

    private Res search(Req r) {
        String currency = r.param("currency", "USD");
        String lang = r.param("langCode", r.param("queryField", "").replace("cf_text_rgm_", ""));
        String country = r.param("shippingCountryCode", "");
        List<String> words = words(r.param("queryText", ""));
        List<Filter> filters = new ArrayList<>();
        try {
            for (String f : r.all("filter")) if (!f.trim().isEmpty()) filters.add(Filter.parse(f));
        } catch (IllegalArgumentException e) {
            return Res.error(400, "invalid_filter", e.getMessage());
        }
        Double min = number(r.param("priceRangeMin")), max = number(r.param("priceRangeMax"));
        boolean excludeRestricted = "true".equalsIgnoreCase(r.param("isExcludeRestricted"));
        List<JsonObject> docs = new ArrayList<>();
        Map<JsonObject, Map<String, List<String>>> fieldsOf = new HashMap<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject item : items.values()) {
            JsonObject d = doc(item, currency, lang);
            Map<String, List<String>> f = fields(item, d);
            int s = relevance(item, words);
            if (!words.isEmpty() && s == 0) continue;
            if (!filters.stream().allMatch(x -> x.test(f))) continue;
            double converted = Double.parseDouble(str(d, "converted_item_price"));
            if (min != null && converted < min || max != null && converted > max) continue;
            if (excludeRestricted && restricted(item, country)) continue;
            if (!"true".equalsIgnoreCase(r.param("isIncludeCampaign"))) d.remove("campaigns");
            docs.add(d);
            fieldsOf.put(d, f);
            score.put(d, s);
        }
        docs.sort(sorter(r.param("sortBy", "relevancy_rgm"), fieldsOf, score));
        JsonObject facets = new JsonObject();
        for (String facet : r.all("facet")) {
            Matcher m = Pattern.compile("field:(\\S+)").matcher(facet);
            if (!m.find()) continue;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject d : docs) for (String v : fieldsOf.get(d).getOrDefault(m.group(1), List.of())) counts.merge(v, 1, Integer::sum);
            JsonArray flat = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                flat.add(e.getKey());
                flat.add(String.valueOf(e.getValue()));
            });
            facets.add(m.group(1), flat);
        }
        int offset = (int) (double) orElse(number(r.param("offset")), 0.0);
        int hits = (int) (double) orElse(number(r.param("hits")), 30.0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(docs.size(), offset + hits); i++) page.add(docs.get(i));
        JsonObject response = new JsonObject();
        response.addProperty("numFound", docs.size());
        response.addProperty("start", offset);
        response.addProperty("maxScore", score.values().stream().mapToInt(Integer::intValue).max().orElse(0));
        response.add("docs", page);
        JsonObject facetCounts = new JsonObject();
        facetCounts.add("facet_fields", facets);
        JsonObject result = new JsonObject();
        result.add("response", response);
        result.add("facet_counts", facetCounts);
        return Res.json(result);
    }

    private static <T> T orElse(T v, T def) {
        return v == null ? def : v;
    }

    private boolean restricted(JsonObject item, String country) {
        for (int c : categoryPath(item.get("cat").getAsInt()))
            if (strings(categories.get(c), "restrictedCountries").contains(country)) return true;
        return false;
    }

    private static List<String> words(String text) {
        List<String> w = new ArrayList<>();
        for (String s : BackendServer.lower(text).split("[\\s\\u3000]+")) if (!s.isEmpty()) w.add(s);
        return w;
    }

    /** How many of the words the item's names and categories hold; 0 unless all do. */
    private int relevance(JsonObject item, List<String> words) {
        String text = BackendServer.lower(str(item, "name") + " " + str(item, "ja") + " "
                + categoryPath(item.get("cat").getAsInt()).stream().map(c -> str(categories.get(c), "name") + " " + str(categories.get(c), "ja")).collect(Collectors.joining(" ")));
        String name = BackendServer.lower(str(item, "name") + " " + str(item, "ja"));
        int s = 0;
        for (String w : words) {
            if (!text.contains(w)) return 0;
            s += name.contains(w) ? 2 : 1;
        }
        return s;
    }

    private static Comparator<JsonObject> sorter(String sortBy, Map<JsonObject, Map<String, List<String>>> f, Map<JsonObject, Integer> score) {
        Comparator<JsonObject> c = null;
        for (String key : sortBy.split(",")) {
            key = key.trim();
            boolean desc = key.startsWith("-");
            String field = key.replaceFirst("^[+-]", "");
            Comparator<JsonObject> next;
            if (field.equals("relevancy_rgm")) {
                next = Comparator.comparing((JsonObject d) -> score.get(d)).reversed()
                        .thenComparing(d -> f.get(d).get("item_reg_time").get(0), Comparator.reverseOrder());
            } else {
                next = (x, y) -> compareValues(f.get(x).getOrDefault(field, List.of("")).get(0), f.get(y).getOrDefault(field, List.of("")).get(0));
                if (desc) next = next.reversed();
            }
            c = c == null ? next : c.thenComparing(next);
        }
        return c;
    }

    private static int compareValues(String a, String b) {
        Double x = number(a), y = number(b);
        return x != null && y != null ? Double.compare(x, y) : a.compareTo(b);
    }

    static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A filter of gsp-search: field:value, field:"value", field:[a;b] with AND, OR, ANDNOT, NOT and brackets. */
    static final class Filter {
        private final List<String> tokens;
        private int pos;
        private final Map<String, List<String>> doc;

        private Filter(List<String> tokens, Map<String, List<String>> doc) {
            this.tokens = tokens;
            this.doc = doc;
        }

        static Filter parse(String text) {
            List<String> t = new ArrayList<>();
            Matcher m = Pattern.compile("\\s*(\\(|\\)|[^\\s():]+\\s*:\\s*(\"[^\"]*\"|\\[[^]]*]|[^\\s()]+)|[^\\s()]+)").matcher(text);
            int end = 0;
            while (m.find() && m.start() == end) {
                t.add(m.group(1).trim());
                end = m.end();
            }
            if (text.substring(end).trim().length() > 0) throw new IllegalArgumentException("bad filter: " + text);
            Filter f = new Filter(t, null);
            f.test(null); // checks the syntax
            return f;
        }

        boolean test(Map<String, List<String>> fields) {
            Filter run = new Filter(tokens, fields);
            boolean v = run.expr();
            if (run.pos != run.tokens.size()) throw new IllegalArgumentException("bad filter near " + run.tokens.get(run.pos));
            return v;
        }

        private boolean expr() {
            boolean v = term();
            while (pos < tokens.size() && !tokens.get(pos).equals(")")) {
                String op = tokens.get(pos++);
                boolean w = term();
                switch (op) {
                    case "AND": v = v && w; break;
                    case "OR": v = v || w; break;
                    case "ANDNOT": v = v && !w; break;
                    default: throw new IllegalArgumentException("bad operator " + op);
                }
            }
            return v;
        }

        private boolean term() {
            if (pos >= tokens.size()) throw new IllegalArgumentException("filter ends early");
            String t = tokens.get(pos++);
            if (t.equals("NOT")) return !term();
            if (t.equals("(")) {
                boolean v = expr();
                if (pos >= tokens.size() || !tokens.get(pos++).equals(")")) throw new IllegalArgumentException("missing )");
                return v;
            }
            int colon = t.indexOf(':');
            if (colon < 0) throw new IllegalArgumentException("bad atom " + t);
            String field = t.substring(0, colon).trim(), value = t.substring(colon + 1).trim();
            if (doc == null) return true;
            List<String> values = doc.getOrDefault(field, List.of());
            if (value.startsWith("[")) {
                String[] range = value.substring(1, value.length() - 1).split(";", -1);
                return values.stream().anyMatch(v -> within(v, range[0].trim(), range[1].trim()));
            }
            String want = value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            return values.contains(want);
        }

        private static boolean within(String v, String lo, String hi) {
            Double n = number(v), a = number(lo), b = number(hi);
            boolean numeric = n != null && (a != null || lo.equals("*")) && (b != null || hi.equals("*"));
            if (numeric) return (a == null || n >= a) && (b == null || n <= b);
            return (lo.equals("*") || v.compareTo(lo) >= 0) && (hi.equals("*") || v.compareTo(hi) <= 0);
        }
    }

    // ---------------------------------------------------------------- items and shops

    private JsonObject findShop(String shopId, String shopUrl) {
        for (JsonObject s : shops.values())
            if (s.get("shopId").getAsString().equals(shopId) || str(s, "shopUrl").equals(shopUrl)) return s;
        return null;
    }

    private Res shopFind(Req r) {
        JsonObject shop = findShop(r.param("shopId"), r.param("shopUrl"));
        if (shop == null || !"gs".equals(r.param("mallId", "gs"))) return Res.error(404, "not_found", "shop not found");
        JsonObject s = new JsonObject();
        s.addProperty("shopId", str(shop, "shopId"));
        s.addProperty("shopUrl", str(shop, "shopUrl"));
        s.addProperty("mallId", "gs");
        s.addProperty("isTest", false);
        s.add("name", multi(shop, r.param("languageCode")));
        s.addProperty("isInquiryAccepted", true);
        s.add("status", status());
        JsonObject m = new JsonObject();
        m.addProperty("merchantId", str(shop, "merchantId"));
        m.addProperty("isTest", false);
        m.add("name", multi(str(shop, "merchant")));
        m.add("status", status());
        JsonObject res = new JsonObject();
        res.add("merchant", m);
        res.add("shop", s);
        return Res.json(res);
    }

    private static JsonObject status() {
        JsonObject st = new JsonObject();
        st.addProperty("statusId", "3");
        st.addProperty("name", "Live");
        return st;
    }

    private Res item(Req r, boolean find) {
        JsonObject item = null;
        for (JsonObject i : items.values()) {
            JsonObject shop = shops.get(str(i, "shop"));
            if (find ? str(i, "url").equals(r.param("itemUrl")) && str(shop, "shopUrl").equals(r.param("shopUrl"))
                    : str(i, "id").equals(r.param("itemId")) && str(shop, "shopId").equals(r.param("shopId"))) item = i;
        }
        if (item == null) return Res.error(404, "not_found", "item not found");
        String lang = r.param("languageCode", "en_US"), currency = r.param("currencyCode", "USD");
        JsonObject shop = shops.get(str(item, "shop"));
        List<JsonObject> reviews = reviewsOf(str(shop, "shopId"), str(item, "id"));
        double price = item.get("price").getAsDouble();
        Double list = item.has("list") ? item.get("list").getAsDouble() : null;
        JsonObject o = new JsonObject();
        o.addProperty("itemId", str(item, "id"));
        o.addProperty("shopId", str(shop, "shopId"));
        o.addProperty("merchantId", str(shop, "merchantId"));
        o.addProperty("baseSku", str(item, "id"));
        JsonObject name = multi(item, lang);
        if ("true".equals(r.param("appendJapanese")) && item.has("ja")) name.addProperty("ja_JP", str(item, "ja"));
        o.add("name", name);
        o.add("tagline", multi(str(item, "tagline")));
        o.add("descriptionHtml", multi("<p>" + str(item, "description") + "</p>"));
        o.addProperty("liveStartTime", str(item, "reg") + " 00:00:00.000");
        // on sale with no end: the far date that the app reads as an unlimited sale
        o.addProperty("liveEndTime", "9999-12-31 23:59:59");
        o.addProperty("brand", str(shop, "name"));
        o.addProperty("isAdultOnly", !strings(item, "labels").isEmpty());
        o.addProperty("isFreeShipping", item.has("freeShip") && item.get("freeShip").getAsBoolean());
        o.addProperty("rakutenCategoryId", item.get("cat").getAsInt());
        JsonArray images = new JsonArray();
        for (int n = 1; n <= item.get("images").getAsInt(); n++) {
            JsonObject img = new JsonObject();
            img.addProperty("location", imageUrl(item, n));
            img.addProperty("alt", str(item, "name"));
            images.add(img);
        }
        o.add("images", images);
        // variants: the app's item variant, an x axis and an optional y axis with their labels, and
        // one value (sku and stock) for every combination of the axes' values, x outer, y inner
        JsonObject axes = item.has("variants") ? item.getAsJsonObject("variants") : new JsonObject();
        List<String> labels = new ArrayList<>(axes.keySet());
        List<List<String>> combos = new ArrayList<>();
        combos.add(new ArrayList<>());
        for (String l : labels) {
            List<List<String>> next = new ArrayList<>();
            for (List<String> c : combos) for (JsonElement v : axes.getAsJsonArray(l)) {
                List<String> n = new ArrayList<>(c);
                n.add(v.getAsString());
                next.add(n);
            }
            combos = next;
        }
        JsonObject meta = new JsonObject();
        for (int a = 0; a < labels.size(); a++) {
            JsonObject axis = new JsonObject();
            axis.add("name", multi(labels.get(a)));
            JsonArray names = new JsonArray();
            for (JsonElement v : axes.getAsJsonArray(labels.get(a))) names.add(multi(v.getAsString()));
            axis.add("labels", names);
            meta.add(a == 0 ? "xAxis" : "yAxis", axis);
        }
        JsonArray skus = new JsonArray();
        List<String> soldOut = strings(item, "soldOut");
        for (int i = 0; i < combos.size(); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", str(item, "id") + "-" + i);
            v.addProperty("inventoryValue", soldOut.contains(String.join("/", combos.get(i))) ? 0 : stock(item));
            skus.add(v);
        }
        JsonObject variant = new JsonObject();
        variant.addProperty("id", str(item, "id"));
        variant.add("metaData", meta);
        variant.add("values", skus);
        if (!labels.isEmpty()) o.add("itemVariant", variant);
        JsonObject ext = new JsonObject();
        JsonArray options = new JsonArray();
        if (item.has("options")) for (JsonElement e : item.getAsJsonArray("options")) {
            JsonObject opt = e.getAsJsonObject(), head = new JsonObject(), wrap = new JsonObject();
            boolean text = opt.has("text") && opt.get("text").getAsBoolean();
            head.add("name", multi(str(opt, "name")));
            head.addProperty("isSelect", !text);
            head.addProperty("required", opt.has("required") && opt.get("required").getAsBoolean());
            head.addProperty("inputType", text ? "FREE_TEXT" : "SINGLE_SELECTION");
            wrap.add("option", head);
            JsonArray values = new JsonArray();
            for (String s : strings(opt, "values")) {
                JsonObject ov = new JsonObject();
                ov.add("name", multi(s));
                values.add(ov);
            }
            wrap.add("optionValues", values);
            options.add(wrap);
        }
        ext.add("options", options);
        ext.addProperty("inventory", String.valueOf(stock(item)));
        ext.addProperty("rakutenCategory", String.valueOf(item.get("cat").getAsInt()));
        ext.addProperty("includedTax", true);
        ext.addProperty("isHidden", item.has("hidden") && item.get("hidden").getAsBoolean());
        ext.addProperty("isCartButtonShown", true);
        ext.addProperty("i18nShopName", str(shop, "name"));
        ext.add("genreIdList", array(categoryPath(item.get("cat").getAsInt()).stream().map(String::valueOf).collect(Collectors.toList())));
        ext.addProperty("signature", signature(str(shop, "shopId"), str(item, "id"), currency));
        ext.addProperty("pointRate", item.has("pointRate") ? item.get("pointRate").getAsInt() : 1);
        ext.addProperty("itemUrl", str(item, "url"));
        ext.addProperty("itemType", "1");
        ext.addProperty("maxUnits", item.has("limit") ? item.get("limit").getAsInt() : 10);
        JsonArray pricing = new JsonArray();
        pricing.add(pricing(price, list, currency));
        if (!"JPY".equalsIgnoreCase(currency)) pricing.add(pricing(price, list, "JPY"));
        ext.add("pricing", pricing);
        JsonObject conversion = new JsonObject();
        conversion.addProperty("rate", rate(currency));
        conversion.addProperty("sourceCurrencyCode", "JPY");
        conversion.addProperty("targetCurrencyCode", currency);
        ext.add("currencyConversion", conversion);
        List<String> shipTo = strings(item, "shipTo");
        ext.add("shippingCountryCode", array(shipTo.isEmpty() ? countryCodes() : shipTo));
        ext.addProperty("reviewRate", String.format(Locale.ROOT, "%.2f", average(reviews)));
        JsonObject stockInfo = new JsonObject();
        stockInfo.addProperty("itemStatus", stock(item) > 0 ? 1 : 2);
        stockInfo.addProperty("inventoryType", 0);
        ext.add("stockInfo", stockInfo);
        o.add("itemExtension", ext);
        JsonArray campaigns = new JsonArray();
        for (String id : strings(item, "campaigns")) if (campaign(id) != null) campaigns.add(bridgeCampaign(campaign(id), lang));
        o.add("campaigns", campaigns);
        JsonArray labelList = new JsonArray();
        for (String id : strings(item, "labels"))
            for (JsonElement l : data.getAsJsonArray("labels")) if (str(l, "labelId").equals(id)) {
                JsonObject lo = l.getAsJsonObject().deepCopy();
                lo.add("name", multi(str(l, "name")));
                lo.add("message", multi(str(l, "message")));
                lo.addProperty("isEnabled", true);
                lo.addProperty("isVisibleToShopper", true);
                labelList.add(lo);
            }
        o.add("labels", labelList);
        JsonObject res = new JsonObject();
        res.add("item", o);
        return Res.json(res);
    }

    /** A pricing entry; without a list price in the data it has none. */
    private JsonObject pricing(double price, Double list, String currency) {
        JsonObject p = new JsonObject();
        p.addProperty("currencyCode", currency);
        p.addProperty("price", money(price * rate(currency), currency));
        if (list != null) p.addProperty("listPrice", money(list * rate(currency), currency));
        p.addProperty("originalPrice", money(price, "JPY"));
        p.addProperty("volumeMinimum", 1);
        return p;
    }

    private String signature(String shopId, String itemId, String currency) {
        return sha256(shopId + ":" + itemId + ":" + currency + ":" + rate(currency)).substring(0, 24);
    }

    private List<String> countryCodes() {
        List<String> c = new ArrayList<>();
        data.getAsJsonArray("countries").forEach(e -> c.add(str(e, "code")));
        return c;
    }

    /** The mall's campaigns of the type, and only those live at activeAt (or now, with activeOnly). */
    private Res campaigns(Req r) {
        String type = r.param("campaignType"), lang = r.param("languageCode", "en_US");
        if (!"gs".equals(r.param("mallId", "gs"))) return Res.error(404, "not_found", "no mall " + r.param("mallId"));
        String at = null;
        try {
            if (r.param("activeAt") != null)
                at = utc(new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(r.param("activeAt")));
            else if ("true".equals(r.param("activeOnly"))) at = utc(new java.util.Date());
        } catch (java.text.ParseException e) {
            return Res.error(400, "invalid_request", "activeAt: " + e.getMessage());
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("campaigns"))
            if ((type == null || type.equals(str(c, "type")))
                    && (at == null || str(c, "start").compareTo(at) <= 0 && str(c, "end").compareTo(at) >= 0))
                list.add(bridgeCampaign(c.getAsJsonObject(), lang));
        JsonObject res = new JsonObject();
        res.add("campaigns", list);
        return Res.json(res);
    }

    private static String utc(java.util.Date date) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    // ---------------------------------------------------------------- categories and reviews

    private Res categoryList(Req r) {
        int id = (int) (double) orElse(number(r.param("rakutenCategoryId")), 0.0);
        int depth = (int) (double) orElse(number(r.param("depth")), 1.0);
        String lang = r.param("languageCode", "en_US");
        boolean onlyStocked = r.param("facets") != null;
        JsonArray list = new JsonArray();
        if (id == 0) {
            for (JsonElement n : data.getAsJsonArray("categories")) {
                JsonObject c = category(n.getAsJsonObject(), depth, lang, onlyStocked);
                if (c != null) list.add(c);
            }
        } else if (categories.containsKey(id)) {
            JsonObject c = category(categories.get(id), depth, lang, onlyStocked);
            if ("true".equals(r.param("ancestorIncl"))) {
                List<Integer> path = categoryPath(id);
                for (int i = path.size() - 2; i >= 0 && c != null; i--) {
                    JsonObject parent = category(categories.get(path.get(i)), 0, lang, false);
                    JsonArray children = new JsonArray();
                    children.add(c);
                    parent.add("children", children);
                    c = parent;
                }
            }
            if (c != null) list.add(c);
        } else {
            return Res.error(404, "not_found", "category " + id + " not found");
        }
        JsonObject res = new JsonObject();
        res.add("rakutenCategories", list);
        return Res.json(res);
    }

    private JsonObject category(JsonObject node, int depth, String lang, boolean onlyStocked) {
        int id = node.get("id").getAsInt();
        if (onlyStocked && items.values().stream().noneMatch(i -> categoryPath(i.get("cat").getAsInt()).contains(id))) return null;
        JsonObject c = new JsonObject();
        c.addProperty("rakutenCategoryId", id);
        c.add("name", multi(node, lang));
        c.addProperty("priority", node.has("priority") ? node.get("priority").getAsInt() : 1);
        c.add("restrictedCountries", array(strings(node, "restrictedCountries")));
        JsonArray children = new JsonArray();
        if (depth > 0 && node.has("children"))
            for (JsonElement ch : node.getAsJsonArray("children")) {
                JsonObject cc = category(ch.getAsJsonObject(), depth - 1, lang, onlyStocked);
                if (cc != null) children.add(cc);
            }
        c.add("children", children);
        return c;
    }

    private Res reviewList(Req r) {
        String type = r.param("review_type", "item");
        String shopId = r.param("shop_id");
        if (shopId == null || "item".equals(type) && r.param("item_id") == null) return Res.error(400, "invalid_request", "shop_id and item_id needed");
        List<JsonObject> all = reviewsOf(shopId, "item".equals(type) ? r.param("item_id") : null);
        all.sort(Comparator.comparing((JsonObject x) -> str(x, "date")).reversed());
        int page = Math.max(1, (int) (double) orElse(number(r.param("page")), 1.0));
        int hits = Math.max(1, (int) (double) orElse(number(r.param("hits")), 10.0));
        JsonArray reviews = new JsonArray();
        JsonObject shop = shops.get(shopId);
        for (int i = (page - 1) * hits; i < Math.min(all.size(), page * hits); i++) {
            JsonObject src = all.get(i), o = new JsonObject();
            o.addProperty("unique_id", shopId + "-" + str(src, "item") + "-" + i);
            o.addProperty("nickname", str(src, "nickname"));
            // a review without a title or a body is served without it
            if (src.has("title")) o.addProperty("title", str(src, "title"));
            if (src.has("review")) o.addProperty("review", str(src, "review"));
            o.addProperty("score", str(src, "score"));
            o.addProperty("created_at", str(src, "date").replace('-', '/') + " 10:00:00");
            o.addProperty("updated_at", str(src, "date").replace('-', '/') + " 10:00:00");
            o.addProperty("review_type", type);
            o.addProperty("item_id", str(src, "item"));
            o.addProperty("shop_id", shopId);
            o.addProperty("shop_name", shop == null ? "" : str(shop, "name"));
            o.addProperty("merchant_id", shop == null ? "" : str(shop, "merchantId"));
            o.addProperty("mall_id", "gs");
            reviews.add(o);
        }
        JsonObject counts = new JsonObject();
        for (int s = 1; s <= 5; s++) {
            int score = s;
            counts.addProperty(String.valueOf(s), String.valueOf(all.stream().filter(x -> x.get("score").getAsInt() == score).count()));
        }
        JsonObject res = new JsonObject();
        res.addProperty("review_count", String.valueOf(all.size()));
        res.addProperty("score_average", String.format(Locale.ROOT, "%.2f", average(all)));
        res.add("score_count", counts);
        res.add("reviews", reviews);
        return Res.json(res);
    }

    /** Marks each text with the target language, so a run can see it went through. */
    private Res translate(Req r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("keys") || !body.getAsJsonObject().has("targetLanguageCode")) {
            JsonObject bad = new JsonObject();
            bad.addProperty("status", 400);
            bad.addProperty("message", "keys and targetLanguageCode needed");
            return Res.json(400, bad);
        }
        JsonObject in = body.getAsJsonObject();
        String target = str(in, "targetLanguageCode");
        JsonArray out = new JsonArray();
        JsonArray keys = in.getAsJsonArray("keys");
        for (int i = 0; i < keys.size(); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("index", i);
            // A real translation engine returns the text in the target language, but here the key
            // comes back unchanged with the target code in front. For example, key "red shoes"
            // with targetLanguageCode "ja_JP" gives "[ja_JP] red shoes". Every entry has isPaid
            // false and translationEngineId 1, whatever the request asks.
            t.addProperty("translatedText", "[" + target + "] " + keys.get(i).getAsString());
            t.addProperty("isPaid", false);
            t.addProperty("translationEngineId", 1);
            out.add(t);
        }
        JsonObject res = new JsonObject();
        res.addProperty("status", 200);
        res.addProperty("sourceLanguageCode", in.has("sourceLanguageCode") ? str(in, "sourceLanguageCode") : "ja_JP");
        res.addProperty("targetLanguageCode", target);
        res.add("translations", out);
        return Res.json(res);
    }

    // ---------------------------------------------------------------- suggestions and related words

    /** Keywords from the catalogue's names that start with the input, with their items' categories. */
    private Res suggest(Req r) {
        String input = r.param("keywords", "");
        String q = BackendServer.lower(input).trim();
        Map<String, Set<Integer>> found = new LinkedHashMap<>();
        for (JsonObject item : items.values())
            for (String n : new String[]{str(item, "name"), str(item, "ja")}) {
                String lower = BackendServer.lower(n);
                int at = q.isEmpty() ? -1 : lower.indexOf(q);
                if (at == 0 || at > 0 && lower.charAt(at - 1) == ' ') {
                    String[] rest = lower.substring(at).split(" ");
                    String kw = rest.length > 1 && rest[0].length() <= q.length() ? rest[0] + " " + rest[1] : rest[0];
                    found.computeIfAbsent(kw, k -> new LinkedHashSet<>()).add(categoryPath(item.get("cat").getAsInt()).get(0));
                }
            }
        JsonArray kws = new JsonArray(), genres = new JsonArray();
        JsonObject names = new JsonObject();
        found.entrySet().stream().limit(10).forEach(e -> {
            kws.add(e.getKey());
            JsonArray g = new JsonArray();
            e.getValue().forEach(id -> {
                g.add(String.valueOf(id));
                names.addProperty(String.valueOf(id), str(categories.get(id), "name"));
            });
            genres.add(g);
        });
        JsonArray desc = new JsonArray();
        desc.add(genres);
        desc.add(names);
        JsonArray res = new JsonArray();
        res.add(input);
        res.add(kws);
        res.add(desc);
        return Res.json(res);
    }

    /** Words that the names of the items matching the keyword hold besides it, and their categories. */
    private Res related(Req r) {
        String input = r.param("keywords", "");
        List<String> words = words(input);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : items.values()) {
            if (words.isEmpty() || relevance(item, words) == 0) continue;
            for (String w : words(str(item, "name"))) if (w.length() > 2 && !words.contains(w) && w.matches("[a-z].*")) counts.merge(w, 1, Integer::sum);
            counts.merge(BackendServer.lower(str(categories.get(item.get("cat").getAsInt()), "name")), 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8).forEach(e -> list.add(e.getKey()));
        JsonArray inner = new JsonArray();
        inner.add(input);
        inner.add(list);
        JsonArray res = new JsonArray();
        res.add(r.param("sv", ""));
        res.add(inner);
        return Res.json(res);
    }

    // ---------------------------------------------------------------- tokens and members

    private JsonObject member(String username) {
        for (JsonElement m : data.getAsJsonArray("members")) if (str(m, "username").equalsIgnoreCase(username)) return m.getAsJsonObject();
        return null;
    }

    private String newId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private Res token(Req r) {
        String grant = r.param("grant_type", r.param("username") != null ? "password" : "client_credentials");
        String user = null;
        if ("password".equals(grant)) {
            JsonObject m = member(r.param("username", r.param("u", "")));
            if (m == null || !str(m, "password").equals(r.param("password", r.param("p", ""))))
                return Res.error(400, "invalid_grant", "username or password is wrong");
            user = str(m, "username");
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(r.param("refresh_token", ""));
            if (user == null) return Res.error(401, "invalid_grant", "refresh token unknown");
            if (user.isEmpty()) user = null;
        } else if (!"client_credentials".equals(grant)) {
            return Res.error(400, "unsupported_grant_type", grant);
        }
        String access = newId(), refresh = newId();
        JsonObject t = new JsonObject();
        t.addProperty("user", user);
        t.addProperty("scope", r.param("scope", user == null ? "gecp_cart" : "memberinfo_read_point,memberinfo_read_name,gecp_cart"));
        t.addProperty("expires", System.currentTimeMillis() + 3600_000L);
        tokens.put(access, t);
        refreshTokens.put(refresh, user == null ? "" : user);
        JsonObject res = new JsonObject();
        res.addProperty("access_token", access);
        res.addProperty("refresh_token", refresh);
        res.addProperty("token_type", "BEARER");
        res.addProperty("expires_in", 3600);
        res.addProperty("scope", str(t, "scope"));
        return Res.json(res);
    }

    private Res tokenCancel(Req r) {
        String token = accessToken(r);
        if (token == null || tokens.remove(token) == null) return Res.error(401, "invalid_token", "token unknown");
        JsonObject res = new JsonObject();
        res.addProperty("result", "ok");
        return Res.json(res);
    }

    private static String accessToken(Req r) {
        String t = r.param("access_token");
        String auth = r.headers.get("Authorization");
        if ((t == null || t.isEmpty()) && auth != null) t = auth.replaceFirst("^(OAuth2|Bearer)\\s+", "").trim();
        return t == null || t.isEmpty() ? null : t;
    }

    /** The member of the request's token, or null when the token is unknown, expired or a guest's. */
    private JsonObject signedIn(Req r) {
        JsonObject t = accessToken(r) == null ? null : tokens.get(accessToken(r));
        if (t == null || t.get("expires").getAsLong() < System.currentTimeMillis() || t.get("user").isJsonNull()) return null;
        return member(str(t, "user"));
    }

    private static Res unauthorized() {
        return Res.error(401, "invalid_token", "a member's access token is needed");
    }

    private Res points(Req r) {
        JsonObject m = signedIn(r);
        return m == null ? unauthorized() : Res.json(m.getAsJsonObject("points"));
    }

    private Res safeBulk(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"firstName", "lastName", "birthDay", "sex", "city", "prefecture", "tel", "zip"})
            o.addProperty(k, str(m, k));
        o.addProperty("emailAddress", str(m, "username"));
        o.addProperty("userId", str(m, "username"));
        o.addProperty("fullAddress", str(m, "city") + " " + str(m, "prefecture"));
        return Res.json(o);
    }

    private Res memberName(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"nickName", "firstName", "lastName"}) o.addProperty(k, str(m, k));
        return Res.json(o);
    }

    private Res easyId(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        JsonObject o = new JsonObject();
        o.addProperty("easyId", sha256("easyId:" + str(m, "easyId")).substring(0, 32));
        return Res.json(o);
    }

    /** Registers the signed-in member with the mall; registered members stay in memory. */
    private Res createRegSystem(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        if (!"gs".equals(r.param("mallId", "gs"))) return Res.error(404, "not_found", "no mall " + r.param("mallId"));
        registered.add(str(m, "username"));
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return Res.json(o);
    }

    // ---------------------------------------------------------------- web login and cart

    private Res webLogin(Req r) {
        JsonObject m = member(r.param("u", ""));
        if (m == null || !str(m, "password").equals(r.param("p", ""))) {
            Res page = Res.bytes("text/html;charset=utf-8", ("<html><body><form id=\"loginInner\"><p id=\"errorMessage\">"
                    + "The user ID or password is wrong.</p></form></body></html>").getBytes(StandardCharsets.UTF_8));
            return page;
        }
        String session = newId();
        webSessions.put(session, str(m, "username"));
        Res res = Res.bytes("text/html;charset=utf-8", new byte[0]);
        res.status = 302;
        res.header("Location", server.baseUrl() + "/web/login/success");
        res.header("Set-Cookie", "Rz=" + session + "; Domain=.shop.example; Path=/; HttpOnly" + lasting());
        res.header("Set-Cookie", "Rb=" + sha256(session).substring(0, 16) + "; Domain=.shop.example; Path=/" + lasting());
        return res;
    }

    /** A year's expiry, in the cookie date form the app reads, so the cookie outlives the app's session cookies. */
    private static String lasting() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("EEEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return "; Expires=" + f.format(new java.util.Date(System.currentTimeMillis() + 365L * 24 * 3600_000));
    }

    /** Adds the item to the cart of the session: the xb cookie's cart, else the signed-in member's. */
    private Res addToCart(Req r) {
        if (!"addItem".equals(r.param("action"))) return cartPage("genericErrorMessage", "unknown action");
        JsonObject item = items.get(r.param("item_id", ""));
        JsonObject shop = item == null ? null : shops.get(str(item, "shop"));
        if (item == null || !(str(shop, "shopId").equals(r.param("shop_bid")) || str(shop, "shopUrl").equals(r.param("shop_bid"))))
            return cartPage("genericErrorMessage", "item not found");
        int units = (int) (double) orElse(number(r.param("units")), 1.0);
        String inventory = r.param("inventory_id", "");
        int stock = stock(item);
        if (!inventory.isEmpty() && inventory.matches(".*-\\d+$") && item.has("variants")) {
            List<String> labels = new ArrayList<>(item.getAsJsonObject("variants").keySet());
            int index = Integer.parseInt(inventory.substring(inventory.lastIndexOf('-') + 1));
            List<String> combo = new ArrayList<>();
            for (int a = labels.size() - 1, n = index; a >= 0; a--) {
                JsonArray values = item.getAsJsonObject("variants").getAsJsonArray(labels.get(a));
                combo.add(0, values.get(n % values.size()).getAsString());
                n /= values.size();
            }
            if (strings(item, "soldOut").contains(String.join("/", combo))) stock = 0;
        }
        String cartId = null, xb = r.cookie("xb");
        if (xb != null) cartId = BackendServer.decode(xb).split(":")[0];
        String user = r.cookie("Rz") == null ? null : webSessions.get(r.cookie("Rz"));
        if ((cartId == null || !carts.containsKey(cartId)) && user != null) cartId = "m" + sha256(user).substring(0, 12);
        if (cartId == null || !carts.containsKey(cartId) && !cartId.startsWith("m")) cartId = "g" + newId().substring(0, 12);
        List<JsonObject> cart = carts.computeIfAbsent(cartId, k -> new CopyOnWriteArrayList<>());
        int inCart = cart.stream().filter(l -> str(l, "itemId").equals(str(item, "id")) && str(l, "inventoryId").equals(inventory))
                .mapToInt(l -> l.get("units").getAsInt()).sum();
        if (units < 1 || inCart + units > stock) return cartPage("genericErrorMessage_321112", "not enough stock");
        JsonObject line = new JsonObject();
        line.addProperty("shopId", str(shop, "shopId"));
        line.addProperty("itemId", str(item, "id"));
        line.addProperty("itemName", str(item, "name"));
        line.addProperty("inventoryId", inventory);
        line.addProperty("units", units);
        line.addProperty("price", item.get("price").getAsDouble());
        line.add("choices", array(r.all("choice")));
        cart.add(line);
        Res res = cartPage(null, cart.size() + " line(s) in cart");
        // The cart session cookie, for the cart's host (no Domain: a browser keeps it for the host it came from).
        res.header("Set-Cookie", "xb=" + cartId + "%3A" + cart.size() + "; Path=/" + lasting());
        return res;
    }

    private Res cartPage(String errorId, String text) {
        String body = "<html><body><form id=\"cartForm\">"
                + (errorId == null ? "" : "<span id=\"cartForm:" + errorId + "\">" + text + "</span>")
                + (errorId == null ? "<p id=\"cartForm:status\">" + text + "</p>" : "") + "</form></body></html>";
        return Res.bytes("text/html;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The cart page: the lines of the cart that the request's xb cookie names, else the signed-in member's. */
    private Res cartContents(Req r) {
        String xb = r.cookie("xb"), cartId = xb == null ? null : BackendServer.decode(xb).split(":")[0];
        String user = r.cookie("Rz") == null ? null : webSessions.get(r.cookie("Rz"));
        if ((cartId == null || !carts.containsKey(cartId)) && user != null) cartId = "m" + sha256(user).substring(0, 12);
        StringBuilder b = new StringBuilder("<form id=\"cartForm\"><ul>");
        for (JsonObject line : cartId == null ? List.<JsonObject>of() : carts.getOrDefault(cartId, List.of()))
            b.append("<li class=\"line\">").append(html(str(line, "itemName"))).append(" x ").append(str(line, "units"))
                    .append(line.getAsJsonArray("choices").size() == 0 ? "" : " (" + html(String.join(", ", strings(line, "choices"))) + ")").append("</li>");
        return page("Cart", b.append("</ul></form>").toString());
    }

    /** The mall's home page: a link of each kind of mall link that the app opens on its own screens. */
    private Res homePage() {
        String mall = "https://" + mallHost() + "/en/";
        JsonObject item = items.values().iterator().next(), shop = shops.get(str(item, "shop"));
        JsonObject category = data.getAsJsonArray("categories").get(0).getAsJsonObject();
        String word = words(str(category, "name")).get(0);
        String links = link(mall + "search/?k=" + word, "Search " + word)
                + link(mall + "category/" + str(category, "id") + "/", str(category, "name"))
                + link(mall + "search/?k=" + word + "&sid=" + str(shop, "shopUrl"), "Search " + word + " in " + str(shop, "name"))
                + link(mall + "store/" + str(shop, "shopUrl") + "/item/" + str(item, "url") + "/", str(item, "name"))
                + link(mall + "store/" + str(shop, "shopUrl") + "/", str(shop, "name"))
                + link(mall + "browsing_history/", "Browsing history");
        return page(str(data.getAsJsonObject("mallConfig").getAsJsonObject("gs"), "marketplaceName"), "<ul>" + links + "</ul>");
    }

    /** A shop's top page, at the mall's store address: the shop's items. */
    private Res shopPage(String shopUrl) {
        JsonObject shop = findShop(null, shopUrl);
        if (shop == null) return Res.error(404, "not_found", "shop not found");
        StringBuilder links = new StringBuilder("<ul>");
        for (JsonObject item : items.values())
            if (str(item, "shop").equals(str(shop, "shopId")))
                links.append(link("https://" + mallHost() + "/en/store/" + shopUrl + "/item/" + str(item, "url") + "/", str(item, "name")));
        return page(str(shop, "name"), links.append("</ul>").toString());
    }

    private String mallHost() {
        return str(data.getAsJsonObject("mallConfig").getAsJsonObject("gs").get("mall"), "domain");
    }

    private static String link(String href, String text) {
        return "<li><a href=\"" + html(href) + "\">" + html(text) + "</a></li>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Res page(String title, String body) {
        return Res.bytes("text/html;charset=utf-8", ("<html><head><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The basket API: each {"service":..} entry of the body gets its answer. getCart finds the cart
     * by the cart id that the request carries (from the xb cookie) or by the signed-in member.
     */
    private Res basket(Req r) {
        JsonElement body = r.json();
        List<JsonObject> calls = new ArrayList<>();
        collectServices(body, calls);
        String raw = r.body() + " " + r.headers.getOrDefault("Cookie", "") + " " + r.params;
        String cartId = carts.keySet().stream().filter(raw::contains).findFirst().orElse(null);
        JsonObject m = signedIn(r);
        if (cartId == null && m != null) cartId = "m" + sha256(str(m, "username")).substring(0, 12);
        JsonArray out = new JsonArray();
        for (JsonObject call : calls) {
            JsonObject reply = new JsonObject(), response = new JsonObject();
            reply.addProperty("service", str(call, "service"));
            if ("getCart".equals(str(call, "service"))) {
                response.addProperty("resultCode", "0");
                response.addProperty("resultMessage", "");
                Map<String, JsonArray> byShop = new LinkedHashMap<>();
                for (JsonObject line : cartId == null ? List.<JsonObject>of() : carts.getOrDefault(cartId, List.of()))
                    byShop.computeIfAbsent(str(line, "shopId"), k -> new JsonArray()).add(line);
                JsonArray shopList = new JsonArray();
                byShop.forEach((shopId, lines) -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("shopId", shopId);
                    s.add("itemList", lines);
                    shopList.add(s);
                });
                JsonObject cartModel = new JsonObject();
                cartModel.add("shopItemList", shopList);
                response.add("cartModel", cartModel);
            } else {
                response.addProperty("resultCode", "E404");
                response.addProperty("resultMessage", "unknown service " + str(call, "service"));
            }
            reply.add("response", response);
            out.add(reply);
        }
        if (out.size() == 1 && body != null && body.isJsonObject() && body.getAsJsonObject().has("service")) return Res.json(out.get(0));
        JsonObject res = new JsonObject();
        res.add("responses", out);
        return Res.json(res);
    }

    private static void collectServices(JsonElement e, List<JsonObject> calls) {
        if (e == null) return;
        if (e.isJsonObject() && e.getAsJsonObject().has("service")) calls.add(e.getAsJsonObject());
        else if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectServices(x.getValue(), calls));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> collectServices(x, calls));
    }

    // ---------------------------------------------------------------- browsing history

    private Res historyGet(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        List<JsonObject> list = history.getOrDefault(str(m, "username"), List.of());
        int page = Math.max(1, (int) (double) orElse(number(r.param("p")), 1.0)), per = 20;
        String currency = r.param("curr", "USD"), lang = r.param("lang", "en_US");
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(list.size(), page * per); i++) {
            JsonObject h = list.get(i), item = items.get(str(h, "itemId"));
            if (item == null) {
                // An item gone from the catalogue keeps its entry, with its ids and no details.
                JsonObject gone = new JsonObject();
                gone.addProperty("shopid", str(h, "shopId"));
                gone.addProperty("itemid", str(h, "itemId"));
                gone.addProperty("itemtype", str(h, "itemType"));
                out.add(gone);
                continue;
            }
            JsonObject shop = shops.get(str(item, "shop")), d = doc(item, currency, lang), o = new JsonObject();
            o.addProperty("shopid", str(shop, "shopId"));
            o.addProperty("itemid", str(item, "id"));
            o.addProperty("itemname", str(d, "item_name"));
            o.addProperty("shopname", str(shop, "name"));
            o.addProperty("itemurl", str(item, "url"));
            o.addProperty("shopurl", str(shop, "shopUrl"));
            o.addProperty("itemprice", str(d, "converted_item_price"));
            o.addProperty("reviewave", str(d, "review_ave"));
            o.addProperty("reviewnum", str(d, "review_num"));
            o.addProperty("imageurl", imageUrl(item, 1));
            o.addProperty("itemtype", str(h, "itemType"));
            o.addProperty("restricted", d.get("is_restricted").getAsBoolean());
            out.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("num", String.valueOf(out.size()));
        res.add("items", out);
        return Res.json(res);
    }

    private Res historyAdd(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        JsonObject item = items.get(r.param("itemId", ""));
        if (item == null || !str(item, "shop").equals(r.param("shopId"))) return historyStatus(404, "item not found");
        List<JsonObject> list = history.computeIfAbsent(str(m, "username"), k -> new CopyOnWriteArrayList<>());
        list.removeIf(h -> str(h, "itemId").equals(str(item, "id")));
        JsonObject h = new JsonObject();
        h.addProperty("itemId", str(item, "id"));
        h.addProperty("shopId", str(item, "shop"));
        h.addProperty("itemType", r.param("itemType", "1"));
        list.add(0, h);
        return historyStatus(200, "added");
    }

    /** itemHistory holds the entries to delete, such as type:itemId:shopId:shopUrl, comma separated; "all" clears. */
    private Res historyDelete(Req r) {
        JsonObject m = signedIn(r);
        if (m == null) return unauthorized();
        List<JsonObject> list = history.computeIfAbsent(str(m, "username"), k -> new CopyOnWriteArrayList<>());
        String which = r.param("itemHistory", "");
        int before = list.size();
        if ("all".equalsIgnoreCase(which) || "all".equalsIgnoreCase(r.param("historyType", ""))) list.clear();
        for (String entry : which.split("[,|]")) {
            List<String> parts = List.of(entry.trim().split(":"));
            list.removeIf(h -> parts.contains(str(h, "itemId")) && parts.contains(str(items.get(str(h, "itemId")), "shop")));
        }
        return historyStatus(200, (before - list.size()) + " deleted");
    }

    private static Res historyStatus(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return Res.json(status, o);
    }

    // ---------------------------------------------------------------- push, ping, geocode

    private Res registerDevice(Req r) {
        String device = r.param("deviceId");
        if (pushUnavailable) return Res.error(503, "service_unavailable", "push service unavailable");
        if (device == null || r.param("pnpClientId") == null) return Res.error(400, "invalid_request", "deviceId and pnpClientId needed");
        JsonObject reg = new JsonObject();
        r.params.forEach((k, v) -> reg.addProperty(k, v.get(0)));
        devices.put(device, reg);
        if (r.param("previousDeviceId") != null) devices.remove(r.param("previousDeviceId"));
        JsonObject res = new JsonObject();
        res.addProperty("status", "success");
        res.addProperty("deviceId", device);
        return Res.json(res);
    }

    private Res unregisterDevice(Req r) {
        String device = r.param("deviceId", "");
        if (devices.remove(device) == null) return Res.error(404, "not_found", "device not registered");
        JsonObject res = new JsonObject();
        res.addProperty("status", "success");
        return Res.json(res);
    }

    /**
     * The update status of the app version "v" against the data's versions: 200 up to date,
     * 201 a newer version exists, 202 the version is below the minimum (too old).
     */
    private Res ping(Req r) {
        String v = r.param("v", "0");
        int status = compareVersions(v, str(data, "minVersion")) < 0 ? 202
                : compareVersions(v, str(data, "latestVersion")) < 0 ? 201 : 200;
        JsonObject o = new JsonObject();
        o.addProperty("ping_id", newId().substring(0, 12));
        o.addProperty("s", sha256(v + status).substring(0, 16));
        o.addProperty("l", status == 200 ? "" : str(data, "storeUrl"));
        o.addProperty("m", status == 202 ? "Version " + v + " is no longer supported. Please update to " + str(data, "latestVersion") + "."
                : status == 201 ? "Version " + str(data, "latestVersion") + " is available." : "");
        o.addProperty("cache_status", false);
        return Res.json(status, o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? (int) (double) orElse(number(x[i].replaceAll("\\D", "")), 0.0) : 0;
            int q = i < y.length ? (int) (double) orElse(number(y[i].replaceAll("\\D", "")), 0.0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The country whose box holds the point (the smallest box when several do). */
    private Res geocode(Req r) {
        // Google's reverse geocoding can return many results, from street address up to country,
        // and it reads the request's key and language parameters. This version reads only latlng
        // and returns at most one result, a country-level entry taken from the data's boxes. Its
        // long_name is always the data's name, whatever language the app asks for.
        String[] ll = r.param("latlng", "").split(",");
        Double lat = ll.length == 2 ? number(ll[0]) : null, lng = ll.length == 2 ? number(ll[1]) : null;
        if (lat == null || lng == null) return Res.json(400, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
        JsonObject best = null;
        double area = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonArray b = e.getAsJsonObject().getAsJsonArray("box");
            double s = b.get(0).getAsDouble(), n = b.get(1).getAsDouble(), w = b.get(2).getAsDouble(), east = b.get(3).getAsDouble();
            if (lat >= s && lat <= n && lng >= w && lng <= east && (n - s) * (east - w) < area) {
                best = e.getAsJsonObject();
                area = (n - s) * (east - w);
            }
        }
        JsonArray results = new JsonArray();
        if (best != null) {
            JsonObject comp = new JsonObject(), result = new JsonObject();
            comp.addProperty("long_name", str(best, "name"));
            comp.addProperty("short_name", str(best, "code"));
            JsonArray types = new JsonArray();
            types.add("country");
            types.add("political");
            comp.add("types", types);
            JsonArray comps = new JsonArray();
            comps.add(comp);
            result.add("address_components", comps);
            result.addProperty("formatted_address", str(best, "name"));
            result.add("types", types);
            results.add(result);
        }
        JsonObject res = new JsonObject();
        res.add("results", results);
        res.addProperty("status", best == null ? "ZERO_RESULTS" : "OK");
        return Res.json(res);
    }

    // ---------------------------------------------------------------- mall config and files

    /** The mall config of the marketplace, its URLs pointing at this server. */
    private Res mallConfig(Req r) {
        String id = r.param("marketplaceId", r.path.substring(r.path.lastIndexOf('/') + 1));
        JsonObject configs = data.getAsJsonObject("mallConfig");
        if (!configs.has(id)) return Res.error(404, "not_found", "no marketplace " + id);
        String text = configs.get(id).toString().replace("{base}", server.baseUrl())
                .replace("{assetsMd5}", md5(assetsZip()));
        return Res.json(Mall.parse(text));
    }

    /** The zip of the files in data/visualassets, built once. */
    private synchronized byte[] assetsZip() {
        if (assetsZip != null) return assetsZip;
        Path root = new File(dataDir, "visualassets").toPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); java.util.stream.Stream<Path> files = Files.walk(root)) {
            // folders get their own entries, as zip tools write them
            for (Path p : files.filter(f -> !f.equals(root)).sorted().collect(Collectors.toList())) {
                boolean folder = Files.isDirectory(p);
                ZipEntry entry = new ZipEntry(root.relativize(p).toString().replace(File.separatorChar, '/') + (folder ? "/" : ""));
                entry.setTime(0);
                zip.putNextEntry(entry);
                if (!folder) zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return assetsZip = out.toByteArray();
    }

    /** A product image: one solid shape on white, its colour taken from the file name. */
    private Res image(String path) {
        // An image host serves the stored picture, but here every path ending in .png, .jpg or
        // .jpeg gets a drawn 120x120 PNG. It is sent as image/png even for a .jpg name. Both the
        // hue and the choice of circle or square come only from the file name's hash, so the same
        // name always gives the same picture.
        String file = path.substring(path.lastIndexOf('/') + 1);
        int h = file.hashCode();
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.6f, 0.8f));
        if ((h & 0x100) == 0) g.fillOval(15, 15, 90, 90);
        else g.fillRect(20, 20, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Res.bytes("image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray sentArray() {
        JsonArray a = new JsonArray();
        sent.forEach(a::add);
        return a;
    }

    static JsonArray array(java.util.Collection<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static List<String> strings(JsonElement o, String key) {
        if (o == null || !o.isJsonObject() || !o.getAsJsonObject().has(key)) return new ArrayList<>();
        List<String> l = new ArrayList<>();
        o.getAsJsonObject().getAsJsonArray(key).forEach(e -> l.add(e.getAsString()));
        return l;
    }

    static String sha256(String s) {
        return digest("SHA-256", s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        return digest("MD5", b);
    }

    private static String digest(String algorithm, byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
