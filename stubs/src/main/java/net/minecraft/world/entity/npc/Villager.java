// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        setBaseAttributes(20.0, 0.5);
    }

    /**
     * Copies only this villager's entity type in this stub, unlike Minecraft, which also picks the
     * baby's biome variant and runs its spawn setup.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Villager m_142606_(ServerLevel level, AgeableMob partner) {
        Villager baby = new Villager((EntityType<? extends Villager>) m_6095_(), level);
        baby.m_146762_(-24000);
        return baby;
    }
}
