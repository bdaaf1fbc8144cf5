/*
 * Answers the app's HTTP calls from memory on a loopback port the system picks; start runs once
 * per JVM and also sets the clap.server and clap.places system properties. handle routes each
 * request by path: uploads/ paths return stored photo bytes or 404, paths in broken get a bare
 * 500, img/ paths get a 64×64 PNG of one colour taken from the path's hash, and the rest are read
 * from the query plus a url-encoded or multipart body into a map that gives "" for absent keys.
 * That map goes to places for the autocomplete path and to api otherwise, where an
 * IllegalArgumentException's message, or any other RuntimeException's text, becomes a status false
 * answer. All state sits in static collections reached through synchronized entry points; new ids
 * are the collection's size plus one, and reset reloads data.json with its img/ links pointed at
 * this server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's PHP server (every endpoint of APIInterface) and for the Google Places
 * autocomplete web service, on a free localhost port. State lives in memory, computed from the
 * requests received; hashtags, gifts, levels and places come from data.json. Every API answer is
 * HTTP 200 JSON with status, message and the keys the app's models read, but for the endpoints
 * a test marks broken.
 *
 * Friends of a user are the users they follow: the app lets a user challenge only someone they
 * follow. Points are the claps received on one's photos plus credits for a redeemed referral code
 * (both users) and for the tutorial.
 */
public class StubServer {

    static final int REFERRAL_POINTS = 10, TUTORIAL_POINTS = 10, PAGE = 20;
    static final String[] USER_KEYS = {"first_name", "username", "email", "password", "birthdate", "gender", "age",
            "image", "resident_city", "city", "state", "country", "is_facebook", "fbid", "is_verifier", "referral_code",
            "is_referral_code_used", "is_video"};

    static class Ch {
        String id, topic, user, friend, image, reply = "";
        // where the photo was taken, as sent: img_lat, img_long, img_address
        final Map<String, Object> place = new HashMap<>();
        // "clapper owner": clapper clapped owner's photo
        final Set<String> claps = new LinkedHashSet<>();
    }

    record Note(String id, String type, String to, String from, Ch ch, String topic, String photo, String text,
                String rank, long time) {
    }

    static String base;
    static final Gson gson = new Gson();
    static final Random random = new Random();
    static List<Map<String, Object>> topics, levels;
    static List<String> places;
    static final List<Map<String, String>> users = new ArrayList<>();
    // "a b": a follows b / a blocked b
    static final Set<String> follows = new HashSet<>(), blocks = new HashSet<>();
    static final List<Ch> challenges = new ArrayList<>();
    static final List<Note> notes = new ArrayList<>();
    static final Map<String, Integer> credits = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final List<List<String>> reports = new ArrayList<>();
    /** Endpoints that answer HTTP 500 with no JSON, as a PHP script does when it fails; tests fill it, reset empties it. */
    public static final Set<String> broken = new HashSet<>();

    /** Starts the server once per JVM, points the app's settings at it and returns its base URL. */
    public static synchronized String start() {
        if (base == null) {
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
            server.createContext("/", StubServer::handle);
            server.start();
            System.setProperty("clap.server", base);
            System.setProperty("clap.places", base + "place");
            reset();
        }
        return base;
    }

    /** Forgets every user, challenge and notification and reloads the data file. */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            Map<String, Object> data = gson.fromJson(new String(in.readAllBytes(), UTF_8).replace("\"img/", "\"" + base + "img/"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            topics = list(data.get("topics"));
            levels = list(data.get("levels"));
            places = (List<String>) data.get("places");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Collection<?> c : List.<Collection<?>>of(users, follows, blocks, challenges, notes, uploads.keySet(), credits.keySet(), reports, broken)) {
            c.clear();
        }
    }

    /** Closes a hashtag, as its end does on the real server: its gifts go to its best ranked users. */
    public static synchronized void closeTopic(String challangeId) {
        Map<String, Object> t = topic(challangeId);
        t.put("is_disable", "Yes");
        List<Map<String, Object>> ranking = ranking(challangeId);
        for (Map<String, Object> g : list(t.get("gifts"))) {
            int rank = Integer.parseInt((String) g.get("rank"));
            if (rank <= ranking.size()) {
                String to = (String) ranking.get(rank - 1).get("user_id");
                notify(to, "Gift", to, null, challangeId, (String) g.get("image"), "You won " + g.get("gift_name") + " on #" + t.get("name"), "" + rank);
            }
        }
    }

