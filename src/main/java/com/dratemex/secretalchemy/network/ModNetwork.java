/*
 * Sets up the mod's single Forge SimpleChannel, named secretalchemy:main, and registers its
 * message types, each with an encoder, a decoder and a main-thread handler. sendToServer and
 * sendToPlayer then route packets over it. register must run on both sides before packets flow,
 * because each message's id comes from its place in the registration order.
 */
package com.dratemex.secretalchemy.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Client and server accept only a peer that reports exactly this string.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Starts at zero and is post-incremented per registration. After one register call the ids run
     * from 0 for BloatJumpPacket to 4 for NeedleBottleMiddleClickPacket, and inserting a type
     * shifts every later id.
     */
    private static int packetId;

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("secretalchemy", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    private ModNetwork() {
    }

    public static void register() {
        CHANNEL.messageBuilder(BloatJumpPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(BloatJumpPacket::encode)
                .decoder(BloatJumpPacket::decode)
                .consumerMainThread(BloatJumpPacket::handle)
                .add();
        CHANNEL.messageBuilder(HolyRescuePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(HolyRescuePacket::encode)
                .decoder(HolyRescuePacket::decode)
                .consumerMainThread(HolyRescuePacket::handle)
                .add();
        CHANNEL.messageBuilder(OpenMonsterTradePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenMonsterTradePacket::encode)
                .decoder(OpenMonsterTradePacket::decode)
                .consumerMainThread(OpenMonsterTradePacket::handle)
                .add();
        CHANNEL.messageBuilder(MonsterTradeExecutePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MonsterTradeExecutePacket::encode)
                .decoder(MonsterTradeExecutePacket::decode)
                .consumerMainThread(MonsterTradeExecutePacket::handle)
                .add();
        // 针瓶中键点击 → 服务端
        CHANNEL.messageBuilder(NeedleBottleMiddleClickPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(NeedleBottleMiddleClickPacket::encode)
                .decoder(NeedleBottleMiddleClickPacket::decode)
                .consumerMainThread(NeedleBottleMiddleClickPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG packet) {
        CHANNEL.sendToServer(packet);
    }

    /**
     * Targets exactly the given player through PacketDistributor.PLAYER. The only packet type it
     * accepts is HolyRescuePacket, which is registered as PLAY_TO_CLIENT.
     */
    public static void sendToPlayer(ServerPlayer player, HolyRescuePacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
