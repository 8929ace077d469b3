/*
 * Lets a player under the BREED effect pass entity right-clicks to BreedManager in place of the
 * normal interaction. Both interaction event types go through one chain of guards. The event is
 * canceled with SUCCESS only when BreedManager reports that it handled the click, so other clicks
 * continue unchanged.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.registry.ModEffects;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "secretalchemy")
public class BreedInteractEvents {

    /**
     * Overloaded with the EntityInteract handler below; Forge chooses which listener to call from
     * the parameter's event type.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteractSpecific event) {
        tryHandle(event.getEntity(), event.getTarget(), event::setCanceled, event::setCancellationResult);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        tryHandle(event.getEntity(), event.getTarget(), event::setCanceled, event::setCancellationResult);
    }

    /**
     * Each guard returns without touching the event: f_46443_ set, m_21023_ false for BREED, a
     * level that is not a ServerLevel, a target that is not living, or one BreedManager.canHandle
     * rejects.
     */
    private static void tryHandle(Player player, Object rawTarget, Consumer<Boolean> cancel, Consumer<InteractionResult> result) {
        if (player.m_9236_().f_46443_) return;
        if (!player.m_21023_(ModEffects.BREED.get())) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!(rawTarget instanceof LivingEntity target)) return;
        if (!BreedManager.canHandle(target)) return;

        boolean handled = BreedManager.handleInteract(serverLevel, player, target);
        if (handled) {
            cancel.accept(true);
            result.accept(InteractionResult.SUCCESS);
        }
    }
}
