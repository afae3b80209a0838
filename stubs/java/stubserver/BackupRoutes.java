// The replacement server's endpoints for backup records of chat messages and media (see StubServer):
// one record per member and Google account, {email, last_backup_time (seconds), backup_data (JSON text
// as the app sent it)}. The files themselves go to Google Drive (drivestub.DriveStubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BackupRoutes {
    static final String GET_BACKUPS = "zggtujxkhriswhghbadccreyyzbxexdc";
    static final String BACKUP_DATA = "yytwusfhxdbnzodrgoqmghedusipqhvu";
    static final String REMOVE_BACKUP = "7P7q1SnML17VisbadPRaYSqzRRTdcSlHG";

    private BackupRoutes() {
    }

    static void register(StubServer server) {
        // member id -> (lower-cased Google account -> record)
        Map<String, Map<String, JsonObject>> records = new ConcurrentHashMap<>();
        server.routes.put(GET_BACKUPS, (p, member) -> {
            JsonArray list = new JsonArray();
            records.getOrDefault(StubServer.str(member, "id"), Map.of()).values().forEach(r -> list.add(r.deepCopy()));
            JsonObject r = StubServer.ok();
            r.add("data", list);
            return r;
        });
        server.routes.put(BACKUP_DATA, (p, member) -> {
            String email = StubServer.str(p, "email");
            if (email.isEmpty()) {
                return StubServer.error(906, "Missing email");
            }
            long now = System.currentTimeMillis() / 1000L;
            JsonObject record = new JsonObject();
            record.addProperty("email", email);
            record.addProperty("last_backup_time", now);
            record.addProperty("backup_data", StubServer.str(p, "backup_data"));
            records.computeIfAbsent(StubServer.str(member, "id"), k -> new ConcurrentHashMap<>()).put(email.toLowerCase(), record);
            member.addProperty("last_backup_time", now);
            return StubServer.ok();
        });
        server.routes.put(REMOVE_BACKUP, (p, member) -> {
            Map<String, JsonObject> mine = records.get(StubServer.str(member, "id"));
            if (mine == null || mine.remove(StubServer.str(p, "email").toLowerCase()) == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No backup for this account");
            }
            return StubServer.ok();
        });
    }
}
