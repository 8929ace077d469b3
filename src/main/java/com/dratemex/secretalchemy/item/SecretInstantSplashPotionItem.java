/*
 * Throwable form of an instant potion. On use it spawns a ThrownPotion carrying a copy of the used
 * stack, on the side where level.f_46443_ is false. The kind and radius given at construction are
 * only stored here and returned through getKind and getRadius for the impact handling. The tooltip
 * line is keyed by the kind's id.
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
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The thrown twin of SecretInstantPotionItem: use throws a ThrownPotion carrying the stack, and
 * PotionEffectEvents applies the kind where it lands.
 */
public class SecretInstantSplashPotionItem extends Item {
    private final InstantPotionKind kind;
    private final double radius;

    public SecretInstantSplashPotionItem(Properties properties, InstantPotionKind kind, double radius) {
        super(properties);
        this.kind = kind;
        this.radius = radius;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (!level.f_46443_) {
            ThrownPotion thrownpotion = new ThrownPotion(level, player);
            // The copy is taken before the shrink below, so the thrown stack keeps its item even
            // when the last one in the hand is used up.
            thrownpotion.m_37446_(itemstack.m_41777_());
            thrownpotion.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 0.5F, 1.0F);
            level.m_7967_(thrownpotion);
        }

        // This shrink runs on both sides, unlike the spawn above, so the hand count matches
        // between them. It is skipped when the player's f_35937_ ability flag is set.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.f_46443_);
    }

    public InstantPotionKind getKind() {
        return this.kind;
    }

    public double getRadius() {
        return this.radius;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key is tooltip.secretalchemy.splash. followed by the kind id. The line is added
        // before any lines the superclass appends.
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.splash." + this.kind.getId()).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
