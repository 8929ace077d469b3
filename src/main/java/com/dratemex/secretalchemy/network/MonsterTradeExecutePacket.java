/*
 * Carries no data: encode writes nothing and decode returns a fresh instance. handle queues the
 * trade on the server thread. There the trade needs a sender whose open container is a
 * MonsterTradeMenu and for whom MonsterTradeManager.canTrade is true.
 */
package com.dratemex.secretalchemy.network;

import com.dratemex.secretalchemy.menu.MonsterTradeMenu;
import com.dratemex.secretalchemy.monster.MonsterTradeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to trade once in the open trade menu; a trade starts the cooldown.
 */
public record MonsterTradeExecutePacket() {
    public static void encode(MonsterTradeExecutePacket packet, FriendlyByteBuf buffer) {
    }

    public static MonsterTradeExecutePacket decode(FriendlyByteBuf buffer) {
        return new MonsterTradeExecutePacket();
    }

    public static void handle(MonsterTradeExecutePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // The chain short-circuits from left to right, so performTrade never runs while
            // canTrade is false. markTrade only follows a true performTrade, so a refused trade
            // starts no cooldown.
            if (sender != null && sender.f_36096_ instanceof MonsterTradeMenu menu
                    && MonsterTradeManager.canTrade(sender) && menu.performTrade(sender)) {
                MonsterTradeManager.markTrade(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
