// The replacement server's endpoints for chat and calls with a doctor: the FreePP relay that the
// FreePP SDK stand-in (freeppstub.RelayFreeppSDK) talks to. It binds an app account to a FreePP id,
// keeps every message handed to it (and its attachment's bytes, which the peer's SDK downloads) and
// delivers it to the peer's inbox, places calls and passes their state changes to the other side.
// Each FreePP id has an inbox of events that its SDK fetches: {event: "message"|"call"|"call_state",
// ...}. Tests act as the doctor through relay(server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatRoutes {
    public static final String FREEPP_BIND = "freepp.bind";
    public static final String FREEPP_SEND = "freepp.send";
    public static final String FREEPP_FETCH = "freepp.fetch";
    public static final String FREEPP_DOWNLOAD = "freepp.download";
    public static final String FREEPP_CALL = "freepp.call";
    public static final String FREEPP_CALL_STATE = "freepp.callstate";
    public static final String FREEPP_BALANCE = "freepp.balance";

    private static final Map<StubServer, Relay> RELAYS = Collections.synchronizedMap(new WeakHashMap<>());

    private ChatRoutes() {
    }

    /** The relay of one running server (tests use it to act as the doctor's side). */
    public static Relay relay(StubServer server) {
        return RELAYS.get(server);
    }

    static void register(StubServer server) {
        Relay relay = new Relay();
        RELAYS.put(server, relay);
        server.routes.put(FREEPP_BIND, (p, member) -> {
            JsonObject r = StubServer.ok();
            String id = StubServer.str(member, "freepp_id");
            r.getAsJsonObject("data").addProperty("freepp_id", id.isEmpty() ? "88" + StubServer.str(member, "id") : id);
            return r;
        });
        server.routes.put(FREEPP_SEND, (p, member) -> {
            JsonObject r = StubServer.ok();
            String attachment = StubServer.str(p, "attachment");
            r.getAsJsonObject("data").addProperty("msg_id", relay.message(StubServer.str(p, "from"), StubServer.str(p, "to"),
                    StubServer.str(p, "mime"), StubServer.str(p, "body"), StubServer.str(p, "file"), StubServer.str(p, "msg_id"),
                    attachment.isEmpty() ? null : Base64.getDecoder().decode(attachment)));
            return r;
        });
        // A message's attachment, as the sender handed it over (base64)
        server.routes.put(FREEPP_DOWNLOAD, (p, member) -> {
            byte[] attachment = relay.attachments.get(StubServer.str(p, "msg_id"));
            if (attachment == null) {
                return StubServer.error(911, "No attachment");
            }
            JsonObject r = StubServer.ok();
            r.getAsJsonObject("data").addProperty("attachment", Base64.getEncoder().encodeToString(attachment));
            return r;
        });
        server.routes.put(FREEPP_FETCH, (p, member) -> {
            JsonObject r = StubServer.ok();
            r.getAsJsonObject("data").add("events", relay.take(StubServer.str(p, "me")));
            return r;
        });
        // The member's points (the account's balance) and what this doctor allows: flags bits, lowest
        // first: text, photo, voice message, voice call, video call (chat-seed.json "chat_flags", else all).
        JsonObject seed = loadSeed();
        JsonObject flags = seed.has("chat_flags") ? seed.getAsJsonObject("chat_flags") : new JsonObject();
        server.routes.put(FREEPP_BALANCE, (p, member) -> {
            JsonObject r = StubServer.ok();
            String peer = StubServer.str(p, "peer");
            r.getAsJsonObject("data").addProperty("balance", member.has("balance") ? member.get("balance").getAsInt() : 0);
            r.getAsJsonObject("data").addProperty("flags", flags.has(peer) ? flags.get(peer).getAsInt() : 31);
            return r;
        });
        server.routes.put(FREEPP_CALL, (p, member) -> {
            JsonObject r = StubServer.ok();
            r.getAsJsonObject("data").addProperty("call_id", relay.call(StubServer.str(p, "from"), StubServer.str(p, "name"),
                    StubServer.str(p, "to"), Integer.parseInt(StubServer.str(p, "media"))));
            return r;
        });
        server.routes.put(FREEPP_CALL_STATE, (p, member) -> {
            relay.callState(StubServer.str(p, "from"), StubServer.str(p, "call_id"),
                    Integer.parseInt(StubServer.str(p, "state")), Integer.parseInt(StubServer.str(p, "reason")));
            return StubServer.ok();
        });
    }

    private static JsonObject loadSeed() {
        try {
            Path file = Paths.get(System.getProperty("dho.stub.chat_seed", "stubs/java/stubserver/chat-seed.json"));
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            InputStream in = ChatRoutes.class.getResourceAsStream("/chat-seed.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonObject();
    }

    /** Messages and calls between FreePP ids, kept in memory. */
    public static final class Relay {
        private final AtomicInteger next = new AtomicInteger(1000);
        private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
        /** Every message handed to the relay, in order. */
        public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
        /** call id -> {call_id, from, to, media, state}. */
        public final Map<String, JsonObject> calls = Collections.synchronizedMap(new HashMap<>());
        /** message id -> the bytes of its attachment. */
        public final Map<String, byte[]> attachments = Collections.synchronizedMap(new HashMap<>());

        /** Keeps a message and delivers it to the peer; returns its id (the sender's id when given). */
        public String message(String from, String to, String mime, String body, String file, String msgId) {
            return message(from, to, mime, body, file, msgId, null);
        }

        /**
         * Keeps a message with its attachment's bytes (null: none) and delivers it to the peer. An id
         * the relay gives has the form the apps give: a part that tells messages apart, then "-1";
         * the apps keep and name a message by the part before the last "-" (unsend, held messages).
         */
        public synchronized String message(String from, String to, String mime, String body, String file, String msgId, byte[] attachment) {
            String id = msgId == null || msgId.isEmpty() ? "relay" + next.incrementAndGet() + "-1" : msgId;
            if (attachment != null) {
                attachments.put(id, attachment);
            }
            JsonObject m = new JsonObject();
            m.addProperty("event", "message");
            m.addProperty("msg_id", id);
            m.addProperty("from", from);
            m.addProperty("to", to);
            m.addProperty("mime", mime);
            m.addProperty("body", body);
            m.addProperty("file", file);
            m.addProperty("time", System.currentTimeMillis() / 1000L);
            messages.add(m);
            inbox(to).add(m);
            return id;
        }

        /** Places a call from one id to another; the callee sees it ring. Returns the call id. */
        public synchronized String call(String from, String name, String to, int media) {
            String id = "call-" + next.incrementAndGet();
            JsonObject c = new JsonObject();
            c.addProperty("event", "call");
            c.addProperty("call_id", id);
            c.addProperty("from", from);
            c.addProperty("name", name);
            c.addProperty("to", to);
            c.addProperty("media", media);
            c.addProperty("state", 1);
            calls.put(id, c);
            inbox(to).add(c);
            return id;
        }

        /** A side of a call changes its state (2 answered, 4 ended); the other side is told. */
        public synchronized void callState(String from, String callId, int state, int reason) {
            JsonObject c = calls.get(callId);
            if (c == null) {
                return;
            }
            c.addProperty("state", state);
            String peer = from.equals(StubServer.str(c, "from")) ? StubServer.str(c, "to") : StubServer.str(c, "from");
            JsonObject e = new JsonObject();
            e.addProperty("event", "call_state");
            e.addProperty("call_id", callId);
            e.addProperty("state", state);
            e.addProperty("reason", reason);
            inbox(peer).add(e);
        }

        synchronized JsonArray take(String me) {
            JsonArray out = new JsonArray();
            List<JsonObject> box = inbox(me);
            for (JsonObject e : box) {
                out.add(e);
            }
            box.clear();
            return out;
        }

        private List<JsonObject> inbox(String id) {
            return inboxes.computeIfAbsent(id, k -> new ArrayList<>());
        }
    }
}
