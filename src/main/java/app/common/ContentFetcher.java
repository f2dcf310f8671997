package app.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page and picks one piece out of it.
 */
public class ContentFetcher {
    /**
     * GETs url and returns the first group of regex's first match; throws when nothing matches.
     */
    public static String fetch(String url, String regex) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                page.write(buffer, 0, length);
            }
        } finally {
            connection.disconnect();
        }
        Matcher matcher = Pattern.compile(regex).matcher(page.toString(StandardCharsets.UTF_8.name()));
        if (!matcher.find()) {
            throw new IOException("no match in " + url);
        }
        return matcher.group(1);
    }
}
