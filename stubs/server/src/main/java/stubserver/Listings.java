// Stand-in for the app's REST server: listings, search filters, clusters, list, details, favourites, saved searches, districts.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Holds an in-memory catalogue of listings and districts read once from a JSON document, plus
 * per-user favourites and saved searches, and answers the server's queries from them. A query goes
 * through search, which takes the request itself or a saved search's body as filter and area, then
 * through hits, which keeps listings passing match, inArea and the viewport box. clusters, list
 * and favorites turn hits into JSON through row, room and photos, and details builds one listing's
 * full record. Publication times are fixed in the constructor, so list order and saved-search
 * counters stay stable between requests.
 */
class Listings {
    /**
     * The Z pattern writes a numeric offset such as +0100, and the Rome zone makes that offset
     * follow its daylight saving.
     */
    static final DateTimeFormatter PUB = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneId.of("Europe/Rome"));
    /**
     * Keys copied into the unit of details, each only when the listing's JSON has it; any key not
     * named here is left out of that reply.
     */
    static final List<String> FULL = List.of("condition", "energy_class", "ipe", "area", "address", "furniture", "price", "expenses",
            "bathrooms_count", "living_rooms_count", "warranty", "bedrooms_count", "internal_spaces", "external_spaces", "parking_types",
            "extras", "ideal_user", "kitchen_type", "floor", "floors", "elevator", "heating", "timeframe");
    static final int PAGE = 10;

    /**
     * j is the listing's JSON, la/lo its position, pub its publication time in epoch seconds; each
     * bed sits in tenants if it carries living_user, else in free.
     */
    static class L { String id, grouping; JsonObject j; double la, lo; long pub; List<JsonObject> free = new ArrayList<>(), tenants = new ArrayList<>(); }
    /**
     * body serves as both filter and area; since is the epoch second of the last reset, 0 until
     * one, so before a reset every match counts.
     */
    static class Research { String id, owner; long since; JsonObject body; }
    /**
     * area is null for a plain query, which then skips inArea; box is the request's viewport, null
     * when absent.
     */
    record Search(JsonObject filter, JsonObject area, double[] box) {}

    final StubServer s;
    final Map<String, L> all = new LinkedHashMap<>();
    final List<JsonObject> districts = new ArrayList<>();
    /**
     * User id to the ids of that user's favourites, in the order added.
     */
    final Map<String, Set<String>> favs = new LinkedHashMap<>();
    /**
     * Saved searches of all users by id; owner limits who may read, change or delete each.
     */
    final Map<String, Research> researches = new LinkedHashMap<>();

    Listings(StubServer s, JsonObject data) {
        this.s = s;
        // Taken once, so every pub is measured from the same instant.
        long now = Instant.now().getEpochSecond();
        for (JsonElement e : data.getAsJsonArray("listings")) {
            L l = new L();
            l.j = e.getAsJsonObject(); l.id = str(l.j, "id"); l.grouping = str(l.j, "grouping");
            l.la = l.j.get("lat").getAsDouble(); l.lo = l.j.get("lng").getAsDouble();
            // days_ago whole days back, less a further 0 to 35999 seconds fixed by the id's hash:
            // days_ago 2 gives now - 172800 - (hash mod 36000), so equal days_ago still sort in a
            // stable order.
            l.pub = now - l.j.get("days_ago").getAsLong() * 86400 - Math.floorMod(l.id.hashCode(), 36000);
            for (JsonObject br : bedrooms(l)) for (JsonElement b : br.getAsJsonArray("beds"))
                (b.getAsJsonObject().has("living_user") ? l.tenants : l.free).add(b.getAsJsonObject());
            // With no free bed the minimum is empty and price becomes 0.
            if (!l.j.has("price")) // rooms: headline price = cheapest free bed
                l.j.addProperty("price", l.free.stream().mapToInt(b -> b.get("price").getAsInt()).min().orElse(0));
            all.put(l.id, l);
        }
        for (JsonElement e : data.getAsJsonArray("districts")) {
            JsonObject d = e.getAsJsonObject();
            JsonArray poly = d.getAsJsonArray("polygon");
            double la = 0, lo = 0;
            // mean is the plain average of the [lat,lng] vertices, so a ring that repeats its
            // first point weighs that point twice.
            for (JsonElement p : poly) { la += p.getAsJsonArray().get(0).getAsDouble() / poly.size(); lo += p.getAsJsonArray().get(1).getAsDouble() / poly.size(); }
            d.add("mean", G.toJsonTree(new double[] {Math.round(la * 1e6) / 1e6, Math.round(lo * 1e6) / 1e6}));
            districts.add(d);
        }
    }

    /**
     * A new list holding the listing's own bedroom objects, so changing one changes the listing;
     * empty when it has no bedrooms.
     */
    static List<JsonObject> bedrooms(L l) {
        List<JsonObject> r = new ArrayList<>();
        if (l.j.has("bedrooms")) for (JsonElement e : l.j.getAsJsonArray("bedrooms")) r.add(e.getAsJsonObject());
        return r;
    }

    static boolean hasFree(JsonObject bedroom) {
        for (JsonElement b : bedroom.getAsJsonArray("beds")) if (!b.getAsJsonObject().has("living_user")) return true;
        return false;
    }

    /**
     * null for an unknown id.
     */
    String address(String id) { L l = all.get(id); return l == null ? null : str(l.j, "address"); }

    // ---------- filters ----------
    /** "min,max" (either side may be empty) or [min,max] → {min,max}. */
    static double[] range(JsonElement v) {
        List<String> p = strs(v);
        // Splitting with -1 keeps an empty trailing side: "500," gives {500, 1e18}, ",800" gives
        // {-1e18, 800}; an empty or missing side leaves that end open.
        if (p.size() == 1) p = Arrays.asList(p.get(0).split(",", -1));
        return new double[] {p.isEmpty() || blank(p.get(0)) ? -1e18 : Double.parseDouble(p.get(0).trim()),
                p.size() < 2 || blank(p.get(1)) ? 1e18 : Double.parseDouble(p.get(1).trim())};
    }

    /** Corner pairs "a,b,c,d" or [[a,b],[c,d]] in either order → {minLat,minLng,maxLat,maxLng}; null when absent. */
    static double[] box(JsonElement e) {
        if (!present(e)) return null;
        List<Double> d = new ArrayList<>();
        // Numbers are read lat,lng,lat,lng, and min/max per axis lets the corners come in either
        // order: "45.5,9.2,45.4,9.1" gives {45.4,9.1,45.5,9.2}.
        if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) for (String v : strs(x)) d.add(Double.parseDouble(v)); }
        else for (String v : e.getAsString().split(",")) d.add(Double.parseDouble(v.trim()));
        if (d.size() != 4) throw new Err(400, "a box needs 4 numbers");
        return new double[] {Math.min(d.get(0), d.get(2)), Math.min(d.get(1), d.get(3)), Math.max(d.get(0), d.get(2)), Math.max(d.get(1), d.get(3))};
    }

    static boolean present(JsonElement e) {
        // Null, JSON null, an empty array and a blank string all count as absent, so filter keys
        // sent empty are skipped.
        return e != null && !e.isJsonNull() && !(e.isJsonArray() && e.getAsJsonArray().size() == 0) && !(e.isJsonPrimitive() && blank(e.getAsString()));
    }

    /**
     * Inclusive on all four edges, with no wrap across the antimeridian.
     */
    static boolean in(double[] b, double la, double lo) { return la >= b[0] && la <= b[2] && lo >= b[1] && lo <= b[3]; }

    static boolean inPoly(double la, double lo, JsonArray pts) {
        boolean in = false;
        for (int i = 0, k = pts.size() - 1; i < pts.size(); k = i++) {
            JsonArray a = pts.get(i).getAsJsonArray(), b = pts.get(k).getAsJsonArray();
            double ai = a.get(0).getAsDouble(), oi = a.get(1).getAsDouble(), ak = b.get(0).getAsDouble(), ok = b.get(1).getAsDouble();
            // Even-odd ray casting over [lat,lng] vertices: an edge whose longitudes straddle lo
            // and whose latitude at lo lies above la flips the result. k trails i, so the last
            // vertex joins the first and the ring need not be closed; the straddle test also keeps
            // ok - oi from being 0.
            if ((oi > lo) != (ok > lo) && la < (ak - ai) * (lo - oi) / (ok - oi) + ai) in = !in;
        }
        return in;
    }

    /** Prices a searcher can rent here: {price, price + expenses}, one per free bed for rooms listings. */
    List<double[]> offers(L l) {
        List<double[]> o = new ArrayList<>();
        // A rooms listing with no free bed has no offers, so any price filter rejects it.
        if (!l.grouping.equals("rooms")) { double p = l.j.get("price").getAsDouble(); o.add(new double[] {p, p + l.j.get("expenses").getAsDouble()}); }
        else for (JsonObject b : l.free) o.add(new double[] {b.get("price").getAsDouble(), b.get("price").getAsDouble() + b.get("expenses").getAsDouble()});
        return o;
    }

    /** A listing matches when it satisfies every filter key given (null/empty values are ignored). */
    boolean match(L l, JsonObject f) {
        JsonObject j = l.j;
        // Keys not named in the switch pass, so area keys and unknown keys in a saved body never
        // reject a listing.
        for (Map.Entry<String, JsonElement> en : f.entrySet()) {
            String k = en.getKey();
            JsonElement v = en.getValue();
            if (!present(v)) continue;
            List<String> vs = strs(v);
            boolean ok = switch (k) {
                // units also accepts listings whose grouping is entirely.
                case "query_type", "grouping" -> vs.contains(l.grouping) || vs.contains("units") && l.grouping.equals("entirely");
                case "typology", "sub_typology", "kitchen_type", "contract" -> vs.isEmpty() || vs.contains(str(j, k));
                // Room counts of 5 or more all compare as 5, so 7 rooms matches a filter value of
                // 5; fractional filter values are truncated.
                case "rooms_count" -> vs.isEmpty() || vs.stream().anyMatch(x -> (int) Double.parseDouble(x) == Math.min(5, j.get(k).getAsInt()));
                case "extras" -> strs(j.get(k)).containsAll(vs);
                case "parking_types", "internal_spaces", "external_spaces" -> vs.isEmpty() || !Collections.disjoint(vs, strs(j.get(k)));
                case "price", "price_expenses" -> {
                    double[] r = range(v);
                    int i = k.equals("price") ? 0 : 1;
                    // i picks plain price or price plus expenses, and any one offer in range
                    // suffices: free beds at 400+50 and 550+50 match price_expenses ",500" through
                    // the first.
                    yield offers(l).stream().anyMatch(o -> o[i] >= r[0] && o[i] <= r[1]);
                }
                case "area" -> { double[] r = range(v); yield j.get(k).getAsDouble() >= r[0] && j.get(k).getAsDouble() <= r[1]; }
                // Only rooms listings are limited, by their free bed count against the first
                // value.
                case "people" -> !l.grouping.equals("rooms") || l.free.size() >= (int) Double.parseDouble(vs.get(0));
                case "bedrooms" -> bedroomsMatch(l, v);
                // A value that is not an object rejects every listing, for ideal and for living
                // alike; living with no tenants passes.
                case "ideal" -> v.isJsonObject() && idealMatch(j.getAsJsonObject("ideal_user"), v.getAsJsonObject());
                case "living" -> v.isJsonObject() && l.tenants.stream().allMatch(t -> livingMatch(t.getAsJsonObject("living_user"), v.getAsJsonObject()));
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    /** Any entry {counter, typology} satisfied: at least `counter` bedrooms of that typology with a free bed. */
    static boolean bedroomsMatch(L l, JsonElement v) {
        for (JsonElement e : v.isJsonArray() ? v.getAsJsonArray() : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String t = str(c, "typology");
            // A missing counter means 1 and a missing typology any typology; {counter:2,
            // typology:double} needs two double bedrooms each with a free bed. A non-array value
            // matches nothing.
            int need = str(c, "counter") == null ? 1 : (int) Double.parseDouble(str(c, "counter"));
            if (bedrooms(l).stream().filter(b -> hasFree(b) && (t == null || t.equals(str(b, "typology")))).count() >= need) return true;
        }
        return false;
    }

    /** The searcher (age range, gender, activity, smoker, pet) fits the listing's ideal tenant. */
    static boolean idealMatch(JsonObject iu, JsonObject f) {
        // A listing with no ideal_user accepts every searcher.
        if (iu == null) return true;
        for (String k : f.keySet()) {
            String fv = str(f, k), lv = str(iu, k);
            if (blank(fv)) continue;
            if (k.equals("age")) {
                String[] p = fv.split(",", -1);
                // "30,40" is a range; ",40" gives 0..40 and "," 0..999, but "30" and "30," both
                // give exactly 30. It fails only when wholly outside min_age..max_age, so "30,40"
                // against 35..50 passes.
                double lo = blank(p[0]) ? 0 : Double.parseDouble(p[0]), hi = p.length < 2 || blank(p[1]) ? (blank(p[0]) ? 999 : lo) : Double.parseDouble(p[1]);
                if (hi < (iu.has("min_age") ? iu.get("min_age").getAsInt() : 0) || lo > (iu.has("max_age") ? iu.get("max_age").getAsInt() : 999)) return false;
            } else if (lv != null && !lv.equals(fv) && !fv.startsWith("no_")) return false;
        }
        return true;
    }

    /** A current tenant fits the wished flatmates (age range, gender, activity, smoker, pet). */
    static boolean livingMatch(JsonObject t, JsonObject f) {
        for (String k : f.keySet()) {
            if (blank(str(f, k))) continue;
            // age goes through range, so open sides work; other keys compare as exact strings,
            // with no no_ exception, and keys the tenant lacks pass.
            if (k.equals("age")) { double[] r = range(f.get(k)); if (t.get("age").getAsInt() < r[0] || t.get("age").getAsInt() > r[1]) return false; }
            else if (t.has(k) && !str(t, k).equals(str(f, k))) return false;
        }
        return true;
    }

    boolean inArea(L l, JsonObject a) {
        JsonElement d = a.get("districts"), sh = a.get("shapes");
        // districts wins over shapes, shapes over bounds, bounds over viewport; with none of them
        // every listing is in. District ids matching no district leave every listing out.
        if (present(d)) {
            List<String> ids = strs(d);
            return districts.stream().anyMatch(x -> ids.contains(str(x, "id")) && inPoly(l.la, l.lo, x.getAsJsonArray("polygon")));
        }
        if (present(sh)) {
            for (JsonElement x : sh.getAsJsonArray())
                if (inPoly(l.la, l.lo, (x.isJsonObject() ? x.getAsJsonObject().get("points") : x).getAsJsonArray())) return true;
            return false;
        }
        double[] b = box(present(a.get("bounds")) ? a.get("bounds") : a.get("viewport"));
        return b == null || in(b, l.la, l.lo);
    }

    Search search(StubServer.Req r) {
        String rid = str(r.q, "research_id");
        if (rid == null) return new Search(r.q, null, box(r.q.get("viewport")));
        // The saved search must belong to the caller, else research throws Err 404; its body
        // replaces the query as filter, while the viewport still comes from the request.
        Research rs = research(s.me(r), rid);
        return new Search(rs.body, rs.body, box(r.q.get("viewport")));
    }

    List<L> hits(Search se) {
        // Keeps the data file's order; toList gives an unmodifiable list, so callers that sort
        // must copy it first.
        return all.values().stream().filter(l -> match(l, se.filter()) && (se.area() == null || inArea(l, se.area()))
                && (se.box() == null || in(se.box(), l.la, l.lo))).toList();
    }

    // ---------- replies ----------
    JsonArray photos(String name, int n) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= n; i++) {
            // Entries are numbered from 1, each at widths 160, 480 and 1024 of one path; n of 0
            // gives an empty array.
            String u = "/photos/" + name + "-" + i + ".png?w=";
            a.add(obj("thumb", s.abs(u + 160), "medium", s.abs(u + 480), "big", s.abs(u + 1024)));
        }
        return a;
    }

    /**
     * false for an anonymous caller (null uid) or a user with no favourites.
     */
    boolean fav(String uid, String id) { return uid != null && favs.getOrDefault(uid, Set.of()).contains(id); }

    JsonElement room(L l) {
        if (!l.grouping.equals("rooms")) return JsonNull.INSTANCE;
        JsonArray a = new JsonArray(), p = new JsonArray();
        String t = null;
        // t is the typology of the first bedroom with a free bed; a holds the areas of all such
        // bedrooms, p the free beds' prices.
        for (JsonObject br : bedrooms(l)) if (hasFree(br)) { a.add(br.get("area")); t = t == null ? str(br, "typology") : t; }
        l.free.forEach(b -> p.add(b.get("price")));
        return obj("c", l.free.size(), "t", t, "a", a, "p", p);
    }

    /** ClusterUnit: the short form for the map ("u"), the full form for list rows and favourites. */
    JsonObject row(L l, String uid, boolean full) {
        JsonObject j = l.j;
        JsonArray ph = photos("L" + l.id, j.get("photos").getAsInt());
        // tn and tnm come from the first photo.
        JsonObject o = obj("id", l.id, "la", l.la, "lo", l.lo, "p", j.get("price"), "t", str(j, "typology"), "a", j.get("area"),
                "rc", j.get("rooms_count"), "b", room(l), "tn", str(ph.get(0).getAsJsonObject(), "thumb"),
                "tnm", str(ph.get(0).getAsJsonObject(), "medium"), "favorite", fav(uid, l.id), "grouping", List.of(l.grouping));
        if (full) {
            for (String t : List.of("single", "double"))
                o.addProperty(t + "s_count", bedrooms(l).stream().filter(b -> hasFree(b) && t.equals(str(b, "typology"))).count());
            o.addProperty("addr", str(j, "address"));
            o.addProperty("published_at", PUB.format(Instant.ofEpochSecond(l.pub)));
            o.add("photos", ph);
        }
        return o;
    }

    JsonObject clusters(StubServer.Req r) {
        Search se = search(r);
        List<L> hits = hits(se);
        // Without a viewport a fixed box only sizes the grid; hits are not limited to it.
        double[] b = se.box() != null ? se.box() : new double[] {45.38, 9.04, 45.54, 9.28};
        // cells a 10th of the box, a cluster at the middle of its members: the 8th of the box that a tap below zoom 14 opens around it holds them all
        double cl = Math.max((b[2] - b[0]) / 10, 1e-6), cn = Math.max((b[3] - b[1]) / 10, 1e-6);
        Map<String, List<L>> cells = new LinkedHashMap<>();
        // Cells align to multiples of the cell size, not to the box corner: with the default box
        // cl is 0.016, and lat 45.47 falls in row floor(2841.875) = 2841.
        for (L l : hits) cells.computeIfAbsent((long) Math.floor(l.la / cl) + "_" + (long) Math.floor(l.lo / cn), k -> new ArrayList<>()).add(l);
        JsonArray c = new JsonArray();
        cells.forEach((k, ls) -> {
            // A cluster sits midway between its members' extremes, not at their mean.
            DoubleSummaryStatistics la = ls.stream().mapToDouble(l -> l.la).summaryStatistics(), lo = ls.stream().mapToDouble(l -> l.lo).summaryStatistics();
            c.add(obj("id", k, "c", ls.size(), "la", (la.getMin() + la.getMax()) / 2, "lo", (lo.getMin() + lo.getMax()) / 2, "i", ls.stream().map(l -> l.id).toList()));
        });
        JsonObject res = obj("c", c, "count", hits.size());
        // Only when includes asks for units: every hit in the short row form, keyed by id.
        if (strs(r.q.get("includes")).contains("units")) {
            JsonObject u = new JsonObject();
            hits.forEach(l -> u.add(l.id, row(l, r.uid, false)));
            res.add("u", u);
        }
        return res;
    }

    JsonArray list(StubServer.Req r) {
        List<L> hits = new ArrayList<>(hits(search(r)));
        String loc = str(r.q, "location"), from = str(r.q, "from_item");
        if (loc != null) {
            double[] c = Arrays.stream(loc.split(",")).mapToDouble(x -> Double.parseDouble(x.trim())).toArray();
            double k = Math.cos(Math.toRadians(c[0]));
            // Longitude differences are scaled by cos(lat) so a degree east weighs like the same
            // ground north; id breaks ties here and in the newest-first order below.
            hits.sort(Comparator.comparingDouble((L l) -> Math.hypot(l.la - c[0], (l.lo - c[1]) * k)).thenComparing(l -> l.id));
        } else hits.sort(Comparator.comparingLong((L l) -> -l.pub).thenComparing(l -> l.id));
        int start = 0;
        if (!blank(from)) {
            start = hits.size();
            // Resumes after from_item: with 25 hits and the 10th as from_item the page is hits 11
            // to 20; an id not among the hits gives an empty page.
            for (int i = 0; i < hits.size(); i++) if (hits.get(i).id.equals(from)) start = i + 1;
        }
        JsonArray a = new JsonArray();
        hits.subList(start, Math.min(hits.size(), start + PAGE)).forEach(l -> a.add(row(l, r.uid, true)));
        return a;
    }

    JsonObject details(String id, String uid) {
        L l = all.get(id);
        // Stored JSON is deep-copied below, so changing the reply leaves the catalogue as it was.
        if (l == null) throw new Err(404, "no such listing");
        JsonObject j = l.j, u = obj("id", id);
        for (String k : FULL) if (j.has(k)) u.add(k, j.get(k).deepCopy());
        u.add("location", obj("id", id, "lat", String.valueOf(l.la), "lng", String.valueOf(l.lo), "latitude", l.la, "longitude", l.lo));
        u.add("photos", photos("L" + id, j.get("photos").getAsInt()));
        u.add("user", s.userRef(str(j, "user"), 0));
        u.addProperty("published_at", PUB.format(Instant.ofEpochSecond(l.pub)));
        JsonArray brs = new JsonArray();
        for (JsonObject br : bedrooms(l)) {
            JsonObject b = br.deepCopy();
            b.addProperty("published", true);
            b.add("photos", photos("R" + str(br, "id"), br.get("photos").getAsInt()));
            for (JsonElement bed : b.getAsJsonArray("beds")) {
                JsonObject bo = bed.getAsJsonObject();
                bo.addProperty("published", true);
                // A bedroom without its own price takes price, expenses and available_from from
                // its first free bed; later beds skip this because it then has price.
                if (!bo.has("living_user") && !b.has("price"))
                    for (String k : List.of("price", "expenses", "available_from")) b.add(k, bo.get(k));
            }
            brs.add(b);
        }
        u.add("bedrooms", brs);
        return obj("id", id, "favorite", fav(uid, id), "description", str(j, "description"), "unit", u);
    }

    // ---------- favourites ----------
    JsonArray favorites(String uid, String order) {
        JsonArray a = new JsonArray();
        // Ids no longer in all are skipped; order price sorts cheapest first, any other value
        // newest first.
        favs.getOrDefault(uid, Set.of()).stream().map(all::get).filter(Objects::nonNull)
                .sorted("price".equals(order) ? Comparator.comparingDouble((L l) -> l.j.get("price").getAsDouble()) : Comparator.comparingLong((L l) -> -l.pub))
                .forEach(l -> a.add(row(l, uid, true)));
        return a;
    }

    JsonArray setFavorite(String uid, String id, boolean on) {
        if (id == null || !all.containsKey(id)) throw new Err(404, "no such listing");
        // Adding twice keeps one entry and removing an absent id changes nothing; the reply is the
        // whole list, newest first.
        Set<String> f = favs.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (on) f.add(id); else f.remove(id);
        return favorites(uid, "date");
    }

    // ---------- saved searches ----------
    Research research(String uid, String id) {
        Research r = researches.get(id);
        // An unknown id and another user's id give the same Err 404.
        if (r == null || !r.owner.equals(uid)) throw new Err(404, "no such research");
        return r;
    }

    /** Listings matching the saved search that were published after its last reset (all of them before any reset). */
    int counter(Research r) { return (int) all.values().stream().filter(l -> l.pub > r.since && match(l, r.body) && inArea(l, r.body)).count(); }

    JsonObject researchOut(Research r) {
        // Counter is recomputed on every call, against a copy of the body.
        JsonObject o = r.body.deepCopy();
        o.addProperty("id", r.id);
        o.addProperty("counter", counter(r));
        o.addProperty("thumbnail_400", s.abs("/photos/research-" + r.id + ".png?w=400"));
        return o;
    }

    JsonArray researches(String uid) {
        JsonArray a = new JsonArray();
        researches.values().stream().filter(r -> r.owner.equals(uid)).forEach(r -> a.add(researchOut(r)));
        return a;
    }

    JsonObject saveResearch(String uid, String id, JsonObject body) {
        for (String k : List.of("name", "query_type")) if (blank(str(body, k))) throw new Err(422, k + " can't be blank");
        Research r = id == null ? new Research() : research(uid, id), probe = new Research();
        probe.body = body;
        // The body is tried through counter on a throwaway Research first, so one whose filters
        // fail to parse gets Err 422 before anything is stored.
        try { counter(probe); } catch (RuntimeException e) { throw new Err(422, "invalid search: " + e.getMessage()); }
        // A new search takes an id from s.next and uid as owner; an existing one must belong to
        // uid and keeps its since.
        if (id == null) { r.id = s.next(); r.owner = uid; researches.put(r.id, r); }
        r.body = body;
        return researchOut(r);
    }

    void deleteResearch(String uid, String id) { researches.remove(research(uid, id).id); }

    JsonObject resetResearch(String uid, String id) {
        Research r = research(uid, id);
        // As every pub is fixed at load, a listing counts after this only if its pub lies after
        // the reset moment.
        r.since = Instant.now().getEpochSecond();
        return researchOut(r);
    }

    /**
     * Removes the user's favourites and every saved search they own.
     */
    void forget(String uid) { favs.remove(uid); researches.values().removeIf(r -> r.owner.equals(uid)); }

    // ---------- districts / place polygons ----------
    JsonArray districts(JsonObject q) {
        double[] b = box(present(q.get("bounds")) ? q.get("bounds") : q.get("viewport"));
        // The first of q, name and query given, lowercased; an empty text matches every name.
        String text = Objects.toString(str(q, "q"), Objects.toString(str(q, "name"), Objects.toString(str(q, "query"), ""))).toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        for (JsonObject d : districts) {
            // Start at ±1e9 so the first vertex sets every side.
            double[] db = {1e9, 1e9, -1e9, -1e9};
            for (JsonElement p : d.getAsJsonArray("polygon")) {
                double la = p.getAsJsonArray().get(0).getAsDouble(), lo = p.getAsJsonArray().get(1).getAsDouble();
                db[0] = Math.min(db[0], la); db[1] = Math.min(db[1], lo); db[2] = Math.max(db[2], la); db[3] = Math.max(db[3], lo);
            }
            // Kept when the polygon's bounding box overlaps the box, touching edges included, and
            // its name contains the text.
            if ((b == null || db[0] <= b[2] && db[2] >= b[0] && db[1] <= b[3] && db[3] >= b[1]) && str(d, "name").toLowerCase(Locale.ROOT).contains(text))
                a.add(d);
        }
        return a;
    }
}
