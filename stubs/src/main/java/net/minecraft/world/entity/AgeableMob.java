// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /**
     * Creates a new entity of this mob's own type, whereas in Minecraft each subclass must supply
     * its own offspring.
     */
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return (AgeableMob) m_6095_().m_20615_(level); }

    public int m_146764_() { return age; }

    public void m_146762_(int newAge) {
        int old = age;
        age = newAge;
        if ((old < 0) != (newAge < 0)) m_6210_();
    }

    @Override public boolean m_6162_() { return age < 0; }
    @Override public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); }
    @Override public float getScale() { return m_6162_() ? 0.5F : 1.0F; }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (m_6084_() && !m_9236_().f_46443_) {
            if (age < 0) m_146762_(age + 1);
            else if (age > 0) m_146762_(age - 1);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        m_146762_(tag.m_128451_("Age"));
    }
}
