/*
 * A throwable potion item: on m_7203_ it spawns a ThrownPotion that carries the held stack and is
 * aimed from the player's m_146909_ and m_146908_ values. Each instance is bound to one PotionKind
 * and one radius, both fixed at construction. getKind and getRadius expose these two values, and
 * the kind also chooses the tooltip line.
 */
package com.dratemex.secretalchemy.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SecretSplashPotionItem extends Item {
    private final PotionKind kind;
    private final double radius;

    public SecretSplashPotionItem(Properties pProperties, PotionKind kind, double radius) {
        super(pProperties);
        this.kind = kind;
        this.radius = radius;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // The projectile is built and added only when the level's f_46443_ flag is false, but the
        // stack change and the return below run in both cases.
        if (!pLevel.f_46443_) {
            ThrownPotion thrownpotion = new ThrownPotion(pLevel, pPlayer);
            thrownpotion.m_37446_(itemstack.m_41777_());
            thrownpotion.m_37251_(pPlayer, pPlayer.m_146909_(), pPlayer.m_146908_(), 0.0F, 0.5F, 1.0F);
            pLevel.m_7967_(thrownpotion);
        }

        // The count drops only after the projectile has been given its stack. When f_35937_ is
        // set, the stack is left as it was.
        if (!pPlayer.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, pLevel.f_46443_);
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 0;
    }

    public PotionKind getKind() {
        return this.kind;
    }

    public double getRadius() {
        return this.radius;
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Kinds whose useDetailedTooltip is true supply their own component. Other kinds fall back
        // to a key built from the id, so an id of holy gives tooltip.secretalchemy.splash.holy.
        // Either line is blue and is added before the lines from the super call.
        if (this.kind.useDetailedTooltip()) {
            tooltip.add(this.kind.createTooltipComponent().m_6881_().m_130940_(ChatFormatting.BLUE));
        } else {
            tooltip.add(Component.m_237115_("tooltip.secretalchemy.splash." + this.kind.getId()).m_130940_(ChatFormatting.BLUE));
        }
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
