// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.animal;

import java.util.Comparator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private int breedTime;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /**
     * Ignores the player in this stub, unlike Minecraft, which records that player as the cause of
     * the love mode.
     */
    public void m_27595_(Player player) {
        inLove = 600;
    }

    public int getInLoveTime() { return inLove; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; breedTime = 0; }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    @Override
    protected void aiStep() {
        if (m_146764_() != 0) inLove = 0;
        if (inLove > 0) inLove--;
        super.aiStep();
        if (inLove > 0 && m_9236_() instanceof ServerLevel level) tickBreeding(level);
    }

    private void tickBreeding(ServerLevel level) {
        Animal partner = level.m_6443_(Animal.class, m_20191_().m_82400_(8.0), this::canMate).stream()
                .min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        if (partner == null) { breedTime = 0; return; }
        m_21563_().m_24960_(partner, 10.0F, 40.0F);
        m_21573_().m_5624_(partner, 1.0);
        if (m_20280_(partner) < 9.0 && ++breedTime >= 60) spawnChildFromBreeding(level, partner);
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = m_142606_(level, partner);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, partner, child);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        child = event.getChild();
        if (cancelled || child != null) {
            m_146762_(6000);
            partner.m_146762_(6000);
            resetLove();
            partner.resetLove();
        }
        if (cancelled || child == null) return;
        child.m_6863_(true);
        child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
        // In this stub no experience orbs or breeding statistics are given, unlike Minecraft,
        // which awards them when the child is spawned.
        level.m_7967_(child);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.m_128405_("InLove", inLove);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inLove = tag.m_128451_("InLove");
    }
}
