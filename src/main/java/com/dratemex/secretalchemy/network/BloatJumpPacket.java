/*
 * Client-to-server request for a bloat jump. The charge tick count is the only payload. On arrival
 * the server passes it, with the sending player, to PotionEffectEvents.performBloatJump. Nothing
 * happens if there is no sender or if the sender's m_21023_ check against ModEffects.BLOAT fails.
 */
package com.dratemex.secretalchemy.network;

import com.dratemex.secretalchemy.event.PotionEffectEvents;
import com.dratemex.secretalchemy.registry.ModEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record BloatJumpPacket(int chargeTicks) {
    public static void encode(BloatJumpPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.chargeTicks);
    }

    public static BloatJumpPacket decode(FriendlyByteBuf buffer) {
        return new BloatJumpPacket(buffer.m_130242_());
    }

    public static void handle(BloatJumpPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued so that the sender check and the jump both run on the server's main
        // thread, not the network thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null || !sender.m_21023_(ModEffects.BLOAT.get())) {
                return;
            }
            PotionEffectEvents.performBloatJump(sender, packet.chargeTicks);
        });
        context.setPacketHandled(true);
    }
}
