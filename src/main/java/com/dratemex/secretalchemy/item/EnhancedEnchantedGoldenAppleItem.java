/*
 * Makes an eaten item that applies four timed effects once its use finishes, and then reduces the
 * stack for a player whose f_35937_ ability flag is false. m_7203_ starts the use through m_6672_
 * and hands back the held stack with InteractionResultHolder.m_19096_, and m_5922_ does the work
 * when the use ends. The overrides below return fixed values: 32 for the use time, the EAT
 * animation and true for m_5812_.
 */
package com.dratemex.secretalchemy.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class EnhancedEnchantedGoldenAppleItem extends Item {
    public EnhancedEnchantedGoldenAppleItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack itemStack = pPlayer.m_21120_(pHand);
        pPlayer.m_6672_(pHand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving) {
        // Effects are applied on the server only
        if (!pLevel.f_46443_) {
            // Absorption IV (3) for 2 minutes
            pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 120 * 20, 3));
            // Regeneration V (4) for 30 seconds
            pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 30 * 20, 4));
            // Resistance I (0) for 5 minutes
            pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300 * 20, 0));
            // Fire Resistance for 5 minutes
            pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 300 * 20, 0));
        }

        // The stack check sits outside the server-only block, so it runs on both sides. A user
        // that is not a Player never has its stack changed.
        if (pEntityLiving instanceof Player pPlayer) {
            if (!pPlayer.m_150110_().f_35937_) {
                pStack.m_41774_(1);
            }
        }

        // Once the last item is gone, ItemStack.f_41583_ is returned in place of the emptied
        // stack. Otherwise the same, reduced stack goes back.
        return pStack.m_41619_() ? ItemStack.f_41583_ : pStack;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.EAT;
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return true;
    }
}
