/*
 * Sends one entity id from client to server. encode writes it with m_130130_ and decode reads it
 * with m_130242_, so the two must stay paired. handle, on the queued server work, looks the id up
 * in the sender's level and opens MonsterTradeManager's trade menu with that entity.
 */
package com.dratemex.secretalchemy.network;

import com.dratemex.secretalchemy.monster.MonsterTradeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to open the trade menu with the living entity of this id in the
 * sender's level.
 */
public record OpenMonsterTradePacket(int entityId) {
    public static void encode(OpenMonsterTradePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
    }

    public static OpenMonsterTradePacket decode(FriendlyByteBuf buffer) {
        return new OpenMonsterTradePacket(buffer.m_130242_());
    }

    public static void handle(OpenMonsterTradePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // An id that finds no entity, or finds one that is not a LivingEntity, opens nothing.
            if (sender != null && sender.m_9236_().m_6815_(packet.entityId) instanceof LivingEntity target) {
                MonsterTradeManager.openTradeMenu(sender, target);
            }
        });
        context.setPacketHandled(true);
    }
}
