// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Warden extends Mob implements Enemy {
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
        m_21051_(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        m_21051_(Attributes.f_22281_).setBaseValue(30.0);
        setBaseAttributes(500.0, 0.3);
    }
}
