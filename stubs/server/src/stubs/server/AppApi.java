// Backend stand-in for the app's server (stubs/server): app start-up actions:
// the app version check, the patch look-up and the score-engine resource pack.
package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class AppApi {

    private AppApi() {
    }

    static void register(Router r) {
        r.on("Piano", "show_app", AppApi::showApp);
        r.on("App", "versionCompare", AppApi::versionCompare);
        r.on("App", "check_sdk", AppApi::checkSdk);
    }

    /** Puts the files the app records name into the state: the APK, the patches, the score pack. */
    static void seed(State st) {
        Row app = st.app();
        if (!app.str("app_url").isEmpty()) {
            st.putFile(app.str("app_url"), Media.TYPES.get("apk"), Media.zip(Map.of("stand-in.txt",
                    ("Backend stand-in for the app's server: APK placeholder, version " + app.str("app_num") + "\n")
                            .getBytes(StandardCharsets.UTF_8))));
        }
        for (Row p : st.table("patches")) {
            st.putFile(p.str("path"), "application/octet-stream",
                    ("BSDIFF40 stand-in patch " + p.str("from") + " -> " + p.str("to") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        Row sdk = st.sdk();
        if (!sdk.str("sdk_url").isEmpty()) st.putFile(sdk.str("sdk_url"), "application/zip", scorePack(st));
    }

    /**
     * The pack the app unzips into getExternalFilesDir(null): TimGM6mb.sf2 at the top (MainActivity
     * asks for the pack again while that file is missing) and www/webscore/demo2.html with an empty
     * www/webscore/scores/ folder (PrinterActivity serves www/ and opens /webscore/demo2.html).
     */
    static byte[] scorePack(State st) {
        Path demo = st.dataDir.resolve("webscore").resolve("demo2.html");
        byte[] html;
        try {
            html = Files.isRegularFile(demo) ? Files.readAllBytes(demo)
                    : Media.page("webscore/demo2.html").getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("TimGM6mb.sf2", Media.sf2());
        entries.put("www/", null);
        entries.put("www/webscore/", null);
        entries.put("www/webscore/demo2.html", html);
        entries.put("www/webscore/scores/", null);
        return Media.zip(entries);
    }

    /**
     * afinal updateVersion: POST index.php?m=Home&c=Piano&a=show_app, form kind=2 (Android),
     * app_num=<versionCode>, shebei. Answer: com.entity.Version {status, error_msg, data: {is_update,
     * app_name, app_num, app_type, app_info, app_url}}; is_update when the stored app_num is higher.
     */
    static Object showApp(Req r, State st) {
        String num = r.param("app_num");
        if (num == null || !num.trim().matches("\\d+")) return Json.fail(Json.BAD_PARAM, "app_num 缺失或不是数字");
        String kind = r.param("kind", "2");
        if (!kind.equals("2")) return Json.fail(Json.BAD_PARAM, "没有该平台的版本: kind=" + kind);
        Row app = st.app();
        boolean update = app.integer("app_num", 0) > Integer.parseInt(num.trim());
        Row data = app.pick("app_id", "app_name", "app_num", "app_type", "app_info", "app_url");
        data.put("is_update", update);
        return Json.ok(data, update ? "有新版本" : "已是最新版本");
    }

    /**
     * ApiService.versionCompare: GET /?c=App&a=versionCompare&%20app_version=<code of the APK on
     * disk> (the app's query name has a leading space; it is read as app_version). Answer:
     * Response<WithPatchVersion> {data: {bsdiff}}: the path of a patch from that version to the
     * latest one, or "" when there is none (the app then downloads the full APK).
     */
    static Object versionCompare(Req r, State st) {
        String from = r.param("app_version");
        if (from == null || !from.trim().matches("\\d+")) return Json.fail(Json.BAD_PARAM, "app_version 缺失或不是数字");
        String to = st.app().str("app_num");
        String bsdiff = "";
        for (Row p : st.table("patches")) {
            if (p.str("from").equals(from.trim()) && p.str("to").equals(to)) bsdiff = p.str("path");
        }
        return Json.ok(Row.of("bsdiff", bsdiff, "app_num", to, "app_url", st.app().str("app_url")));
    }

    /**
     * ApiService.check_sdk: GET /?c=App&a=check_sdk&app_num=&sdk_num=&app_code=1. Answer:
     * Response<SdkVersion> {data: {is_update, sdk_id, sdk_num, sdk_url, sdk_info}}; is_update when
     * the stored sdk_num is higher than the one sent ("0" or text counts as 0). data is always
     * present: MainActivity reads value.data.isIs_update() without a null check.
     */
    static Object checkSdk(Req r, State st) {
        Row sdk = st.sdk();
        int have;
        try {
            have = Integer.parseInt(r.param("sdk_num", "0").trim());
        } catch (NumberFormatException e) {
            have = 0;
        }
        Row data = sdk.pick("sdk_id", "sdk_num", "sdk_url", "sdk_info");
        data.put("is_update", sdk.integer("sdk_num", 0) > have);
        return Json.ok(data);
    }
}
