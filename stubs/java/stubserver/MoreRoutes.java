// The replacement server's endpoints for points, VIP packages, coupons, statements, settings and information pages (see StubServer).
// Seed data: more-seed.json (the points balance limit, statement lines per page, coupons and statement lines per member id, VIP packages per doctor id,
// the store's products per store id, the app's link that a coupon's QR code holds). Checkouts go to a billing-service stand-in: every order is kept in
// `orders` and stays unpaid (its page ends on /payment-failed) unless a test sets `paid`; a paid VIP order
// gives the member that doctor's package in their relationship (vip_status 1, expiry, option).
// Pages: the checkout page, the store (/dho-store: its products, each bought through the checkout) and the VIP details and history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MoreRoutes {
    public static final String GET_COUPON_LIST = "08ihhfmkp4qM05nzOZYJMseLo4Zo8pG6";
    public static final String GET_OPEN_APP_URL = "07JU9kDNf1fCY289G67qcibDM5Ld7xeB";
    public static final String GET_BILLING_STATEMENT = "CCUYmocqqsaBrHt4z6c3Oa6nuddHLq";
    public static final String GET_CARD_VIPS = "anUC0fVSwZQ9LtGfAx6rDORojPVKl0EK";
    public static final String CHECKOUT_VIP = "JqVUBQMTMdTRl8uS3ObCaJy8k4RssRfY";
    public static final String CHECKOUT_PAYPAL = "tIWuoKRCuuR9lqq0UXjK77qos6bOXQ";
    public static final String CHECKOUT_NGANLUONG = "5cdZ4VfB2vzeQ0EINQlpqFoiAnDLE6";
    public static final String CHECKOUT_ALIPAY = "YE3wYnsXEEiSjBdgzicU5MvZ7ju8kl";
    public static final String CHECKOUT_CARD = "kRWf0tkOT0IERhuHoxnmQKzcoDvdwh";
    /** Error code of a points checkout that would take the balance over the limit. */
    public static final int ERR_POINT_LIMIT = 982;
    /** Statement lines per page unless the seed's statement_page_lines says otherwise. */
    static final int PAGE_LINES = 10;

    /** The billing-service stand-in's answer: false (unpaid) unless a test sets it. */
    public static volatile boolean paid = false;
    /** Every checkout made: {id, endpoint, member_id, fields sent, result_url, status "paid"|"unpaid"}. */
    public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();

    private MoreRoutes() {
    }

    static void register(StubServer server) {
        JsonObject seed = loadSeed();
        orders.clear();
        paid = false;
        server.routes.put(GET_COUPON_LIST, (p, member) -> {
            JsonArray list = perMember(seed, "coupons", member);
            if (list.size() == 0) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "");
            }
            JsonObject r = StubServer.ok();
            r.add("data", list.deepCopy());
            return r;
        });
        server.routes.put(GET_OPEN_APP_URL, (p, member) -> {
            JsonObject r = StubServer.ok();
            JsonObject data = new JsonObject();
            // the bare link: the app joins the coupon code to it as "?p1=<code>" (QrCodeTask)
            data.addProperty("open_app_url", seed.has("open_app_url") ? seed.get("open_app_url").getAsString() : "");
            r.add("data", data);
            return r;
        });
        server.routes.put(GET_BILLING_STATEMENT, (p, member) -> statement(seed, p, member));
        server.routes.put(GET_CARD_VIPS, (p, member) -> {
            JsonObject vip = seed.has("vip") && seed.getAsJsonObject("vip").has(StubServer.str(p, "doctor_id"))
                    ? seed.getAsJsonObject("vip").getAsJsonObject(StubServer.str(p, "doctor_id")) : new JsonObject();
            JsonObject data = new JsonObject();
            JsonObject doctor = new JsonObject();
            doctor.addProperty("vip_service", vip.has("vip_service") ? vip.get("vip_service").getAsInt() : 0);
            data.add("doctor", doctor);
            data.add("vip_options", vip.has("vip_options") ? vip.get("vip_options").deepCopy() : new JsonArray());
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        server.routes.put(CHECKOUT_VIP, (p, member) -> {
            JsonObject order = order(server, seed, CHECKOUT_VIP, p, member);
            JsonObject data = new JsonObject();
            data.addProperty("payment_url", order.get("checkout_url").getAsString());
            data.addProperty("order_id", order.get("id").getAsString());
            data.addProperty("doctor_id", StubServer.str(p, "doctor_id"));
            data.addProperty("option_id", StubServer.str(p, "option_id"));
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        for (String uid : new String[] {CHECKOUT_PAYPAL, CHECKOUT_NGANLUONG, CHECKOUT_CARD}) {
            server.routes.put(uid, (p, member) -> {
                JsonObject over = overLimit(seed, p, member);
                if (over != null) {
                    return over;
                }
                JsonObject order = order(server, seed, uid, p, member);
                JsonObject data = new JsonObject();
                data.addProperty(uid.equals(CHECKOUT_NGANLUONG) ? "checkoutUrl" : "checkout_url", order.get("checkout_url").getAsString());
                JsonObject r = StubServer.ok();
                r.add("data", data);
                return r;
            });
        }
        pages(server, seed);
        server.routes.put(CHECKOUT_ALIPAY, (p, member) -> {
            JsonObject over = overLimit(seed, p, member);
            if (over != null) {
                return over;
            }
            JsonObject order = order(server, seed, CHECKOUT_ALIPAY, p, member);
            JsonObject data = new JsonObject();
            data.addProperty("payment_url", order.get("checkout_url").getAsString());
            data.addProperty("return_url", server.getBaseUrl() + "/web/PaymentReturn");
            data.addProperty("pno", order.get("id").getAsString());
            data.addProperty("pname", "Points");
            data.addProperty("qty0", 1);
            data.addProperty("count", 1);
            data.addProperty("ntd", StubServer.str(p, "point").isEmpty() ? 0 : Integer.parseInt(StubServer.str(p, "point")));
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
    }

    /** Error 982 with data.limit_point when the points bought would take the balance over the seed's point_limit. */
    private static JsonObject overLimit(JsonObject seed, JsonObject p, JsonObject member) {
        if (!seed.has("point_limit") || StubServer.str(p, "point").isEmpty()) {
            return null;
        }
        int limit = seed.get("point_limit").getAsInt();
        double balance = member.has("balance") ? member.get("balance").getAsDouble() : 0;
        if (balance + Double.parseDouble(StubServer.str(p, "point")) <= limit) {
            return null;
        }
        JsonObject r = StubServer.error(ERR_POINT_LIMIT, "Balance would exceed the limit");
        JsonObject data = new JsonObject();
        data.addProperty("limit_point", limit);
        r.add("data", data);
        return r;
    }

    /** A paid VIP package: the member's relationship with the doctor carries it from now for its months. */
    private static void subscribe(StubServer server, JsonObject seed, String memberId, String doctorId, String optionId) {
        JsonObject option = new JsonObject();
        for (JsonElement e : vipOptions(seed, doctorId)) {
            if (optionId.equals(StubServer.str(e.getAsJsonObject(), "id"))) {
                option = e.getAsJsonObject();
            }
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0);
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        JsonObject r = DoctorRoutes.relation(server, memberId, doctorId);
        r.addProperty("is_member_contact", "1");
        r.addProperty("vip_id", orders.size() + 1);
        r.addProperty("vip_option_id", optionId.isEmpty() ? 0 : Integer.parseInt(optionId));
        r.addProperty("vip_option_title", StubServer.str(option, "title"));
        r.addProperty("vip_service_ids", StubServer.str(option, "app_service_ids"));
        r.addProperty("vip_start_date", now.format(f));
        r.addProperty("vip_expire_date", now.plusMonths(option.has("period_month") ? option.get("period_month").getAsInt() : 1).format(f));
        r.addProperty("vip_status", 1);
        r.addProperty("allow_renew", 0);
    }

    private static JsonArray vipOptions(JsonObject seed, String doctorId) {
        JsonObject vip = seed.has("vip") && seed.getAsJsonObject("vip").has(doctorId) ? seed.getAsJsonObject("vip").getAsJsonObject(doctorId) : new JsonObject();
        return vip.has("vip_options") ? vip.getAsJsonArray("vip_options") : new JsonArray();
    }

    /** The web pages of the checkouts, the store and the VIP packages. */
    private static void pages(StubServer server, JsonObject seed) {
        // a checkout's page: the billing stand-in has settled the order; the browser goes on to its result page
        server.page("/web/billing/checkout/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/web/billing/checkout/".length());
            for (JsonObject order : orders) {
                if (StubServer.str(order, "id").equals(id)) {
                    StubServer.redirect(exchange, StubServer.str(order, "result_url"));
                    return;
                }
            }
            StubServer.sendPage(exchange, "No such order", WebPages.pageType(0));
        });
        // the store: its products, each with a buy button; buying checks out (unpaid unless a test sets paid)
        server.page("/dho-store", exchange -> {
            JsonObject q = StubServer.readParams(exchange);
            for (java.util.Map.Entry<String, String> e : StubServer.query(exchange).entrySet()) {
                q.addProperty(e.getKey(), e.getValue());
            }
            String store = StubServer.str(q, "store_id");
            JsonArray products = seed.has("store_products") && seed.getAsJsonObject("store_products").has(store)
                    ? seed.getAsJsonObject("store_products").getAsJsonArray(store) : new JsonArray();
            if (exchange.getRequestURI().getPath().equals("/dho-store/checkout")) {
                JsonObject order = new JsonObject();
                order.addProperty("id", String.valueOf(orders.size() + 1));
                order.addProperty("endpoint", "store");
                order.addProperty("member_id", StubServer.str(q, "member_id"));
                order.add("fields", q);
                order.addProperty("status", paid ? "paid" : "unpaid");
                orders.add(order);
                StubServer.redirect(exchange, server.getBaseUrl() + "/web" + (paid ? "/payment-success" : "/payment-failed"));
                return;
            }
            StringBuilder list = new StringBuilder();
            for (JsonElement e : products) {
                JsonObject product = e.getAsJsonObject();
                list.append("<form method='post' action='/dho-store/checkout'><p>").append(StubServer.str(product, "name")).append(" - ")
                        .append(StubServer.str(product, "cur")).append(' ').append(StubServer.str(product, "price"))
                        .append("</p><input type='hidden' name='member_id' value='").append(StubServer.str(q, "member_id"))
                        .append("'><input type='hidden' name='store_id' value='").append(store)
                        .append("'><input type='hidden' name='product_id' value='").append(StubServer.str(product, "id"))
                        .append("'><button type='submit'>Buy</button></form>");
            }
            StubServer.sendPage(exchange, "Store", products.size() == 0 ? "<p>No products.</p>" : list.toString());
        });
        // a member's VIP package with a doctor, and the packages bought from that doctor
        server.page("/web/member-vip/", exchange -> {
            java.util.Map<String, String> q = StubServer.query(exchange);
            JsonObject r = DoctorRoutes.relation(server, q.getOrDefault("member_id", ""), q.getOrDefault("doctor_id", ""));
            String current = StubServer.str(r, "vip_status").equals("1")
                    ? "<p>" + StubServer.str(r, "vip_option_title") + "</p><p>From " + StubServer.str(r, "vip_start_date")
                    + " until " + StubServer.str(r, "vip_expire_date") + "</p>" : "<p>No VIP package.</p>";
            if (exchange.getRequestURI().getPath().endsWith("/vip-history")) {
                StringBuilder bought = new StringBuilder(current);
                for (JsonObject order : orders) {
                    if (order.get("endpoint").getAsString().equals(CHECKOUT_VIP) && StubServer.str(order, "member_id").equals(q.get("member_id"))
                            && StubServer.str(order.getAsJsonObject("fields"), "doctor_id").equals(q.get("doctor_id"))) {
                        bought.append("<p>Order ").append(StubServer.str(order, "id")).append(": option ")
                                .append(StubServer.str(order.getAsJsonObject("fields"), "option_id")).append(", ").append(StubServer.str(order, "status")).append("</p>");
                    }
                }
                StubServer.sendPage(exchange, "VIP history", bought.toString());
            } else {
                StubServer.sendPage(exchange, "VIP details", current);
            }
        });
    }

    /** Records a checkout; the stand-in settles it at once: paid credits the points, unpaid changes nothing. */
    private static JsonObject order(StubServer server, JsonObject seed, String uid, JsonObject p, JsonObject member) {
        JsonObject order = new JsonObject();
        String id = String.valueOf(orders.size() + 1);
        order.addProperty("id", id);
        order.addProperty("endpoint", uid);
        order.addProperty("member_id", StubServer.str(member, "id"));
        JsonObject sent = p.deepCopy();
        sent.remove("token");
        order.add("fields", sent);
        order.addProperty("checkout_url", server.getBaseUrl() + "/web/billing/checkout/" + id);
        boolean settled = paid;
        if (settled && uid.equals(CHECKOUT_VIP)) {
            subscribe(server, seed, StubServer.str(member, "id"), StubServer.str(p, "doctor_id"), StubServer.str(p, "option_id"));
        }
        order.addProperty("status", settled ? "paid" : "unpaid");
        order.addProperty("result_url", server.getBaseUrl() + "/web" + (settled ? (uid.equals(CHECKOUT_VIP) ? "/point" : "/payment-success") : "/payment-failed"));
        if (settled && !uid.equals(CHECKOUT_VIP) && !StubServer.str(p, "point").isEmpty()) {
            double balance = member.has("balance") ? member.get("balance").getAsDouble() : 0;
            member.addProperty("balance", balance + Double.parseDouble(StubServer.str(p, "point")));
        }
        orders.add(order);
        return order;
    }

    /** The statement lines of a month ("yyyy-MM") or a date range (from..to, "yyyy-MM-dd"), paged. */
    private static JsonObject statement(JsonObject seed, JsonObject p, JsonObject member) {
        String month = StubServer.str(p, "month");
        String from = StubServer.str(p, "from");
        String to = StubServer.str(p, "to");
        JsonArray lines = new JsonArray();
        for (JsonElement e : perMember(seed, "statements", member)) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            String date = line.has("days_ago") ? LocalDate.now().minusDays(line.remove("days_ago").getAsLong()).toString()
                    : StubServer.str(line, "trans_date").substring(0, 10);
            line.addProperty("trans_date", date);
            boolean in = !month.isEmpty() ? date.startsWith(month)
                    : !from.isEmpty() && !to.isEmpty() && date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
            if (in) {
                lines.add(line);
            }
        }
        if (lines.size() == 0) {
            return StubServer.error(StubServer.ERR_NOT_FOUND, "No data");
        }
        int per = seed.has("statement_page_lines") ? seed.get("statement_page_lines").getAsInt() : PAGE_LINES;
        int pages = (lines.size() + per - 1) / per;
        int page = StubServer.str(p, "page").isEmpty() ? 1 : Math.max(1, Math.min(pages, Integer.parseInt(StubServer.str(p, "page"))));
        JsonArray pageLines = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(lines.size(), page * per); i++) {
            pageLines.add(lines.get(i));
        }
        JsonObject r = StubServer.ok();
        r.addProperty("page", page);
        r.addProperty("page_size", pages);
        r.add("transactions", pageLines);
        return r;
    }

    private static JsonArray perMember(JsonObject seed, String key, JsonObject member) {
        String id = StubServer.str(member, "id");
        if (seed.has(key) && seed.getAsJsonObject(key).has(id)) {
            return seed.getAsJsonObject(key).getAsJsonArray(id);
        }
        return new JsonArray();
    }

    private static JsonObject loadSeed() {
        try {
            Path file = Paths.get("stubs/java/stubserver/more-seed.json");
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            InputStream in = MoreRoutes.class.getResourceAsStream("/more-seed.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonObject();
    }
}