    /** Opens one more hashtag named name, without gifts or location, as the server's admin does. */
    public static synchronized void openTopic(String name) {
        topics.add(m("Challange_id", "" + (topics.size() + 1), "name", name, "backPhoto", base + "img/sunset.png",
                "location", "no", "is_disable", "No", "gifts", List.of()));
    }

    static synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        if (path.startsWith("uploads/")) {
            if (uploads.containsKey(path)) {
                send(x, "image/jpeg", uploads.get(path));
            } else {
                x.sendResponseHeaders(404, -1);
                x.close();
            }
        } else if (broken.contains(path)) {
            x.sendResponseHeaders(500, -1);
            x.close();
        } else if (path.startsWith("img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(path.hashCode()));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(x, "image/png", out.toByteArray());
        } else {
            Map<String, String> f = new HashMap<>() {
                @Override
                public String get(Object key) {
                    return getOrDefault(key, "");
                }
            };
            Map<String, byte[]> files = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), f);
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, f, files);
            } else {
                form(new String(body, UTF_8), f);
            }
            Object answer;
            try {
                answer = path.equals("place/autocomplete/json") ? places(f.get("input")) : api(path, f, files);
            } catch (RuntimeException e) {
                answer = fail(e instanceof IllegalArgumentException ? e.getMessage() : "Something went wrong: " + e);
            }
            send(x, "application/json", gson.toJson(answer).getBytes(UTF_8));
        }
    }

    /**
     * Unlike Google's Place Autocomplete service, which also returns place_id, structured
     * formatting, matched substrings and an offset for each term, this gives each prediction only
     * its description and term values, reads no parameter but input, and lists every data.json
     * place whose text contains input anywhere, ignoring case, in file order.
     */
    static Object places(String input) {
        List<Object> predictions = new ArrayList<>();
        for (String place : places) {
            if (place.toLowerCase().contains(input.toLowerCase())) {
                predictions.add(m("description", place, "terms",
                        List.of(place.split(", ")).stream().map(term -> m("value", term)).toList()));
            }
        }
        return m("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    static Map<String, Object> api(String path, Map<String, String> f, Map<String, byte[]> files) {
        String uid = f.get("user_id");
        switch (path) {
            case "register.php": {
                if (find("email", f.get("email")) != null) return fail("This email is already registered");
                if (find("username", f.get("username")) != null) return fail("This username is already taken");
                return ok("Registration successful", "data", newUser(f));
            }
            case "login.php": {
                Map<String, String> u = find("email", f.get("username"));
                if (u == null) u = find("username", f.get("username"));
                if (u == null || !u.get("password").equals(f.get("password"))) return fail("Wrong username or password");
                return ok("Login successful", "data", u);
            }
            case "fblogin.php": {
                Map<String, String> u = find("fbid", f.get("fbid"));
                if (u == null) u = find("email", f.get("email"));
                if (u == null) {
                    f.put("is_facebook", "Yes");
                    u = newUser(f);
                }
                return ok("Login successful", "data", u);
            }
            case "check_username.php":
                return find("username", f.get("username")) == null ? ok("This username is available") : fail("This username is already taken");
            case "forgotPassword.php": {
                Map<String, String> u = find("email", f.get("email"));
                if (u == null) return fail("No account with this email");
                u.put("password", Integer.toString(100000 + random.nextInt(900000)));
                return ok("A new password has been sent to your email");
            }
            case "change_password.php": {
                Map<String, String> u = user(uid);
                if (!u.get("password").equals(f.get("old_password"))) return fail("The old password is wrong");
                u.put("password", f.get("new_password"));
                return ok("Password changed successfully");
            }
            case "edit_user_profile.php": {
                Map<String, String> u = user(uid);
                for (String k : f.keySet()) {
                    if (u.containsKey(k) && !k.equals("user_id")) u.put(k, f.get(k));
                }
                return ok("Profile updated", "data", u);
            }
            case "use_update_profile.php": {
                Map<String, String> u = user(uid);
                u.put("image", store(files.get("image")));
                return ok("Profile image updated", "data", u);
            }
            case "generate_referral_code.php": {
                Map<String, String> u = user(uid);
                while (u.get("referral_code").isEmpty()) {
                    String code = Integer.toString(random.nextInt(36 * 36 * 36 * 36 * 36), 36).toUpperCase();
                    if (find("referral_code", code) == null) u.put("referral_code", code);
                }
                return ok("Referral code generated", "data", u);
            }
            case "use_referral_code.php": {
                Map<String, String> u = user(uid), owner = find("referral_code", f.get("referral_code"));
                if (owner == null || owner == u) return fail("This referral code is not valid");
                if (u.get("is_referral_code_used").equals("Yes")) return fail("You have already used a referral code");
                u.put("is_referral_code_used", "Yes");
                credits.merge(uid, REFERRAL_POINTS, Integer::sum);
                credits.merge(owner.get("user_id"), REFERRAL_POINTS, Integer::sum);
                return ok("Referral code applied", "data", u);
            }
            case "live_tutorial.php": {
                Map<String, String> u = user(uid);
                if (!u.get("is_video").equals("Yes")) credits.merge(uid, TUTORIAL_POINTS, Integer::sum);
                u.put("is_video", "Yes");
                return ok("Tutorial completed", "data", u);
            }
            case "get_clap_total_point.php":
                return ok("", "DataList", m("clap_total_point", "" + points(user(uid).get("user_id"))));
            case "get_level.php": {
                int points = points(user(uid).get("user_id"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> level : levels) {
                    Map<String, Object> l = new LinkedHashMap<>(level);
                    l.put("achievement", list(level.get("achievement")).stream().map(a -> {
                        Map<String, Object> achievement = new LinkedHashMap<>(a);
                        achievement.put("current_point", "" + Math.min(points, Integer.parseInt((String) a.get("total_point"))));
                        return achievement;
                    }).toList());
                    out.add(l);
                }
                return ok("", "DataList", out);
            }
            case "get_user_profile.php": {
                Map<String, String> u = user(uid);
                String viewer = f.get("optional_id");
                Map<String, Object> d = pub(u, viewer);
                d.put("last_name", "");
                d.put("number_of_following", "" + follows.stream().filter(s -> s.endsWith(" " + uid)).count());
                List<Object> own = new ArrayList<>();
                for (Ch c : newestFirst()) {
                    if (c.user.equals(uid) || c.friend.equals(uid) && !c.reply.isEmpty()) {
                        // seen from the owner: their photo first, user = the opponent
                        Map<String, Object> item = item(c, viewer);
                        if (c.friend.equals(uid)) {
                            item.put("challange_image", c.reply);
                            item.put("reply_challange_image", c.image);
                        }
                        item.put("user", item.get(c.user.equals(uid) ? "friend" : "user"));
                        item.put("ChallangeType", item.get("Challange"));
                        own.add(item);
                    }
                }
                d.put("totalChallange", own);
                return ok("", "data", d, "is_blocked", blocks.contains(viewer + " " + uid));
            }
            case "followers.php": {
                String to = user(f.get("follo_id")).get("user_id");
                if (follows.add(user(uid).get("user_id") + " " + to)) {
                    notify(to, "Follow", uid, null, "", "", user(uid).get("first_name") + " started following you", "");
                }
                return ok("You are following this user");
            }
            case "unfollow.php":
                follows.remove(uid + " " + f.get("follo_id"));
                return ok("You unfollowed this user");
            case "get_my_followers.php":
                return ok("", "DataList", users.stream().filter(u -> follows.contains(u.get("user_id") + " " + uid)).map(u -> pub(u, uid)).toList());
            case "block_friend.php": {
                String key = user(uid).get("user_id") + " " + user(f.get("friend_id")).get("user_id");
                boolean blocked = blocks.add(key) || !blocks.remove(key);
                return ok(blocked ? "User blocked" : "User unblocked", "is_blocked", blocked);
            }
            case "get_block_friend_list.php":
                return ok("", "data", users.stream().filter(u -> blocks.contains(uid + " " + u.get("user_id"))).map(u -> pub(u, uid)).toList());
            case "get_all_friends.php":
                return ok("", "data", friends(uid, ""));
            case "search_my_friend.php": {
                List<Map<String, Object>> found = friends(uid, f.get("search"));
                return found.isEmpty() ? fail("No friend found") : ok("", "data", found);
            }
            case "get_my_random_friend.php": {
                List<Map<String, Object>> all = new ArrayList<>(friends(uid, ""));
                Collections.shuffle(all);
                return ok("", "DataList", all.subList(0, Math.min(8, all.size())), "TotalCount", "" + all.size());
            }
            case "get_random_friend.php": {
                List<Map<String, Object>> all = new ArrayList<>(others(uid, ""));
                Collections.shuffle(all);
                return ok("", "DataList", all.subList(0, Math.min(PAGE, all.size())));
            }
            case "search.php":
                return ok("", "DataList", others(uid, f.get("search")));
            case "get_challange_list.php":
                return ok("", "DataList", topics.stream().filter(t -> t.get("is_disable").equals("No")).map(t -> {
                    Map<String, Object> item = topicView((String) t.get("Challange_id"));
                    item.put("NumberOfClap", "" + challenges.stream().filter(c -> c.topic.equals(t.get("Challange_id"))).mapToInt(c -> c.claps.size()).sum());
                    return item;
                }).toList());
            case "user_challange.php": {
                Ch c = new Ch();
                c.topic = (String) topic(f.get("Challange_id")).get("Challange_id");
                c.user = user(uid).get("user_id");
                c.friend = f.get("friend_id");
                if (c.friend.isEmpty()) {
                    List<Map<String, Object>> all = others(uid, "");
                    if (all.isEmpty()) return fail("No opponent available right now, try later");
                    c.friend = (String) all.get(random.nextInt(all.size())).get("user_id");
                }
                c.friend = user(c.friend).get("user_id");
                c.image = store(files.get("image"));
                for (String k : List.of("img_lat", "img_long", "img_address")) c.place.put(k, f.get(k));
                c.id = "" + (challenges.size() + 1);
                challenges.add(c);
                // the app shows a notification's photo from challange.reply_challange_image
                notify(c.friend, "Challange", uid, c, c.topic, c.image, user(uid).get("first_name") + " challenged you on #" + topic(c.topic).get("name"), "");
                return ok("Challenge sent", "data", chData(c));
            }
            case "challange_image_update.php": {
                Ch c = ch(f.get("user_challange_id"));
                c.reply = store(files.get("image"));
                notify(c.user, "Finish", uid, c, c.topic, c.reply, user(uid).get("first_name") + " accepted your challenge on #" + topic(c.topic).get("name"), "");
                return ok("Challenge finished", "data", chData(c));
            }
            case "get_challange_new.php": {
                String cursor = f.get("user_challange_id"), topic = f.get("Challange_id");
                List<Object> page = newestFirst().stream()
                        .filter(c -> (cursor.isEmpty() || Integer.parseInt(c.id) < Integer.parseInt(cursor))
                                && (topic.isEmpty() || c.topic.equals(topic)) && !blocked(uid, c.user) && !blocked(uid, c.friend))
                        .limit(PAGE).map(c -> (Object) item(c, uid)).toList();
                return page.isEmpty() && !cursor.isEmpty() ? fail("No more challenges") : ok("", "data", page);
            }
            case "get_notification_challange.php":
                return ok("", "data", List.of(item(ch(f.get("user_challange_id")), uid)));
            case "give_vote.php": {
                Ch c = ch(f.get("user_challange_id"));
                String owner = user(f.get("challange_owner_id")).get("user_id"), key = user(uid).get("user_id") + " " + owner;
                boolean clap = c.claps.add(key) || !c.claps.remove(key);
                if (clap && !owner.equals(uid)) {
                    notify(owner, "Clap", uid, c, c.topic, owner.equals(c.user) ? c.image : c.reply,
                            user(uid).get("first_name") + " clapped your photo on #" + topic(c.topic).get("name"), "");
                }
                Map<String, Object> d = chData(c);
                d.put("imagecount", imagecount(c));
                return ok(clap ? "Clapped" : "Clap removed", "clap", clap, "data", d);
            }
            case "get_top_vote.php": {
                List<Map<String, Object>> ranking = ranking((String) topic(f.get("Challange_id")).get("Challange_id"));
                int from = f.get("last_rank").isEmpty() ? 0 : Math.min(Integer.parseInt(f.get("last_rank")), ranking.size());
                List<Map<String, Object>> page = ranking.subList(from, Math.min(from + PAGE, ranking.size()));
                if (page.isEmpty()) return fail(from == 0 ? "Nobody is ranked on this hashtag yet" : "No more users");
                return ok("", "DataList", page, "user", ranking.stream().filter(r -> r.get("user_id").equals(uid)).toList());
            }
            case "get_gift_list.php": {
                Map<String, Object> t = topic(f.get("Challange_id"));
                return ok("", "gift", t.get("gifts"), "user", ranking((String) t.get("Challange_id")).stream().filter(r -> r.get("user_id").equals(uid)).toList());
            }
            case "get_gift.php": {
                Map<String, Object> t = topic(f.get("Challange_id"));
                if (list(t.get("gifts")).isEmpty()) return fail("This hashtag has no gift");
                Map<String, Object> gift = new LinkedHashMap<>(list(t.get("gifts")).get(0));
                gift.put("name", t.get("name"));
                gift.put("Challange_id", t.get("Challange_id"));
                return ok("", "gift", true, "DataList", gift);
            }
            case "get_all_notification.php": {
                List<Object> out = new ArrayList<>();
                for (int i = notes.size() - 1; i >= 0; i--) {
                    Note n = notes.get(i);
                    if (!n.to().equals(uid)) continue;
                    Map<String, Object> from = pub(user(n.from()), uid);
                    if (!n.topic().isEmpty()) {
                        from.put("Challange_id", n.topic());
                        from.put("backPhoto", topic(n.topic()).get("backPhoto"));
                    }
                    if (n.type().equals("Gift")) from.put("image", n.photo());
                    Map<String, Object> challange = n.ch() == null ? null : chData(n.ch());
                    if (challange != null) challange.put("reply_challange_image", n.photo());
                    out.add(m("notification_id", n.id(), "id", n.id(), "notification_type", n.type(), "notification", n.text(),
                            "timer", ago(n.time()), "user_id", n.to(), "friend_id", n.from(), "Challange_id", n.topic(),
                            "gift_rank", n.rank(), "user", from, "challange", challange,
                            "challange_type", n.topic().isEmpty() ? null : topicView(n.topic())));
                }
                return ok("", "DataList", out, "count", m("cou", "" + out.size()));
            }
            case "get_notification_count.php":
                return ok("", "count", m("cou", "" + notes.stream().filter(n -> n.to().equals(uid)).count()));
            case "repot.php":
                reports.add(List.of(user(uid).get("user_id"), ch(f.get("user_challange_id")).id, f.get("Challange_id"), f.get("reason")));
                return ok("Thank you, the challenge has been reported");
            default:
                return fail("Unknown request " + path);
        }
    }

    static Map<String, String> newUser(Map<String, String> f) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", "" + (users.size() + 1));
        for (String k : USER_KEYS) {
            u.put(k, f.containsKey(k) ? f.get(k) : k.startsWith("is_") ? "No" : "");
        }
        users.add(u);
        return u;
    }

    static Map<String, String> find(String key, String value) {
        return users.stream().filter(u -> !value.isEmpty() && value.equalsIgnoreCase(u.get(key))).findFirst().orElse(null);
    }

    static Map<String, String> user(String id) {
        return users.stream().filter(u -> u.get("user_id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown user"));
    }

    /** A user as others see it: no password, and whether the viewer follows them. */
    static Map<String, Object> pub(Map<String, String> u, String viewer) {
        Map<String, Object> p = new LinkedHashMap<>(u);
        p.remove("password");
        p.put("friendstatus", follows.contains(viewer + " " + u.get("user_id")) ? "following" : "");
        return p;
    }

    static boolean blocked(String a, String b) {
        return blocks.contains(a + " " + b) || blocks.contains(b + " " + a);
    }

    static boolean matches(Map<String, String> u, String search) {
        return (u.get("first_name") + "\n" + u.get("username")).toLowerCase().contains(search.toLowerCase());
    }

    static List<Map<String, Object>> friends(String uid, String search) {
        return users.stream().filter(u -> follows.contains(uid + " " + u.get("user_id")) && matches(u, search)).map(u -> pub(u, uid)).toList();
    }

    static List<Map<String, Object>> others(String uid, String search) {
        return users.stream().filter(u -> !u.get("user_id").equals(uid) && !blocked(uid, u.get("user_id")) && matches(u, search))
                .map(u -> pub(u, uid)).toList();
    }

    static Map<String, Object> topic(String id) {
        return topics.stream().filter(t -> t.get("Challange_id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown hashtag"));
    }

    static Map<String, Object> topicView(String id) {
        Map<String, Object> t = new LinkedHashMap<>(topic(id));
        t.remove("gifts");
        return t;
    }

    static Ch ch(String id) {
        return challenges.stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown challenge"));
    }

    static List<Ch> newestFirst() {
        List<Ch> l = new ArrayList<>(challenges);
        Collections.reverse(l);
        return l;
    }

    static int claps(Ch c, String owner) {
        return (int) c.claps.stream().filter(k -> k.endsWith(" " + owner)).count();
    }

    static int points(String uid) {
        return credits.getOrDefault(uid, 0) + challenges.stream().mapToInt(c -> claps(c, uid)).sum();
    }

    static Map<String, Object> chData(Ch c) {
        Map<String, Object> d = m("user_challange_id", c.id, "Challange_id", c.topic, "user_id", c.user, "friend_id", c.friend,
                "challange_image", c.image, "reply_challange_image", c.reply);
        d.putAll(c.place);
        return d;
    }

    /** One entry per clap, with the clapped photo's total. */
    static List<Object> imagecount(Ch c) {
        return c.claps.stream().map(k -> {
            String owner = k.split(" ")[1];
            return (Object) m("user_challange_id", c.id, "challange_owner_id", owner, "user_id", k.split(" ")[0], "clapcount", "" + claps(c, owner));
        }).toList();
    }

    static Map<String, Object> item(Ch c, String viewer) {
        Map<String, Object> d = chData(c);
        d.put("Challange", topicView(c.topic));
        d.put("user", pub(user(c.user), viewer));
        d.put("friend", pub(user(c.friend), viewer));
        d.put("imagecount", imagecount(c));
        return d;
    }

    /** Users with a photo on the hashtag, by claps received there. */
    static List<Map<String, Object>> ranking(String topic) {
        Map<String, Integer> votes = new LinkedHashMap<>();
        for (Ch c : challenges) {
            if (!c.topic.equals(topic)) continue;
            votes.merge(c.user, claps(c, c.user), Integer::sum);
            if (!c.reply.isEmpty()) votes.merge(c.friend, claps(c, c.friend), Integer::sum);
        }
        List<Map<String, Object>> ranking = new ArrayList<>();
        votes.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, String> u = user(e.getKey());
            ranking.add(m("user_id", e.getKey(), "first_name", u.get("first_name"), "image", u.get("image"),
                    "votecnt", "" + e.getValue(), "rank", "" + (ranking.size() + 1)));
        });
        return ranking;
    }

    static void notify(String to, String type, String from, Ch c, String topic, String photo, String text, String rank) {
        notes.add(new Note("" + (notes.size() + 1), type, to, from, c, topic, photo, text, rank, System.currentTimeMillis()));
    }

    static String ago(long time) {
        long s = (System.currentTimeMillis() - time) / 1000;
        return s < 60 ? "now" : s < 3600 ? s / 60 + "m" : s < 86400 ? s / 3600 + "h" : s / 86400 + "d";
    }

    static String store(byte[] image) {
        if (image == null) throw new IllegalArgumentException("The photo is missing");
        String name = "uploads/" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, image);
        return base + name;
    }

    static Map<String, Object> ok(String message, Object... keysAndValues) {
        Map<String, Object> answer = m("status", true, "message", message);
        answer.putAll(m(keysAndValues));
        return answer;
    }

    static Map<String, Object> fail(String message) {
        return m("status", false, "message", message);
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** Parts of a multipart/form-data body; read as ISO-8859-1 so that each char is one byte. */
    static void multipart(byte[] body, String type, Map<String, String> f, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(i < 0 ? "" : part.substring(0, i));
            if (!name.find()) continue;
            byte[] content = part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, i).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                f.put(name.group(1), new String(content, UTF_8));
            }
        }
    }

    static void send(HttpExchange x, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
