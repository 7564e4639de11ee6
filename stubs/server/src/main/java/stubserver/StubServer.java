// Stand-in for the app's REST server (and the Google geocode/places web APIs it calls): HTTP plumbing, accounts, uploads, chat, misc.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8";
    /** Message times carry no offset: they are Italian local time, as the app reads them. */
    static final DateTimeFormatter MSG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneId.of("Europe/Rome"));
    static final SecureRandom RND = new SecureRandom();
    static final List<String> S3_FIELDS = List.of("AWSAccessKeyId", "acl", "key", "policy", "signature", "success_action_status");

    static class Err extends RuntimeException { final int code; Err(int c, String m) { super(m); code = c; } }
    record Raw(int code, String type, byte[] data) {}
    static class Req {
        String method, path, uid, token; JsonObject q; byte[] raw; Headers h;
        /** The raw body parsed as JSON whatever the Content-Type says; empty body = {}. */
        JsonObject body() {
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement e = s.isEmpty() ? new JsonObject() : G.fromJson(s, JsonElement.class);
            if (!e.isJsonObject()) throw new Err(400, "JSON object expected");
            return e.getAsJsonObject();
        }
    }
    static class Conv { String id, creator, recipient, unit, created_at; List<JsonObject> messages = new ArrayList<>(); Map<String, Integer> unread = new HashMap<>(); }
    static class Dev { String id, owner, token, kind; boolean active; }
    record Upload(String owner, String signature) {}
    record StoredFile(String type, byte[] data) {}

    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Listings db;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, JsonObject> converts = new LinkedHashMap<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Map<String, Dev> devices = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>(), contacts = new ArrayList<>();
    final Map<String, byte[]> pngs = new HashMap<>();
    final JsonArray places;
    int seq = 1000;
    String base = "";

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("port", 8080));
        System.out.println("Stub server listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }
    public int getPort() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject data;
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = G.fromJson(r, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            passwords.put(str(u, "id"), str(u, "password"));
            users.put(str(u, "id"), profile(str(u, "id"), str(u, "email"), str(u, "name"), str(u, "surname"), null, str(u, "phone")));
        }
        places = data.getAsJsonArray("places");
        db = new Listings(this, data);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    // ---------- plumbing ----------
    void handle(HttpExchange ex) {
        int code = 200; String type = JSON; byte[] out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod(); r.path = ex.getRequestURI().getRawPath(); r.h = ex.getRequestHeaders();
            r.q = parseQuery(ex.getRequestURI().getRawQuery());
            r.raw = ex.getRequestBody().readAllBytes();
            Object res;
            synchronized (this) {
                String host = r.h.getFirst("Host");
                base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
                r.token = r.h.getFirst("X-Auth-Token");
                r.uid = r.token == null ? null : tokens.get(r.token);
                res = route(r);
            }
            if (res instanceof Raw raw) { code = raw.code(); type = raw.type(); out = raw.data(); }
            else out = G.toJson(env(res == null ? JsonNull.INSTANCE : (JsonElement) res, new JsonArray())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = e instanceof Err er ? er.code : e instanceof NumberFormatException || e instanceof JsonParseException
                    || e instanceof IllegalStateException || e instanceof UnsupportedOperationException ? 400 : 500;
            if (code == 500) e.printStackTrace();
            JsonArray errs = new JsonArray(); errs.add(String.valueOf(e.getMessage()));
            out = G.toJson(env(JsonNull.INSTANCE, errs)).getBytes(StandardCharsets.UTF_8);
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, code == 204 ? -1 : out.length);
            if (code != 204) ex.getResponseBody().write(out);
        } catch (IOException ignored) {}
    }

    static JsonObject env(JsonElement result, JsonArray errors) { JsonObject o = new JsonObject(); o.add("result", result); o.add("errors", errors); return o; }

    static Raw rawJson(JsonElement e) { return new Raw(200, JSON, G.toJson(e).getBytes(StandardCharsets.UTF_8)); }

    static String group(String re, String p) { Matcher m = Pattern.compile(re).matcher(p); return m.matches() ? m.group(1) : null; }

    Object route(Req r) throws IOException {
        String p = r.path, m = r.method, id;
        if ((id = group("/photos/([\\w.-]+)\\.png", p)) != null) return photo(id, r.q);
        if (p.startsWith("/files/")) {
            StoredFile f = files.get(dec(p.substring(7)));
            if (f == null) throw new Err(404, "no such file");
            return new Raw(200, f.type(), f.data());
        }
        if (p.equals("/s3") && m.equals("POST")) return s3(r);
        // The Google web service endpoints are answered here without a key parameter. The real
        // Geocoding and Place Autocomplete APIs answer REQUEST_DENIED when the key is missing or
        // invalid.
        if (p.equals("/maps/api/geocode/json")) return rawJson(geocode(str(r.q, "address")));
        if (p.equals("/maps/api/place/autocomplete/json")) return rawJson(autocomplete(str(r.q, "input")));
        if (p.equals("/debug/state")) return new Raw(200, JSON, new GsonBuilder().serializeNulls().setPrettyPrinting().create().toJson(debug()).getBytes(StandardCharsets.UTF_8));
        if (!p.startsWith("/api/v2/")) throw new Err(404, "no route " + p);
        p = p.substring(8);
        switch (m + " " + p) {
            case "POST auth/login.json": return login(r.body());
            case "POST auth/register.json": return register(r.body());
            case "POST auth/facebook.json": return facebook(r.body());
            case "GET users/me.json": return profileOut(me(r), r.token);
            case "PUT users/me.json": return updateMe(r);
            case "DELETE users/me.json": deleteMe(me(r)); return new Raw(204, JSON, new byte[0]);
            case "PUT uploads/token.json": return uploadToken(me(r));
            case "POST uploads/convert.json": return convert(me(r), r.body());
            case "GET listings/clusters.json": return db.clusters(r);
            case "GET listings/list.json": return db.list(r);
            case "GET listings/favorites.json": return db.favorites(me(r), str(r.q, "order_by"));
            case "POST listings/favorites.json": return db.setFavorite(me(r), str(r.body(), "id"), true);
            case "GET researches.json": return db.researches(me(r));
            case "POST researches.json": return db.saveResearch(me(r), null, r.body());
            case "GET districts.json": case "GET places/search_polygons.json": return db.districts(r.q);
            case "GET conversations.json": return conversations(me(r), "unit".equals(str(r.q, "aggregation")));
            case "POST conversations.json": return createConv(me(r), r.body());
            case "POST reports.json": return report(me(r), r.body());
            case "POST reports/contact.json": return contact(r.body());
            case "GET devices.json": return devices(me(r));
            case "POST devices.json": return saveDevice(me(r), null, r.body());
            default:
        }
        if ((id = group("listings/([^/]+)/details\\.json", p)) != null && m.equals("GET")) return db.details(id, r.uid);
        if ((id = group("listings/favorites/([^/]+)\\.json", p)) != null && m.equals("DELETE")) return db.setFavorite(me(r), id, false);
        if ((id = group("uploads/([^/]+)\\.json", p)) != null && m.equals("GET")) { me(r); return Optional.ofNullable(converts.get(id)).orElseThrow(() -> new Err(404, "no such upload")); }
        if ((id = group("researches/([^/]*)/reset\\.json", p)) != null && m.equals("POST")) return db.resetResearch(me(r), id);
        if ((id = group("researches/([^/]*)\\.json", p)) != null) {
            if (m.equals("PUT")) return db.saveResearch(me(r), id, r.body());
            if (m.equals("DELETE")) { db.deleteResearch(me(r), id); return new Raw(204, JSON, new byte[0]); }
        }
        if ((id = group("conversations/([^/]+)\\.json", p)) != null && m.equals("GET")) return convOut(conv(me(r), id), r.uid, true);
        if ((id = group("conversations/([^/]+)/messages\\.json", p)) != null && m.equals("POST")) return postMessage(me(r), id, r.body());
        if ((id = group("conversations/([^/]+)/read\\.json", p)) != null && m.equals("POST")) {
            Conv c = conv(me(r), id); c.unread.put(r.uid, 0); return convOut(c, r.uid, true);
        }
        if ((id = group("devices/([^/]+)\\.json", p)) != null && m.equals("PUT")) return saveDevice(me(r), id, r.body());
        throw new Err(404, "no route " + m + " /api/v2/" + p);
    }

    // ---------- small helpers ----------
    String me(Req r) { if (r.uid == null) throw new Err(401, "you have to login"); return r.uid; }
    String next() { return String.valueOf(++seq); }
    String abs(String s) { return s != null && s.startsWith("/") ? base + s : s; }
    static String token() { byte[] b = new byte[18]; RND.nextBytes(b); return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }
    static String dec(String s) { try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (RuntimeException e) { return s; } }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strs(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e == null || e.isJsonNull()) return l;
        if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) l.add(x.getAsString()); }
        else if (e.isJsonPrimitive()) l.add(e.getAsString());
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : G.toJsonTree(kv[i + 1]));
        return o;
    }

    /** Rack-style query string: k=v, k[]=v, k[a]=v, k[0][a]=v, k[0][a][]=v; numeric-keyed objects become arrays. */
    static JsonObject parseQuery(String qs) {
        JsonObject root = new JsonObject();
        if (qs == null) return root;
        for (String pair : qs.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            int b = k.indexOf('[');
            List<String> parts = new ArrayList<>(List.of(b < 0 ? k : k.substring(0, b)));
            if (b >= 0) { Matcher mm = Pattern.compile("\\[([^\\]]*)\\]").matcher(k.substring(b)); while (mm.find()) parts.add(mm.group(1)); }
            JsonObject o = root;
            for (int i = 0; o != null && i < parts.size() - 1; i++) {
                String p = parts.get(i);
                if (parts.get(i + 1).isEmpty()) {
                    if (!(o.get(p) instanceof JsonArray)) o.add(p, new JsonArray());
                    o.getAsJsonArray(p).add(v); o = null;
                } else {
                    if (!(o.get(p) instanceof JsonObject)) o.add(p, new JsonObject());
                    o = o.getAsJsonObject(p);
                }
            }
            if (o != null) o.addProperty(parts.get(parts.size() - 1), v);
        }
        return arrays(root);
    }

    static JsonObject arrays(JsonObject o) {
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (!en.getValue().isJsonObject()) continue;
            JsonObject c = arrays(en.getValue().getAsJsonObject());
            if (c.size() > 0 && c.keySet().stream().allMatch(s -> s.matches("\\d{1,6}"))) {
                JsonArray a = new JsonArray();
                c.keySet().stream().sorted(Comparator.comparingInt(Integer::parseInt)).forEach(x -> a.add(c.get(x)));
                en.setValue(a);
            }
        }
        return o;
    }

    // ---------- accounts ----------
    JsonObject profile(String id, String email, String name, String surname, String fb, String phone) {
        return obj("id", id, "name", name, "surname", surname, "email", email, "facebook_uid", fb, "birthday", null, "gender", null,
                "phone", phone, "profile_picture_big", null, "profile_picture_medium", null, "profile_picture_small", null);
    }

    JsonObject profileOut(String uid, String tok) {
        JsonObject o = users.get(uid).deepCopy();
        o.addProperty("authentication_token", tok);
        for (String k : List.of("profile_picture_big", "profile_picture_medium", "profile_picture_small"))
            if (str(o, k) != null) o.addProperty(k, abs(str(o, k)));
        return o;
    }

    /** User reference as shown in conversations and listing details. */
    JsonObject userRef(String uid, int unread) {
        JsonObject u = users.get(uid);
        String pic = str(u, "profile_picture_medium");
        return obj("id", uid, "full_name", u == null ? "Deleted user" : (str(u, "name") + " " + Objects.toString(str(u, "surname"), "")).trim(),
                "avatar", abs(pic != null ? pic : "/photos/avatar-" + uid + ".png?w=120"), "unread", unread);
    }

    JsonObject auth(String uid) { String t = token(); tokens.put(t, uid); return obj("authentication_token", t); }

    String byEmail(String email) {
        return users.values().stream().filter(u -> email != null && email.equalsIgnoreCase(str(u, "email"))).map(u -> str(u, "id")).findFirst().orElse(null);
    }

    JsonObject login(JsonObject b) {
        String uid = byEmail(str(b, "email"));
        if (uid == null || passwords.get(uid) == null || !passwords.get(uid).equals(str(b, "password"))) throw new Err(401, "invalid email or password");
        return auth(uid);
    }

    JsonObject register(JsonObject b) {
        String email = str(b, "email"), pw = str(b, "password"), conf = str(b, "password_confirmation");
        if (blank(email) || !email.contains("@")) throw new Err(422, "email is invalid");
        if (blank(pw) || pw.length() < 4) throw new Err(422, "password is too short");
        if (conf != null && !conf.equals(pw)) throw new Err(422, "password confirmation does not match");
        if (byEmail(email) != null) throw new Err(422, "email has already been taken");
        String id = next();
        users.put(id, profile(id, email.trim(), str(b, "name"), str(b, "surname"), null, null));
        passwords.put(id, pw);
        return auth(id);
    }

    JsonObject facebook(JsonObject b) {
        if (blank(str(b, "access_token"))) throw new Err(422, "access_token missing");
        String fb = "100004200000001", uid = users.values().stream().filter(u -> fb.equals(str(u, "facebook_uid"))).map(u -> str(u, "id")).findFirst().orElse(null);
        if (uid == null) users.put(uid = next(), profile(uid, "facebook.user@example.com", "Facebook", "User", fb, null));
        return auth(uid);
    }

    JsonObject updateMe(Req r) {
        JsonObject b = r.body(), u = users.get(me(r));
        for (String k : List.of("name", "surname")) if (b.has(k) && !b.get(k).isJsonNull()) u.addProperty(k, str(b, k));
        return profileOut(r.uid, r.token);
    }

    void deleteMe(String uid) {
        users.remove(uid); passwords.remove(uid);
        tokens.values().removeIf(uid::equals);
        devices.values().removeIf(d -> d.owner.equals(uid));
        db.forget(uid);
    }

    // ---------- uploads (S3-style form POST to this server) ----------
    JsonObject uploadToken(String uid) {
        String key = "up-" + uid + "-" + token(), sig = token(), id = next();
        uploads.put(key, new Upload(uid, sig));
        String policy = Base64.getEncoder().encodeToString(("{\"conditions\":[{\"key\":\"" + key + "\"}]}").getBytes(StandardCharsets.UTF_8));
        return obj("id", id, "url", base + "/s3", "fields", obj("AWSAccessKeyId", "STUBACCESSKEY", "acl", "public-read", "key", key,
                "policy", policy, "signature", sig, "success_action_status", "201"));
    }

    /**
     * The upload is checked less strictly in this stub than by Amazon S3. S3 validates the
     * signature against the policy with the account's secret key and enforces the policy's
     * conditions and expiration. Here the policy field is never read, and the signature only has
     * to equal the random token that uploadToken handed out for that key.
     */
    Raw s3(Req r) {
        String ct = Objects.toString(r.h.getFirst("Content-Type"), "");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.startsWith("multipart/form-data") || !bm.find()) return xml(400, "<Error><Code>InvalidArgument</Code><Message>multipart/form-data expected</Message></Error>");
        Map<String, String> fields = new HashMap<>();
        StoredFile file = null;
        byte[] body = r.raw, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), sep = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int hs = pos + delim.length + 2, he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs), end = he < 0 ? -1 : indexOf(body, sep, he + 4);
            if (end < 0) break;
            String head = new String(body, hs, he - hs, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), tm = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            byte[] data = Arrays.copyOfRange(body, he + 4, end);
            String name = nm.find() ? nm.group(1) : "";
            if (head.contains("filename=") || !S3_FIELDS.contains(name)) file = new StoredFile(tm.find() ? tm.group(1) : "application/octet-stream", data);
            else fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = end + 2;
        }
        String key = fields.get("key");
        Upload up = key == null ? null : uploads.get(key);
        // S3 treats acl and success_action_status as optional form fields, and a missing
        // success_action_status means a 204 reply. This stub rejects any request that lacks one of
        // the six S3_FIELDS with a 400.
        for (String f : S3_FIELDS)
            if (!fields.containsKey(f)) return xml(400, "<Error><Code>InvalidArgument</Code><Message>missing field " + f + "</Message></Error>");
        if (up == null || !up.signature().equals(fields.get("signature"))) return xml(403, "<Error><Code>AccessDenied</Code><Message>bad key or signature</Message></Error>");
        if (file == null) return xml(400, "<Error><Code>InvalidArgument</Code><Message>file part missing</Message></Error>");
        files.put(key, file);
        // Any success_action_status other than "201" gets a 200 here, so "204" also gives 200,
        // unlike S3, which honours 204. The ETag is the hex of Arrays.hashCode, whereas S3 gives
        // an MD5 digest of the content for a plain upload.
        return xml("201".equals(fields.get("success_action_status")) ? 201 : 200, "<PostResponse><Location>" + base + "/files/" + key + "</Location><Bucket>stub</Bucket><Key>"
                + key + "</Key><ETag>\"" + Integer.toHexString(Arrays.hashCode(file.data())) + "\"</ETag></PostResponse>");
    }

    static Raw xml(int code, String s) { return new Raw(code, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s).getBytes(StandardCharsets.UTF_8)); }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    JsonObject convert(String uid, JsonObject b) {
        String remote = str(b, "remote_image"), geometry = str(b, "geometry");
        int i = remote == null ? -1 : remote.indexOf("/files/");
        String key = i < 0 ? null : dec(remote.substring(i + 7));
        if (key == null || !files.containsKey(key)) throw new Err(422, "remote_image does not point at an uploaded file");
        String url = "/files/" + key, id = next();
        if ("photo".equals(geometry) && users.containsKey(uid))
            for (String k : List.of("profile_picture_big", "profile_picture_medium", "profile_picture_small")) users.get(uid).addProperty(k, url);
        JsonObject c = obj("id", id, "processed", true, "image", obj("thumb", abs(url), "medium", abs(url), "big", abs(url)), "remote_image", remote, "geometry", geometry);
        converts.put(id, c);
        // a large file is converted after the reply: the reply says not yet, the upload's record (GET uploads/id) says done
        if (files.get(key).data().length > 100_000) { c = c.deepCopy(); c.addProperty("processed", false); }
        return c;
    }

    // ---------- generated placeholder images ----------
    Raw photo(String name, JsonObject q) throws IOException {
        int w = Math.max(16, Math.min(1600, Integer.parseInt(Objects.toString(str(q, "w"), "400"))));
        byte[] png = pngs.get(name + "@" + w);
        if (png == null) {
            BufferedImage img = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, w, w * 3 / 4);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            pngs.put(name + "@" + w, png = bos.toByteArray());
        }
        return new Raw(200, "image/png", png);
    }

    // ---------- conversations ----------
    Conv conv(String uid, String id) {
        Conv c = convs.get(id);
        if (c == null || !(uid.equals(c.creator) || uid.equals(c.recipient))) throw new Err(404, "no such conversation");
        return c;
    }

    JsonObject convOut(Conv c, String uid, boolean full) {
        JsonObject o = obj("id", c.id, "creator", userRef(c.creator, c.unread.getOrDefault(c.creator, 0)),
                "recipient", userRef(c.recipient, c.unread.getOrDefault(c.recipient, 0)),
                "unit", obj("id", c.unit, "address", db.address(c.unit)), "resources", List.of(Map.of("id", c.unit, "type", "unit")));
        if (full) { o.add("messages", G.toJsonTree(c.messages)); o.addProperty("created_at", c.created_at); }
        else { o.add("latest_message", c.messages.get(c.messages.size() - 1)); o.addProperty("unread_count", c.unread.getOrDefault(uid, 0)); }
        return o;
    }

    JsonArray conversations(String uid, boolean byUnit) {
        Comparator<Conv> latest = Comparator.comparing((Conv c) -> str(c.messages.get(c.messages.size() - 1), "created_at")).reversed();
        JsonArray a = new JsonArray();
        convs.values().stream().filter(c -> !c.messages.isEmpty() && (uid.equals(c.creator) || uid.equals(c.recipient)))
                .sorted(byUnit ? Comparator.comparing((Conv c) -> db.address(c.unit)).thenComparing(latest) : latest)
                .forEach(c -> a.add(convOut(c, uid, false)));
        return a;
    }

    JsonObject createConv(String uid, JsonObject b) {
        String unit = str(b, "unit_id"), rcp = str(b, "recipient_id");
        if (unit == null || db.address(unit) == null) throw new Err(404, "no such listing");
        if (rcp == null || !users.containsKey(rcp)) throw new Err(404, "no such recipient");
        if (rcp.equals(uid)) throw new Err(422, "cannot start a conversation with yourself");
        Conv c = convs.values().stream().filter(x -> x.unit.equals(unit) && Set.of(x.creator, x.recipient).equals(Set.of(uid, rcp))).findFirst().orElse(null);
        if (c == null) {
            c = new Conv(); c.id = next(); c.creator = uid; c.recipient = rcp; c.unit = unit; c.created_at = MSG_TIME.format(Instant.now());
            convs.put(c.id, c);
        }
        return convOut(c, uid, true);
    }

    JsonObject postMessage(String uid, String id, JsonObject b) {
        Conv c = conv(uid, id);
        String body = str(b, "body");
        if (blank(body)) throw new Err(422, "body can't be blank");
        c.messages.add(obj("user_id", uid, "body", body, "created_at", MSG_TIME.format(Instant.now()), "uploads", new JsonArray()));
        String other = uid.equals(c.creator) ? c.recipient : c.creator;
        c.unread.merge(other, 1, Integer::sum);
        return convOut(c, uid, true);
    }

    // ---------- reports, devices ----------
    JsonObject report(String uid, JsonObject b) {
        if (blank(str(b, "id")) || blank(str(b, "type")) || blank(str(b, "reason"))) throw new Err(422, "id, type and reason are required");
        String id = next();
        reports.add(obj("id", id, "reporter", uid, "target_id", str(b, "id"), "type", str(b, "type"), "reason", str(b, "reason")));
        return obj("id", id);
    }

    JsonObject contact(JsonObject b) {
        for (String k : List.of("name", "email", "message")) if (blank(str(b, k))) throw new Err(422, k + " can't be blank");
        String id = next();
        JsonObject c = b.deepCopy(); c.addProperty("id", id); contacts.add(c);
        return obj("id", id);
    }

    JsonArray devices(String uid) {
        JsonArray a = new JsonArray();
        devices.values().stream().filter(d -> d.owner.equals(uid)).forEach(d -> a.add(obj("id", d.id, "token", d.token, "kind", d.kind, "active", d.active)));
        return a;
    }

    JsonElement saveDevice(String uid, String id, JsonObject b) {
        Dev d = id != null ? devices.get(id) : devices.values().stream().filter(x -> x.owner.equals(uid) && x.token.equals(str(b, "token"))).findFirst().orElse(null);
        if (id != null && (d == null || !d.owner.equals(uid))) throw new Err(404, "no such device");
        if (d == null) {
            if (blank(str(b, "token"))) throw new Err(422, "token can't be blank");
            d = new Dev(); d.id = next(); d.owner = uid; d.kind = "android"; d.active = true; devices.put(d.id, d);
        }
        if (!blank(str(b, "token"))) d.token = str(b, "token");
        if (str(b, "kind") != null) d.kind = str(b, "kind");
        if (b.has("active") && !b.get("active").isJsonNull()) d.active = b.get("active").getAsBoolean();
        return JsonNull.INSTANCE;
    }

    // ---------- Google geocode / autocomplete stand-ins ----------
    List<JsonObject> placesFor(String text) {
        String t = Objects.toString(text, "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        if (t.isEmpty()) return l;
        for (JsonElement e : places) {
            String n = str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT);
            if (n.contains(t) || t.contains(n)) l.add(e.getAsJsonObject());
        }
        // exact first, then names containing the text (shortest first), then names contained in the text (longest first)
        l.sort(Comparator.comparingInt((JsonObject p) -> {
            String n = str(p, "name").toLowerCase(Locale.ROOT);
            return n.equals(t) ? 0 : n.contains(t) ? 1000 + n.length() : 2000 - n.length();
        }));
        return l;
    }

    /**
     * Each result carries only formatted_address and geometry (location and bounds). Real
     * Geocoding results also carry address_components, place_id and types. Matching is only a
     * case-insensitive substring test against the place names in data.json, done by placesFor.
     */
    JsonObject geocode(String address) {
        JsonArray res = new JsonArray();
        for (JsonObject p : placesFor(address)) {
            JsonArray b = p.getAsJsonArray("bounds");
            res.add(obj("formatted_address", str(p, "name") + ", Italia", "geometry", obj("location", obj("lat", p.get("lat"), "lng", p.get("lng")),
                    "bounds", obj("northeast", obj("lat", b.get(2), "lng", b.get(3)), "southwest", obj("lat", b.get(0), "lng", b.get(1))))));
        }
        // A missing or blank address gives ZERO_RESULTS here, because placesFor returns an empty
        // list. The real Geocoding API answers INVALID_REQUEST when no address, components or
        // latlng is given.
        return obj("results", res, "status", res.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    /**
     * Predictions carry only description and a place_id made from the name's hashCode, which the
     * real Places API would not recognise. Real predictions also include structured_formatting,
     * terms, types and matched_substrings. Unlike geocode, places that merely contain the input
     * text are dropped, and at most five are kept.
     */
    JsonObject autocomplete(String input) {
        JsonArray a = new JsonArray();
        String t = Objects.toString(input, "").trim().toLowerCase(Locale.ROOT);
        placesFor(input).stream().filter(p -> str(p, "name").toLowerCase(Locale.ROOT).contains(t)).limit(5)
                .forEach(p -> a.add(obj("description", str(p, "name") + ", Italia", "place_id", "stub-" + str(p, "name").hashCode())));
        return obj("predictions", a, "status", a.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    JsonObject debug() {
        JsonObject up = new JsonObject();
        files.forEach((k, f) -> up.add(k, obj("type", f.type(), "bytes", f.data().length)));
        return obj("users", users, "tokens", tokens.size(), "favorites", db.favs, "reports", reports, "contacts", contacts,
                "devices", devices, "conversations", convs, "researches", db.researches, "files", up, "converts", converts);
    }
}
