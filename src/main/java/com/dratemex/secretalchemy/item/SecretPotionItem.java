/*
 * A drinkable item bound to one PotionKind. Finishing the use applies the kind through applyTo.
 * BREED also adds two hidden vanilla effects and grants a fixed advancement criterion to a
 * ServerPlayer. Using a CHARM potion while already under the CHARM effect does not drink it: the
 * side where f_46443_ is true looks for a tradeable living entity within 6 blocks along the view
 * line and sends an OpenMonsterTradePacket with its id.
 */
package com.dratemex.secretalchemy.item;

import com.dratemex.secretalchemy.monster.MonsterTradeManager;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.network.OpenMonsterTradePacket;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SecretPotionItem extends Item {

    private final PotionKind kind;

    public SecretPotionItem(final Properties properties, final PotionKind kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // 已处于魅惑效果时，客户端向注视的可交易生物请求打开交易界面
        if (this.kind == PotionKind.CHARM && player.m_21023_(ModEffects.CHARM.get())) {
            // Only the side with f_46443_ true sends the packet. Both sides return the m_19092_
            // result without calling m_6672_, so the potion is neither drunk nor consumed.
            if (level.f_46443_) {
                LivingEntity target = findLookedAtLivingEntity(player, 6.0);
                // canTrade is already part of the pick filter; here the call sits next to the null
                // check for the case where nothing was found.
                if (target != null && MonsterTradeManager.canTrade(target)) {
                    ModNetwork.sendToServer(new OpenMonsterTradePacket(target.m_19879_()));
                }
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Casts a segment from the eyes along the look vector, ending 6 blocks out for a reach of 6.
     * ProjectileUtil then searches for an entity hit inside the player's bounding box grown by the
     * reach. Only LivingEntity instances that pass m_6084_ and MonsterTradeManager.canTrade count;
     * the method returns null when none matches.
     */
    private static LivingEntity findLookedAtLivingEntity(Player player, double reach) {
        Vec3 eyes = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eyes.m_82549_(look.m_82490_(reach));
        AABB box = player.m_20191_().m_82400_(reach);

        EntityHitResult hit = ProjectileUtil.m_37304_(
            player.m_9236_(), player, eyes, end, box,
            entity -> entity instanceof LivingEntity living && living.m_6084_() && MonsterTradeManager.canTrade(living)
        );

        if (hit != null && hit.m_82443_() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        // The BREED extras last 3600 ticks, matching BREED's own duration, with amplifier 0 and
        // all three flags false.
        if (!level.f_46443_) {
            this.kind.applyTo(entity);
            if (this.kind == PotionKind.BREED) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 3600, 0, false, false, false));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 3600, 0, false, false, false));
            }
        }
        // Runs for any ServerPlayer drinking BREED, after the effects and before the stack is
        // shrunk.
        if (entity instanceof ServerPlayer serverPlayer && this.kind == PotionKind.BREED) {
            this.grantAdvancement(serverPlayer);
        }
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // An emptied stack is swapped for a new Items.f_42590_ stack; a stack that still has items
        // is returned as is.
        return stack.m_41619_() ? new ItemStack(Items.f_42590_) : stack;
    }

    /**
     * Looks up the advancement secretalchemy:breeds_what_do_you_want_to_do and awards its consume
     * criterion; it returns without doing anything if the server or the advancement is null.
     */
    private void grantAdvancement(final ServerPlayer player) {
        final MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        final Advancement advancement = server.m_129889_().m_136041_(
            new ResourceLocation("secretalchemy", "breeds_what_do_you_want_to_do")
        );
        if (advancement != null) {
            player.m_8960_().m_135988_(advancement, "consume");
        }
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 32;
    }

    @Override
    public boolean m_5812_(final ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        // The detailed line shows the effect name followed by the duration; HOLY, for example,
        // ends with （03:00）.
        if (this.kind.useDetailedTooltip()) {
            tooltip.add(this.kind.createTooltipComponent().m_6881_().m_130940_(ChatFormatting.BLUE));
        } else {
            tooltip.add(Component.m_237115_("tooltip.secretalchemy." + this.kind.getId()).m_130940_(ChatFormatting.BLUE));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
