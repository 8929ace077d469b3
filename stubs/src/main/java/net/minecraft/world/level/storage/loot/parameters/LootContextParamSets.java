// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_),
            Set.of(LootContextParams.KILLER_ENTITY, LootContextParams.DIRECT_KILLER_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));

    private LootContextParamSets() {}
}
