/*
 * Makes a drinkable item that, once its use ends, gives the KING effect from ModEffects for 20
 * seconds on the server side. It also awards the "consume" criterion of
 * secretalchemy:king_of_world to a server player, and for a player whose f_35937_ flag is false it
 * reduces the stack. When the stack runs out, a new Items.f_42590_ stack is returned. The tooltip
 * adds the effect name with a fixed "(00:20)" in blue before the base tooltip lines.
 */
package com.dratemex.secretalchemy.item;

import com.dratemex.secretalchemy.registry.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class KingPotionItem extends Item {
    public KingPotionItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack itemStack = pPlayer.m_21120_(pHand);
        pPlayer.m_6672_(pHand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
        // 显示效果和效果持续时间
        pTooltip.add(Component.m_237115_("effect.secretalchemy.king").m_130946_("（00:20）").m_130940_(ChatFormatting.BLUE));
        
        super.m_7373_(pStack, pLevel, pTooltip, pFlag);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving) {
        if (!pLevel.f_46443_) {
            // 400 ticks. The "(00:20)" text in the tooltip is written out by hand and does not
            // follow this value, so the two must change together.
            int duration = 20 * 20; // 20 seconds
            pEntityLiving.m_7292_(new MobEffectInstance(ModEffects.KING.get(), duration, 0, false, false, true));
        }
        
        // The award runs before the stack check, so it also happens for players whose stack is
        // left untouched.
        if (pEntityLiving instanceof ServerPlayer serverPlayer) {
            grantAdvancement(serverPlayer);
        }

        if (pEntityLiving instanceof Player pPlayer) {
            if (!pPlayer.m_150110_().f_35937_) {
                pStack.m_41774_(1);
            }
        }

        // Unlike the golden apple, an emptied stack is replaced by a fresh Items.f_42590_ stack.
        return pStack.m_41619_() ? new ItemStack(Items.f_42590_) : pStack;
    }

    /**
     * Nothing is awarded if the player has no server or no advancement has that id.
     */
    private void grantAdvancement(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Advancement advancement = server.m_129889_().m_136041_(new ResourceLocation("secretalchemy", "king_of_world"));
        if (advancement != null) {
            player.m_8960_().m_135988_(advancement, "consume");
        }
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.DRINK;
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return true;
    }
}
