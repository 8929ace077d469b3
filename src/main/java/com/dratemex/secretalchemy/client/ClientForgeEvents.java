/*
 * Client-side handlers for the Shock screen blackout, the middle click with a needle bottle and a
 * mid-air jump charge. The charge state sits in static fields that onClientTick updates every tick
 * and that reset clears whenever the player is missing, on the ground, in water, riding or fall
 * flying. A charge sends one BloatJumpPacket per tick held, carrying the running tick count.
 */
package com.dratemex.secretalchemy.client;

import com.mojang.blaze3d.platform.Window;
import com.dratemex.secretalchemy.item.NeedleBottleItem;
import com.dratemex.secretalchemy.network.BloatJumpPacket;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.network.NeedleBottleMiddleClickPacket;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** 客户端 Forge 事件：震惊黑屏、针管中键点击、空中跳跃蓄力。 */
@Mod.EventBusSubscriber(modid = "secretalchemy", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientForgeEvents {
    private ClientForgeEvents() {
    }

    /** 播放神圣救援图标的物品激活动画。 */
    public static void startHolyRescue() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // Needs a local player, because the item activation animation is shown for that
            // player's view.
            mc.f_91063_.m_109113_(new ItemStack(ModItems.HOLY_RESCUE_ICON.get()));
        }
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            return;
        }
        // 震惊：在十字准星层绘制之后用黑色覆盖整个屏幕
        if (player.m_21023_(ModEffects.SHOCK.get())) {
            // Only the crosshair layer triggers the fill, so the screen is blacked out once per
            // frame, after the crosshair has been drawn.
            if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
                return;
            }
            Window window = mc.m_91268_();
            GuiGraphics gui = event.getGuiGraphics();
            // Covers the whole GUI-scaled window in opaque black.
            gui.m_280509_(0, 0, window.m_85445_(), window.m_85446_(), 0xFF000000);
        }
    }

    /** 针管拿在主手时，鼠标中键按下：向服务端发包并取消该点击。 */
    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            return;
        }

        // Only the press sends a packet. Cancelling stops the normal middle-click for that press.
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_MIDDLE && event.getAction() == GLFW.GLFW_PRESS) {
            ItemStack stack = player.m_21205_();
            // Any other main-hand item lets the middle click work as normal.
            if (!(stack.m_41720_() instanceof NeedleBottleItem)) {
                return;
            }
            ModNetwork.sendToServer(new NeedleBottleMiddleClickPacket());
            event.setCanceled(true);
        }
    }

    // ===== 空中跳跃蓄力：每次离地只触发一次，按住跳跃键持续累计，最多 40 tick =====
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            reset();
            return;
        }
        // 在地面、水中、骑乘或鞘翅飞行时重置蓄力状态
        if (player.m_20096_() || player.m_20072_() || player.m_20159_() || player.m_21255_()) {
            reset();
            return;
        }

        boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
        if (!jumpDown) {
            // The jump that leaves the ground is still held at takeoff, so a charge can only start
            // after jump has been released once in the air.
            releasedSinceTakeoff = true;
        }

        // Needs a fresh press, with jump up last tick, and at most one charge per air time; for
        // example press on tick 1, hold, and packets carry 1, 2, 3 and so on.
        if (!charging && releasedSinceTakeoff && jumpDown && !jumpWasDown && !sentThisAirTime) {
            charging = true;
            sentThisAirTime = true;
            chargeTicks = 1;
            ModNetwork.sendToServer(new BloatJumpPacket(chargeTicks));
        } else if (charging && jumpDown) {
            // Counting stops at 40, so a full hold sends 40 packets and the tick after that ends
            // the charge.
            if (chargeTicks < 40) {
                chargeTicks++;
                ModNetwork.sendToServer(new BloatJumpPacket(chargeTicks));
            } else {
                charging = false;
            }
        } else if (charging && !jumpDown) {
            // Letting go ends the charge, and sentThisAirTime blocks a new one until the player
            // lands or is otherwise reset.
            charging = false;
        }

        // Kept for the edge check on the next tick.
        jumpWasDown = jumpDown;
    }

    private static void reset() {
        charging = false;
        sentThisAirTime = false;
        jumpWasDown = false;
        releasedSinceTakeoff = false;
        chargeTicks = 0;
    }

    private static boolean charging = false;
    private static boolean sentThisAirTime = false;
    private static boolean jumpWasDown = false;
    private static boolean releasedSinceTakeoff = false;
    private static int chargeTicks = 0;
}
