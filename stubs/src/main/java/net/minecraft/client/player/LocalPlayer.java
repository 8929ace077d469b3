// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The game builds LocalPlayer from network packets; this stub copies its state straight from a
 * ServerPlayer when constructed and on each call to mirror.
 */
public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer, String name) {
        super(level, name);
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        setUUID(serverPlayer.m_20148_());
        mirror();
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    // Takes what the server sends the client about its own player: inventory, effects, health, position, motion, open menu.
    public void mirror() {
        if (serverPlayer.f_36096_ != null) serverPlayer.f_36096_.broadcastChanges();
        else if (f_36096_ != null) clientSideCloseContainer();
        Inventory from = serverPlayer.m_150109_(), to = m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
        to.selected = from.selected;
        getActiveEffectsMap().clear();
        for (MobEffectInstance e : serverPlayer.m_21220_()) getActiveEffectsMap().put(e.m_19544_(), new MobEffectInstance(e));
        m_21153_(serverPlayer.m_21223_());
        m_7911_(serverPlayer.getAbsorptionAmount());
        setPos(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        setYRot(serverPlayer.m_146908_());
        setXRot(serverPlayer.m_146909_());
        setDeltaMovement(serverPlayer.getDeltaMovement());
        setOnGround(serverPlayer.m_20096_());
    }

    public void clientSideCloseContainer() {
        super.m_6915_();
        minecraft.m_91152_(null);
    }

    @Override
    public void m_6915_() {
        // The game's closeContainer sends a close packet to the server and then closes on the
        // client side; here the server player's menu is closed directly and its state is copied
        // back.
        serverPlayer.m_6915_();
        super.m_6915_();
        mirror();
    }
}
