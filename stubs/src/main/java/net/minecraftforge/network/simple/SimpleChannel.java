// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    // Host side: who receives client-to-server messages, and whether a server-to-client message reaches the client.
    public interface Host {
        ServerPlayer serverPlayer();
        boolean isClientOf(ServerPlayer player);
    }

    public static Host host;
    public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public record Sent(Object message, NetworkDirection direction, NetworkEvent.Context context) {}

    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();
    private final Map<Integer, Class<?>> ids = new HashMap<>();
    public final List<Sent> log = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
        CHANNELS.add(this);
    }

    public ResourceLocation getName() { return name; }
    public Map<Class<?>, MessageBuilder<?>> getMessages() { return messages; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void sendToServer(M message) {
        // Delivers in this JVM at once with the host's player as sender, or null without a host,
        // where Forge sends it over the connection.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, host == null ? null : host.serverPlayer());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.target() instanceof ServerPlayer p && host != null && !host.isClientOf(p)) return;
        // Every target that is not a ServerPlayer still reaches the one local client.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> b = (MessageBuilder<M>) messages.get(message.getClass());
        if (b == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (b.direction != null && b.direction != direction) return; // the receiving side drops a message sent the wrong way
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Encodes and decodes in place, with no wire or packet id between the two steps.
        b.encoder.accept(message, buf);
        M decoded = b.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        log.add(new Sent(decoded, direction, ctx));
        // Calls the handler directly on the sending thread, where Forge's consumerMainThread
        // queues it on the receiving main thread and marks the packet handled.
        b.consumer.accept(decoded, () -> ctx);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        public final Class<M> type;
        public final int id;
        public final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }

        public void add() {
            if (channel.ids.putIfAbsent(id, type) != null) throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
            if (channel.messages.putIfAbsent(type, this) != null) throw new IllegalStateException("Duplicate message " + type.getName());
        }
    }
}
