// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> v) { version = v; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> p) { clientAccepted = p; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> p) { serverAccepted = p; return this; }

        public SimpleChannel simpleChannel() {
            String v = version.get();
            // One JVM: both ends speak the same version, which each side must accept, as on connect.
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            // No duplicate-name check here, where Forge rejects a second channel with the same
            // name.
            return new SimpleChannel(name);
        }
    }
}
