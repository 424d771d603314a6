/*
 * Runs the main and board data classes against a local Node stub started once for the class, and
 * checks each call's parsed reply. Small helpers fill parameter maps from key-value pairs and pull
 * fields or id lists out of replies, asserting success first. Several tests change server state,
 * so they compare against a baseline read first or rely on list order rather than on absolute
 * counts.
 */
package com.solmelio.gansu.dao.remote;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.gson.JsonElement;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.dao.config.AppSettings;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

/**
 * Robolectric supplies the Application context that both data classes take.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDaoTest {
    private static final String URL = "https://portal.example/";
    private static Process portal;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MainDao dao = new MainDao(RuntimeEnvironment.getApplication(), new HttpConfig(URL));
    private final SxPoliticsDao board = new SxPoliticsDao(RuntimeEnvironment.getApplication(), new HttpConfig(URL));

    // stubs/portal.js ends when the JVM closes its input.
    @BeforeClass
    public static void startPortal() throws IOException {
        // Stub errors go to the test's own stderr; stdout stays piped for the ready byte read
        // below.
        portal = new ProcessBuilder("node", "stubs/portal.js").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        portal.getInputStream().read(); // once it listens
    }

    /**
     * pairs alternate key and value, so ("id", "11") puts id=11, and an odd count throws. Returns
     * the same object for chaining.
     */
    private static <T extends CommonParams> T with(T params, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2)
            params.getMap().put(pairs[i], pairs[i + 1]);
        return params;
    }

    /**
     * Asserts success, then reads name from data as a string; data that is not an object, or a
     * missing name, throws.
     */
    private static String get(CommonResponse response, String name) {
        assertTrue(response._success);
        return response.data.getAsJsonObject().get(name).getAsString();
    }

    /**
     * Channel list replies keep their items in the list field, all others in data, which must then
     * be an array; each item must carry an id.
     */
    private static List<String> ids(CommonResponse response) {
        assertTrue(response._success);
        List<String> ids = new ArrayList<>();
        Iterable<? extends JsonElement> items = response instanceof ChannelListResult
                ? ((ChannelListResult) response).getList() : response.data.getAsJsonArray();
        items.forEach(item -> ids.add(item.getAsJsonObject().get("id").getAsString()));
        return ids;
    }

    /**
     * A missing file and a PNG must both yield _success false, so neither a 404 nor unparsable
     * text may pass.
     */
    @Test
    public void checkVersionUpdate() {
        VersionUpdateParams params = new VersionUpdateParams();
        params.setJsonUrl(URL + "json/version.json");
        assertEquals("1.4.6", get(dao.checkVersionUpdate(params), "versionName"));
        params.setJsonUrl(URL + "none.json");
        assertFalse(dao.checkVersionUpdate(params)._success);
        params.setJsonUrl(URL + "res/icon.png");
        assertFalse(dao.checkVersionUpdate(params)._success);
    }

    /**
     * With no JSON path and with the channels file alike, ids 1 and 2 come back; a missing path
     * fails.
     */
    @Test
    public void getChannelList() {
        ChannelListParams params = new ChannelListParams();
        assertEquals(asList("1", "2"), ids(dao.getChannelList(params)));
        params.setJsonPath(URL + "json/channels.json");
        assertEquals(asList("1", "2"), ids(dao.getChannelList(params)));
        params.setJsonPath(URL + "none.json");
        assertFalse(dao.getChannelList(params)._success);
    }

    /**
     * children stays null for this reply, and a JSON path still gives success.
     */
    @Test
    public void getChildChannelList() {
        ChannelListParams params = with(new ChannelListParams(), "code", "news");
        ChannelListResult result = dao.getChildChannelList(params);
        assertEquals(asList("11", "12"), ids(result));
        assertNull(result.getChildren());
        params.setJsonPath(URL + "json/channels.json");
        assertTrue(dao.getChildChannelList(params)._success);
    }

    @Test
    public void getChannelInfo() {
        assertEquals("Local", get(dao.getChannelInfo(with(new ChannelInfoParams(), "id", "11")), "name"));
    }

    @Test
    public void getAppConfig() {
        assertEquals("news", get(dao.getAppConfig(), "home"));
    }

    @Test
    public void requestSplashAd() {
        RequestSplashADParam param = new RequestSplashADParam();
        param.setJsonUrl(URL + "json/splash.json");
        assertEquals(URL + "res/splash.png", get(dao.requestSplashAd(param), "image"));
    }

    /**
     * The live call must also leave the static AppSettings flag set.
     */
    @Test
    public void getSiteInfo() {
        assertEquals("site-1", dao.getSiteInfo(false).getId());
        assertEquals("site-live", dao.getSiteInfo(true).getId());
        assertTrue(dao.getSiteInfo(true)._success && AppSettings.isLiveSite());
    }

    /**
     * done is a one-slot array so that the lambda can record the last done flag.
     */
    @Test
    public void downloadFileAndFiles() {
        String dir = folder.getRoot().getPath();
        boolean[] done = new boolean[1];
        assertTrue(dao.downloadFiles(dir, asList(URL + "res/icon.png", URL + "res/splash.png"), (current, total, last) -> done[0] = last));
        assertTrue(done[0] && new File(dir, "splash.png").exists());
        // Expects true for a missing URL, because icon.png, fetched above, already exists at the
        // target path.
        assertTrue(dao.downloadFile(dir + "/icon.png", URL + "none.png", null));
        assertFalse(dao.downloadFile(null, URL + "res/icon.png", null));
        // One bad URL fails the whole batch, and the next line requires that neither file is left
        // behind.
        assertFalse(dao.downloadFiles(dir, asList(URL + "none.png", URL + "json/splash.json"), null));
        assertFalse(new File(dir, "none.png").exists() || new File(dir, "splash.json").exists());
        // An empty list counts as a failure, not as an empty success.
        assertFalse(dao.downloadFiles(dir, Collections.emptyList(), null));
    }

    @Test
    public void subscribe() {
        assertEquals("[\"12\"]", dao.subscribe(with(new CommonParams(), "userId", "u1", "channelId", "12")).data.toString());
    }

    @Test
    public void integral() {
        assertEquals(asList("p1", "p2"), ids(dao.getIntegralDetail(with(new IntegralDetailParams(), "userId", "u1"))));
        assertEquals(7, dao.getPersonalIntegral(with(new PersonalIntegralParams(), "userId", "u1")).data.getAsInt());
        assertEquals(asList("sign", "read"), ids(dao.getIntegralRule(new IntegralRuleParams())));
    }

    /**
     * The stub keeps a counter across calls, so the test compares against the count it reads
     * first.
     */
    @Test
    public void reportOpenApp() {
        int count = dao.reportOpenApp(new OpenAppParams()).data.getAsInt();
        assertEquals(count + 1, dao.reportOpenApp(new OpenAppParams()).data.getAsInt());
    }

    private String add(String title) {
        return get(board.addBoard(with(new BoradEditParams(), "title", title, "content", "")), "id");
    }

    /**
     * get returns text, so the count is parsed; for example, "5" becomes 5.
     */
    private int total() {
        return Integer.parseInt(get(board.getBoardStatistics(new CommonParams()), "total"));
    }

    /**
     * Round trip: the upload reply's data is a URL, which is downloaded back and compared byte for
     * byte with the source. The source path is relative to the working directory.
     */
    @Test
    public void uploadBoardImage() throws IOException {
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.setFile(new File("stubs/www/res/splash.png"));
        File back = new File(folder.getRoot(), "back.png");
        assertTrue(dao.downloadFile(back.getPath(), board.uploadBoardImage(params).data.getAsString(), null));
        assertArrayEquals(Files.readAllBytes(params.getFile().toPath()), Files.readAllBytes(back.toPath()));
    }

    /**
     * After deletion, both a detail lookup and a second delete must fail, and the total returns to
     * its baseline.
     */
    @Test
    public void addEditDeleteBoardWithStatistics() {
        int total = total();
        GovDetailParams id = with(new GovDetailParams(), "id", add("Road"));
        assertEquals(total + 1, total());
        assertTrue(board.editBoard(with(new BoradEditParams(), "id", id.getId(), "content", "A hole"))._success);
        assertEquals("A hole", get(board.getBoardDetail(id), "content"));
        assertTrue(board.deleteBoard(id)._success);
        assertFalse(board.getBoardDetail(id)._success || board.deleteBoard(id)._success);
        assertEquals(total, total());
    }

    @Test
    public void getBoardList() {
        add("First");
        String second = add("Second");
        add("Third");
        // Page 2 of size 1 yields Second only if the list is newest first and pages start at 1:
        // Third, Second, First, then any older boards from other tests.
        assertEquals(asList(second), ids(board.getBoardList(with(new BoradListParams(), "page", "2", "pageSize", "1"))));
    }

    @Test
    public void searchBoard() {
        List<String> found = asList(add("About searching"), add("Searching too"));
        add("Other");
        // "earching" matches inside both "searching" and "Searching" but not "Other"; results must
        // come back in creation order.
        assertEquals(found, ids(board.searchBoard(with(new BoradSerchParams(), "keyword", "earching"))));
    }

    @Test
    public void boardLookupLists() {
        CommonParams params = new CommonParams();
        // Each id list prints as [a, b], so the four lists join into the expected string.
        assertEquals("[d1, d2][l1][o1][t1, t2]", "" + ids(board.getBoardDomain(params)) + ids(board.getBoardLeader(params))
                + ids(board.getBoardDept(params)) + ids(board.getBoardType(params)));
    }
}
