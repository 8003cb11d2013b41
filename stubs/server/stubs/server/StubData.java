/*
 * The server stand-in's data: one JSON document per name, first read from stubs/server/data/<name>.json
 * (the folder is found from the working directory, or the system property "prirero.stub.data"), then
 * kept in memory; endpoints read and replace documents by name, so what the app sends is kept.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class StubData {

    private final Map<String, String> documents = new ConcurrentHashMap<>();

    static StubData load() throws IOException {
        StubData data = new StubData();
        Path dir = Paths.get(System.getProperty("prirero.stub.data", "stubs/server/data"));
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    String name = f.getFileName().toString();
                    if (name.endsWith(".json")) {
                        data.documents.put(name.substring(0, name.length() - 5), Files.readString(f, StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return data;
    }

    /** The document of that name, or null. */
    public String get(String name) {
        return documents.get(name);
    }

    public void put(String name, String json) {
        documents.put(name, json);
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
