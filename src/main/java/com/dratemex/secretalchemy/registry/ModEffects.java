/*
 * Registers eleven mob effects in the "secretalchemy" namespace through one deferred register. Six
 * of them use their own effect classes. The other five share SimpleMarkedEffect and differ only by
 * the int passed to its constructor. Each entry is a supplier, so no effect object exists until
 * the MobEffect registry event fires.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.effect.HolyEffect;
import com.dratemex.secretalchemy.effect.KingEffect;
import com.dratemex.secretalchemy.effect.PurityEffect;
import com.dratemex.secretalchemy.effect.ResistanceEffect;
import com.dratemex.secretalchemy.effect.ShieldEffect;
import com.dratemex.secretalchemy.effect.ShockEffect;
import com.dratemex.secretalchemy.effect.SimpleMarkedEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "secretalchemy");

    /**
     * A method reference such as HolyEffect::new acts as the supplier, so it requires a public
     * no-argument constructor. Ids are namespaced, so "resistance" here becomes
     * secretalchemy:resistance and stays separate from any vanilla id.
     */
    public static final RegistryObject<MobEffect> HOLY =
            EFFECTS.register("holy", HolyEffect::new);
    public static final RegistryObject<MobEffect> SHOCK =
            EFFECTS.register("shock", ShockEffect::new);
    public static final RegistryObject<MobEffect> PURITY =
            EFFECTS.register("purity", PurityEffect::new);

    /**
     * Each lambda builds a new SimpleMarkedEffect. The five registrations therefore produce five
     * distinct instances, even though they share one class.
     */
    public static final RegistryObject<MobEffect> CHARM =
            EFFECTS.register("charm", () -> new SimpleMarkedEffect(0x00F08AD9));
    public static final RegistryObject<MobEffect> SHRIEK =
            EFFECTS.register("shriek", () -> new SimpleMarkedEffect(0x009C7BFF));
    public static final RegistryObject<MobEffect> DRAGON_BREATH =
            EFFECTS.register("dragon_breath", () -> new SimpleMarkedEffect(0x008E3ED6));
    public static final RegistryObject<MobEffect> SHIELD =
            EFFECTS.register("shield", ShieldEffect::new);
    public static final RegistryObject<MobEffect> BLOAT =
            EFFECTS.register("bloat", () -> new SimpleMarkedEffect(0x00C38B5C));
    public static final RegistryObject<MobEffect> KING =
            EFFECTS.register("king", KingEffect::new);

    public static final RegistryObject<MobEffect> BREED =
            EFFECTS.register("breed", () -> new SimpleMarkedEffect(0x00D18BFF));

    // 注册 Resistance Effect
    public static final RegistryObject<MobEffect> RESISTANCE =
            EFFECTS.register("resistance", ResistanceEffect::new);

    /**
     * This must be called with the mod event bus. Until it runs, every RegistryObject above stays
     * empty and get() on it throws.
     */
    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
