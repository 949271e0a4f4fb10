// Stand-in for Minecraft (not served here).
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public record Resource(URL url) {
    public InputStream open() throws IOException { return url.openStream(); }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
