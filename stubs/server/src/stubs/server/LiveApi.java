// Backend stand-in for the app's server (stubs/server): live rooms (area 08, job 34): the room list
// by kind (2 training, 1 same city, 0 show room) and city, and the banner.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class LiveApi {
    private LiveApi() {
    }

    static void register(Router r) {
        r.on("Piano", "room_list", LiveApi::rooms);
        r.on("Piano", "zhibo_lubotu", (q, st) -> Row.of("status", "true", "msg", "", "data", st.table("live_banners")));
    }

    /** room_list {kind, page, [city]}: the rooms of that kind (and city for kind 1), 10 a page; ZbList. */
    static Object rooms(Req r, State st) {
        String kind = r.param("kind", "2"), city = r.param("city", "");
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("live_rooms")) {
            if (m.str("kind").equals(kind) && (!kind.equals("1") || m.str("city").equals(city))) out.add(m);
        }
        List<Row> page = Json.page(out, r.intParam("page", 1), 10);
        return Row.of("status", !page.isEmpty(), "msg", page.isEmpty() ? "暂无直播" : "", "data", page);
    }
}
