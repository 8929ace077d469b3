/*
 * Empty packet: encode and decode carry no bytes. handle, on the server's queued work, passes the
 * sending player to NeedleBottleItem.handleMiddleClick.
 */
package com.dratemex.secretalchemy.network;

import com.dratemex.secretalchemy.item.NeedleBottleItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server signal, with no payload, that the needle bottle's holder pressed the middle
 * mouse button.
 */
public record NeedleBottleMiddleClickPacket() {
    public static void encode(NeedleBottleMiddleClickPacket packet, FriendlyByteBuf buffer) {
    }

    public static NeedleBottleMiddleClickPacket decode(FriendlyByteBuf buffer) {
        return new NeedleBottleMiddleClickPacket();
    }

    public static void handle(NeedleBottleMiddleClickPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                NeedleBottleItem.handleMiddleClick(sender);
            }
        });
        // The packet is marked handled at once, before the queued work runs, whether or not a
        // sender turns out to be present.
        context.setPacketHandled(true);
    }
}
