// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1 && !m_9236_().f_46443_) {
            // Burns and hurts directly; the game calls each entity's thunderHit instead.
            for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().inflate(3.0, 0.0, 3.0).expandTowards(new net.minecraft.world.phys.Vec3(0, 6.0, 0)), e -> e != this && e.m_6084_())) {
                e.setSecondsOnFire(8);
                e.m_6469_(m_269291_().lightningBolt(), 5.0F);
            }
        }
        if (f_19797_ >= 3) m_146870_();
    }
}
