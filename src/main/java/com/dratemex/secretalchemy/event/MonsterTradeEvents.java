/*
 * Opens a monster trade for a player under the CHARM effect. This happens when the player
 * right-clicks a tradable living entity, or right-clicks with an item or empty hand while looking
 * at one within 6 blocks. Every path checks MonsterTradeManager.canTrade. Only the f_46443_ side
 * sends OpenMonsterTradePacket with the target's m_19879_. The handlers run at HIGHEST priority
 * and also receive canceled events, so they act ahead of lower-priority listeners and still fire
 * after an earlier cancel.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.monster.MonsterTradeManager;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.network.OpenMonsterTradePacket;
import com.dratemex.secretalchemy.registry.ModEffects;

import java.util.function.Consumer;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "secretalchemy")
public class MonsterTradeEvents {

    /**
     * Direct entity clicks go through tryOpenTrade. Its cancel happens before lower-priority
     * listeners run, so those that skip canceled events never see the click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        tryOpenTrade(event.getEntity(), event.getTarget(), event::setCanceled, event::setCancellationResult);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickEntitySpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        tryOpenTrade(event.getEntity(), event.getTarget(), event::setCanceled, event::setCancellationResult);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (!player.m_21023_(ModEffects.CHARM.get())) return;

        // Here the target comes from a ray along the player's view instead of a clicked entity, so
        // holding an item does not stop the trade from opening.
        LivingEntity target = findLookedAtLivingEntity(player, 6.0);
        if (target == null || !MonsterTradeManager.canTrade(target)) return;

        // Only the f_46443_ side sends the packet. Both sides cancel, so the item use never runs
        // alongside the trade.
        if (player.m_9236_().f_46443_) {
            ModNetwork.sendToServer(new OpenMonsterTradePacket(target.m_19879_()));
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (!player.m_21023_(ModEffects.CHARM.get())) return;

        LivingEntity target = findLookedAtLivingEntity(player, 6.0);
        if (target == null || !MonsterTradeManager.canTrade(target)) return;

        if (player.m_9236_().f_46443_) {
            ModNetwork.sendToServer(new OpenMonsterTradePacket(target.m_19879_()));
        }

        // Only the result is set on this path; the event itself is not canceled.
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Builds a segment from m_146892_ along m_20154_ scaled by reach; with reach 6, the end lies
     * six look-vectors ahead of the eyes. It passes m_37304_ a search box made from m_20191_
     * through m_82400_ with the same reach. The filter admits only LivingEntity instances with
     * m_6084_ true that canTrade accepts, and the method returns null when nothing is hit.
     */
    private static LivingEntity findLookedAtLivingEntity(Player player, double reach) {
        Vec3 eyes = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eyes.m_82549_(look.m_82490_(reach));
        AABB box = player.m_20191_().m_82400_(reach);

        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eyes, end, box,
                entity -> entity instanceof LivingEntity living && living.m_6084_() && MonsterTradeManager.canTrade(living));

        if (hit != null && hit.m_82443_() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /**
     * Cancellation and SUCCESS are set on whichever side this runs, so both sides report the same
     * outcome, while the packet is sent once from the f_46443_ side. Non-living targets, players
     * without CHARM, and entities canTrade rejects leave the event untouched.
     */
    private static void tryOpenTrade(Player player, Entity rawTarget, Consumer<Boolean> cancel, Consumer<InteractionResult> result) {
        if (!(rawTarget instanceof LivingEntity target)) return;
        if (!player.m_21023_(ModEffects.CHARM.get())) return;
        if (!MonsterTradeManager.canTrade(target)) return;

        cancel.accept(true);
        result.accept(InteractionResult.SUCCESS);

        if (player.m_9236_().f_46443_) {
            ModNetwork.sendToServer(new OpenMonsterTradePacket(target.m_19879_()));
        }
    }
}
