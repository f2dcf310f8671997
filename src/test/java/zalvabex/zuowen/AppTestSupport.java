package zalvabex.zuowen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import stubs.EssayServer;

/** Points the app at this machine: its database folder, and the stand-in server as HTTP proxy. */
public class AppTestSupport {
    public static HttpServer server;

    /** The database folder, as runs and tests set it before the app starts. */
    public static void pointAtThisMachine() {
        DatabaseHelper.databasePath = RuntimeEnvironment.getApplication().getDatabasePath("data.db").getParent() + "/";
    }

    public static void setUp() throws Exception {
        pointAtThisMachine();
        if (server == null) {
            server = EssayServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
