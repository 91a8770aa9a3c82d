// Part of a working replacement for the driver app's own API server, which can't be had here:
// the server's in-memory state (users, SMS codes, tokens, cards, trades, places, car types,
// orders, locations, feedback, OSS keys, STS credentials and stored objects), seeded from
// seed.json, with the placeholder pictures beside it stored under the seeded drivers' image keys.
// Plain classes with public fields; ApiServer synchronizes every request on this object.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class State {

    /** Order states: open in the pool, taken (waiting to load), loaded (in transit), delivered. */
    public static final int OPEN = 0, TAKEN = 10, LOADED = 20, DONE = 30;
    /** Driver data review states, as DataActivity's SetData reads them. */
    public static final int REVIEWING = 0, APPROVED = 1, REFUSED = 2;

    public static final class User {
        public int id;
        public String tel, password, payPassword, realName = "", headerImg = "";
        public BigDecimal money = BigDecimal.ZERO;
        public Driver driver;                       // null until driver data is submitted
        public List<Integer> routeMarkets = new ArrayList<>(), routeStations = new ArrayList<>();
    }

    public static final class Driver {
        public String realName, idNumber, tel, emergencyName = "", emergencyTel = "";
        public int expressType, carType;            // carType: a CarType id
        public String carNumber, idPic = "", carPic = "", drivingLicense = "", refuseReason = "";
        public double carCapacity;                  // kg
        public int status;                          // REVIEWING, APPROVED or REFUSED
        public long submitted;
    }

    public static final class Card {
        public int bankId, userId;
        public String bankNum, bankName, shortName, accountName, openBank;
    }

    /** A money movement: type 1 withdrawal (amount negative), type 2 freight income. */
    public static final class Trade {
        public int id, userId, type, bankId, orderId;
        public BigDecimal amount, balance;
        public String title, bankName = "", bankNum = "";
        public long time;
    }

    /** A market (收货站, the start side of a route) or a station (终点站, the end side). */
    public static final class Place {
        public int id, regionId;
        public String regionName, name;
    }

    public static final class CarType {
        public int id;
        public String name;
    }

    public static final class Log {
        public long time;
        public String text;

        Log(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    public static final class Order {
        public int orderId, status, driverId;      // driverId 0: none
        public long expressId, beginDate, created, takenTime, loadTime, doneTime;
        public String expressSn, beginAddr, endAddr, goodsName, remark = "", consignorTel, consigneeTel;
        public double weight, expressFee, beginLat, beginLon, lat, lon;   // lat/lon: the end point
        public List<Log> logs = new ArrayList<>();  // newest first
    }

    public static final class Location {
        public int userId;
        public double lat, lon;
        public long time;
    }

    /** kind: "general" (/account/feedback), "order" (/feedbcak/order) or "cancel" (/order/cancelOrder). */
    public static final class Feedback {
        public int id, userId, orderId;
        public String kind, type, message, imgs;
        public long time;
    }

    public static final class Sms {
        public String tel, type, code;
        public long time;
        public int tries;
        public boolean used;
    }

    public static final class Sts {
        public String accessKeyId, accessKeySecret, securityToken;
        public long expires;                        // unix seconds
    }

    public static final class StoredObject {
        public String bucket, key, contentType, etag;
        public byte[] data;
        public long time;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, Sms> sms = new HashMap<>();             // last code per phone
    public final Map<Integer, Card> cards = new LinkedHashMap<>();
    public final List<Trade> trades = new ArrayList<>();
    public final Map<Integer, Place> markets = new LinkedHashMap<>();
    public final Map<Integer, Place> stations = new LinkedHashMap<>();
    public final Map<Integer, CarType> carTypes = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Location> locations = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<String> issuedKeys = new ArrayList<>();
    public final Map<String, Sts> sts = new HashMap<>();             // by access key id
    public final Map<String, StoredObject> objects = new LinkedHashMap<>(); // by "bucket/key"
    public final List<String> buckets = new ArrayList<>();
    public long nextKey = 1000000000L;
    public int nextId = 1;                                            // ids for new users, cards, ...

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    public int newId() {
        return nextId++;
    }

    public User userByTel(String tel) {
        for (User u : users.values()) if (u.tel.equals(tel)) return u;
        return null;
    }

    public void log(Order o, String text) {
        o.logs.add(0, new Log(now(), text));
    }

    // ---------------------------------------------------------------- seeding

    /** The file's shape: lists of the classes above, field names as they are. */
    private static final class Seed {
        long nextKey = 1000000000L;
        List<String> buckets = new ArrayList<>(), issuedKeys = new ArrayList<>();
        List<CarType> carTypes = new ArrayList<>();
        List<Place> markets = new ArrayList<>(), stations = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        List<Trade> trades = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    /** Reads the seed from the class path (/apiserver/seed.json). */
    public static State load() {
        InputStream cp = State.class.getResourceAsStream("/apiserver/seed.json");
        if (cp == null) throw new IllegalStateException("apiserver: /apiserver/seed.json is not on the class path");
        try (Reader r = new InputStreamReader(cp, StandardCharsets.UTF_8)) {
            return new State(SEED_GSON.fromJson(r, Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("apiserver: cannot read the seed", e);
        }
    }

    /**
     * Every long in the seed (times, ids) may be written as unix seconds or relative to the moment
     * of loading: "now", "+2d", "-30m", "-1h", "+45s", so seeded orders stay current.
     */
    private static final Gson SEED_GSON = new GsonBuilder().registerTypeAdapter(long.class, (JsonDeserializer<Long>) (e, t, c) -> {
        String v = e.getAsString().trim();
        if (v.equals("now")) return now();
        if (!v.startsWith("+") && !v.startsWith("-")) return Long.parseLong(v);
        long n = Long.parseLong(v.substring(1, v.length() - 1));
        char unit = v.charAt(v.length() - 1);
        long mul = unit == 'd' ? 86400 : unit == 'h' ? 3600 : unit == 'm' ? 60 : 1;
        return now() + (v.charAt(0) == '-' ? -1 : 1) * n * mul;
    }).create();

    /** Stores the placeholder picture beside the seed under each comma-separated key, in the seed's first bucket. */
    private void seedPicture(String keys, String file) {
        byte[] png;
        try (InputStream in = State.class.getResourceAsStream("/apiserver/" + file)) {
            png = in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("apiserver: cannot read " + file, e);
        }
        for (String key : keys.split(",")) {
            if (!key.isEmpty()) objects.put(buckets.get(0) + "/" + key, ObjectStore.stored(buckets.get(0), key, png, "image/png"));
        }
    }

    private State(Seed seed) {
        int maxId = 0;
        nextKey = seed.nextKey;
        buckets.addAll(seed.buckets);
        issuedKeys.addAll(seed.issuedKeys);
        for (CarType c : seed.carTypes) carTypes.put(c.id, c);
        for (Place p : seed.markets) markets.put(p.id, p);
        for (Place p : seed.stations) stations.put(p.id, p);
        for (User u : seed.users) {
            users.put(u.id, u);
            maxId = Math.max(maxId, u.id);
            if (u.driver == null) continue;
            seedPicture(u.driver.idPic, "id_card.png");
            seedPicture(u.driver.carPic, "car.png");
            seedPicture(u.driver.drivingLicense, "driving_licence.png");
        }
        for (Card c : seed.cards) {
            cards.put(c.bankId, c);
            maxId = Math.max(maxId, c.bankId);
        }
        for (Trade t : seed.trades) {
            trades.add(t);
            maxId = Math.max(maxId, t.id);
        }
        for (Order o : seed.orders) {
            if (o.created == 0) o.created = now();
            o.logs = new ArrayList<>();
            o.logs.add(0, new Log(o.created, "订单已发布，等待司机接单"));
            if (o.status >= TAKEN) o.logs.add(0, new Log(o.takenTime = o.created, "司机已接单，等待装货"));
            if (o.status >= LOADED) o.logs.add(0, new Log(o.loadTime = o.created, "司机已装货，运输中"));
            if (o.status >= DONE) o.logs.add(0, new Log(o.doneTime = o.created, "货物已送达，运单完成"));
            orders.put(o.orderId, o);
        }
        nextId = maxId + 1;
    }
}
