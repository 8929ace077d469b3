/*
 * Field-free server-to-client signal: encode writes nothing and decode always builds a fresh
 * instance, so the arrival alone triggers the client-side rescue through
 * ClientForgeEvents.startHolyRescue.
 */
package com.dratemex.secretalchemy.network;

import com.dratemex.secretalchemy.client.ClientForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record HolyRescuePacket() {
    public static void encode(HolyRescuePacket packet, FriendlyByteBuf buffer) {
    }

    public static HolyRescuePacket decode(FriendlyByteBuf buffer) {
        return new HolyRescuePacket();
    }

    public static void handle(HolyRescuePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
            // When f_91074_ is null the m_5496_ call is skipped, but startHolyRescue still runs.
            if (minecraft.f_91074_ != null) {
                minecraft.f_91074_.m_5496_(net.minecraft.sounds.SoundEvents.f_12513_, 1.0F, 1.0F);
            }
            ClientForgeEvents.startHolyRescue();
        });
        context.setPacketHandled(true);
    }
}
