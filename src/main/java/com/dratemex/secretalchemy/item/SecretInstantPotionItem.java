/*
 * A drinkable item bound to one InstantPotionKind. Using it only starts the held-use phase. When
 * the use finishes, the kind's applyDrink runs if level.f_46443_ is false, and one item is
 * consumed unless the player's m_150110_().f_35937_ is true. An emptied stack is replaced by a new
 * Items.f_42590_ stack.
 */
package com.dratemex.secretalchemy.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SecretInstantPotionItem extends Item {

    private final InstantPotionKind kind;

    public InstantPotionKind getKind() {
        return this.kind;
    }

    public SecretInstantPotionItem(final Item.Properties properties, final InstantPotionKind kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // Nothing is applied here; the effect waits until the use finishes in m_5922_.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        if (!level.f_46443_) {
            this.kind.applyDrink(level, entity);
        }
        // A non-player entity never has the stack shrunk here.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // A stack of 2 drops to 1 and is returned as is; a stack of 1 drops to empty, and the
        // caller gets the replacement stack instead.
        return stack.m_41619_() ? new ItemStack(Items.f_42590_) : stack;
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        // Returns 32 for every stack, the same value SecretPotionItem uses.
        return 32;
    }

    @Override
    public boolean m_5812_(final ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        // The line's key is the kind id under the tooltip.secretalchemy.splash. prefix, and the
        // superclass lines follow it.
        tooltip.add(Component.m_237115_("tooltip.secretalchemy.splash." + this.kind.getId()).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
