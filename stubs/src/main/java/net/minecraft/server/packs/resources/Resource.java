// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Resource {
    private final URL url;

    public Resource(URL url) { this.url = url; }

    public InputStream m_215507_() throws IOException { return url.openStream(); }

    @Override public String toString() { return url.toString(); }
}
